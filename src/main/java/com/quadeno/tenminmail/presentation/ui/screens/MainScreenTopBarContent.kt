package com.quadeno.tenminmail.presentation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.navigation.Screen
import com.quadeno.tenminmail.presentation.ui.component.MainTopAppBar
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.SearchBarScreen

@Composable
fun AnimatedVisibilityScope.MainScreenTopBarContent(
    currentRoute: String,
    navController: NavHostController,
    messageViewModel: MessageViewModel,
    accountViewModel: AccountViewModel,
    drawerState: DrawerState,
    isSearchVisible: MutableState<Boolean>,
    selectedMessageSubject: State<String>,
    searchQuery: MutableState<String>
) {
    val titleText = getTitleFromRoute(currentRoute, selectedMessageSubject.value)
    // Only Inbox counts as the main page; Home does not.
    val isMainPage = currentRoute == Screen.Inbox.route

    // Message details is matched by its route template with {messageId}, so currentRoute must be
    // the pattern, not a filled-in path.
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
        isMainPage = isMainPage,
        showBackButton = showBackButton,
        onSearchIconClick = remember(isSearchVisible) { { isSearchVisible.value = true } }
    )

    // The search bar is composed below the top bar only while visible; onClose hides it again.
    if (isSearchVisible.value) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            SearchBarScreen(
                onSearch = remember(searchQuery) { { query: String -> searchQuery.value = query } },
                onClose = remember(isSearchVisible) { { isSearchVisible.value = false } },
                messageViewModel = messageViewModel,
                navController = navController
            )
        }
    }
}
