/*
 * Renders one Material3 tab per title. A tab counts as selected when its index equals the
 * MutableState value, and clicking a tab writes its index into that state, so readers of the state
 * recompose.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Because it implements a composable function type, an instance can be passed wherever a
 * composable lambda slot is expected.
 */
class AccountsTabs(
    private val tabs: List<String>,
    private val selectedTabIndex: MutableState<Int>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        tabs.forEachIndexed { i, title ->
            Tab(
                selected = selectedTabIndex.value == i,
                onClick = { selectedTabIndex.value = i },
                text = { Text(text = title, color = MaterialTheme.colorScheme.onSurface) }
            )
        }
    }
}
