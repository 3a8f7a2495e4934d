/*
 * Draws a thin primary-coloured bar under the tab that the selectedTabIndex state names, placed
 * using the tab positions the tab row supplies.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Composable for the tab indicator */
class TabIndicator(private val selectedTabIndex: MutableState<Int>):
    @Composable (List<TabPosition>) -> Unit {
    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        // The index must be a valid position in tabPositions, or the lookup throws. Padding of 75
        // dp on each side makes the 2 dp bar 150 dp narrower than the tab.
        Box(
            Modifier
                .tabIndicatorOffset(tabPositions[selectedTabIndex.value])
                .padding(horizontal = 75.dp)
                .height(2.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
    }
}
