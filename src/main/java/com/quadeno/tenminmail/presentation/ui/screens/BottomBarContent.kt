/*
 * Draws the bottom navigation bar, one item per BottomNavigationItem, and hides it entirely away
 * from the bottom-bar destinations. Tapping an item navigates with saved and restored tab state.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.navigation.Screen
import com.quadeno.tenminmail.presentation.ui.component.BottomNavigationItem

/**
 * The bottom bar of the Accounts, Home and Inbox screens; the Inbox item carries the number of
 * unseen messages.
 */
@Composable
fun BottomBarContent(
    navController: NavHostController,
    bottomNavItems: List<BottomNavigationItem>,
    currentRoute: String?,
    unSeenCount: Int
) {
    // Returns without drawing anything when isCurrentDestinationInBottomNav reports false, so
    // other destinations get no bar.
    if (!isCurrentDestinationInBottomNav(navController)) return
    NavigationBar {
        bottomNavItems.forEach { item ->
            val selected = currentRoute == item.route
            // An item is selected only when its route equals currentRoute; a null route selects
            // none.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navController.navigate(item.route) {
                        // One copy of each tab: back from any tab leads to the start screen.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Tapping the tab already shown does not push a second copy of it.
                        launchSingleTop = true
                        // Brings back the state that saveState kept for this tab when it was last
                        // popped.
                        restoreState = true
                    }
                },
                icon = {
                    BadgedBox(badge = {
                        if (item.route == Screen.Inbox.route && unSeenCount > 0) {
                            // For example, 3 unseen messages give a badge reading 3; at 0 no badge
                            // is drawn.
                            Badge { Text(text = unSeenCount.toString()) }
                        }
                    }) {
                        Icon(
                            imageVector = if (selected) item.iconFilled else item.iconOutlined,
                            contentDescription = item.label
                        )
                    }
                },
                label = { Text(text = item.label) }
            )
        }
    }
}
