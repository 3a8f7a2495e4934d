/*
 * Holds two reusable composable icon lambdas, a back arrow and a delete outline, each kept in a
 * singleton field so one instance serves every read.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsSecondaryTopAppBar {
  @JvmField
  val backIcon = @Composable {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back"
    )
  }

  @JvmField
  val deleteIcon = @Composable {
    // Icons.Default refers to the same set as Icons.Filled.
    Icon(imageVector = Icons.Default.DeleteOutline, contentDescription = "Delete")
  }
}
