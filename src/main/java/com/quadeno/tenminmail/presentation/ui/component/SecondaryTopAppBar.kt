/*
 * Top bar for a single message: a title, with back and delete buttons whose clicks the caller
 * supplies.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Top bar of the message details: back on the left, delete on the right.
 */
@Composable
fun SecondaryTopAppBar(
    title: String,
    navigationIconClick: () -> Unit,
    actionIconClick: () -> Unit,
    navController: NavHostController,
) {
    // Both icons are prebuilt composables from ComposableSingletonsSecondaryTopAppBar; the
    // container takes the screen's background colour, so the bar blends with the page behind it.
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            IconButton(onClick = navigationIconClick, content = ComposableSingletonsSecondaryTopAppBar.backIcon)
        },
        actions = {
            IconButton(onClick = actionIconClick, content = ComposableSingletonsSecondaryTopAppBar.deleteIcon)
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background)
    )
}
