package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsSecondaryTopAppBar {
  @JvmField
  val lambda_1 = @Composable {
    // AutoMirrored flips this arrow in right-to-left layouts.
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back"
    )
  }

  @JvmField
  val lambda_2 = @Composable {
    Icon(imageVector = Icons.Default.DeleteOutline, contentDescription = "Delete")
  }
}
