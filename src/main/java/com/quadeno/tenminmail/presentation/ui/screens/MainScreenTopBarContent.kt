/*
 * Uses the current route to decide whether the main top bar appears, and with which title, back
 * button and search icon, then draws the search bar after it while isSearchVisible is true. The
 * caller holds the search state and query; this code only reads them. The same
 * toggleSearchVisibility callback opens search from the bar's icon and closes it from the search
 * bar.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.navigation.Screen
import com.quadeno.tenminmail.presentation.ui.component.MainTopAppBar
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.SearchBarScreen

/**
 * MainScreen's top bar, on the routes isTopAppBarVisible lists; the search bar opens below it.
 */
@Composable
fun TopBarContent(
    currentRoute: String?,
    navController: NavHostController,
    messageViewModel: MessageViewModel,
    accountViewModel: AccountViewModel,
    drawerState: DrawerState,
    isSearchVisible: Boolean,
    selectedMessageSubject: String?,
    onSearchQueryChange: (String) -> Unit,
    toggleSearchVisibility: () -> Unit,
    searchQuery: String
) {
    // Returning here draws nothing at all, so on hidden routes the search bar stays hidden even
    // when isSearchVisible is true.
    if (!isTopAppBarVisible(currentRoute)) return
    val titleText = getTitleFromRoute(currentRoute, selectedMessageSubject)
    // Only the inbox route gets the search icon.
    val isMainPage = currentRoute == Screen.Inbox.route

    // Routes are compared as plain strings, so message details matches only the route pattern with
    // its literal {messageId} placeholder. Every route not listed here, including a null route,
    // shows a back button.
    val showBackButton = currentRoute !in listOf(
        Screen.Home.route,
        Screen.Inbox.route,
        Screen.Accounts.route,
        "${Screen.MessageDetails.route}/{messageId}"
    )

    MainTopAppBar(
        title = titleText,
        navController = navController,
        messageViewModel = messageViewModel,
        accountViewModel = accountViewModel,
        drawerState = drawerState,
        showSearchIcon = isMainPage,
        showBackButton = showBackButton,
        onSearchClicked = toggleSearchVisibility
    )

    if (isSearchVisible) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The search bar's close action receives the same toggle as the search icon, so
            // closing flips the caller's isSearchVisible back to false.
            SearchBarScreen(
                onSearchQueryChange = onSearchQueryChange,
                onCloseClicked = toggleSearchVisibility,
                messageViewModel = messageViewModel,
                navController = navController
            )
        }
    }
}
