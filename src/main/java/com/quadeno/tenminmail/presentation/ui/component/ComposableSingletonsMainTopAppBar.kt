/*
 * Keeps four composable lambdas that each draw one Material icon with a fixed content description,
 * held in singleton fields so the same lambda instance is reused on every read.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsMainTopAppBar {
  @JvmField
  val backIcon = @Composable {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back"
    )
  }

  @JvmField
  val menuIcon = @Composable {
    Icon(imageVector = Icons.Filled.Menu, contentDescription = "Open drawer")
  }

  @JvmField
  val searchIcon = @Composable {
    Icon(imageVector = Icons.Filled.Search, contentDescription = "Search")
  }

  @JvmField
  val refreshIcon = @Composable {
    Icon(imageVector = Icons.Filled.Refresh, contentDescription = "Refresh")
  }
}
