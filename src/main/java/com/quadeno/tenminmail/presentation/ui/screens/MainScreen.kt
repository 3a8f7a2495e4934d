/*
 * Builds the app's main shell: a navigation drawer wrapping a Scaffold whose top bar, bottom bar
 * and navigation graph all follow the current back-stack route. MainScreen collects account and
 * message flows from the two view models as Compose state, so the drawer's user label and storage
 * figures and the bottom bar's unseen count recompose when those flows emit. Two effects load data
 * on the IO dispatcher: one is keyed on the active account and one runs once. The route helpers at
 * the end decide where the drawer is allowed, whether the top bar shows and which title it gets.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import android.util.Log
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.navigation.Screen
import com.quadeno.tenminmail.navigation.SetupNavGraph
import com.quadeno.tenminmail.presentation.ui.component.NavigationDrawer
import com.quadeno.tenminmail.presentation.ui.component.bottomNavigationItems
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MainScreen(
    navController: NavHostController,
    accountViewModel: AccountViewModel,
    messageViewModel: MessageViewModel,
    drawerState: DrawerState // Shared drawer state
) {
    val bottomNavItems = bottomNavigationItems()
    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // Null until the graph has a destination; a null route makes every route check below false and
    // gives an empty title.
    val currentRoute = currentBackStackEntry?.destination?.route
    // Search text and visibility are held here and passed to TopBarContent with callbacks that
    // write back, so the top bar stays stateless; remember keeps them across recompositions but
    // not after MainScreen leaves composition.
    var searchQuery by remember { mutableStateOf("") }
    var isSearchVisible by remember { mutableStateOf(false) }

    val activeAccount by accountViewModel.activeAccount.collectAsState()
    // With no active account, the drawer shows the localized prompt instead of an email.
    val userName = activeAccount?.email ?: stringResource(R.string.please_create_an_account)

    // Both values show 0 until their flows first emit.
    val quota by accountViewModel.getQuota().collectAsState(initial = 0)
    val usedSpace by accountViewModel.getUsedSpace().collectAsState(initial = 0)

    // Recomputed on each route change, for example false on the Language route, so the drawer
    // locks there.
    val drawerEnabled = isDrawerEnabled(currentRoute)
    val selectedMessageSubject by messageViewModel.selectedMessageSubject.collectAsState()
    val unSeenCount by messageViewModel
        .unseenMessageCount
        .collectAsState()
    // Runs on every recomposition of MainScreen, not only when the subject changes.
    Log.d("MainScreen", "Selected message subject: ${selectedMessageSubject}")

    // Runs on first composition and again whenever activeAccount changes, cancelling the previous
    // run; inside the IO coroutine the account info fetch finishes before page 1 of messages is
    // requested.
    LaunchedEffect(activeAccount) {
        launch(Dispatchers.IO) {
            accountViewModel.getActiveAccountInfo()
            messageViewModel.getMessages(1)
        }
    }

    // The Unit key runs this once when MainScreen enters composition. Account changes do not rerun
    // it. The active account, its info and the unseen count load first, then refresh every 30 s.
    LaunchedEffect(Unit) {
        // These three steps share one coroutine, so the subject is cleared first and polling
        // starts only after the initial load returns.
        launch(Dispatchers.IO) {
            messageViewModel.clearSelectedMessageSubject()
            MainScreenInitialLoad(accountViewModel, messageViewModel)
            MainScreenPollForUpdates(messageViewModel, accountViewModel)
        }
    }
    // Wrap everything with NavigationDrawer
    val coroutineScope = rememberCoroutineScope()
    NavigationDrawer(
        drawerState = drawerState,
        userName = userName,
        userPlan = usedSpace,
        planLimit = quota,
        drawerEnabled = drawerEnabled,
        accountViewModel = accountViewModel,
        onLanguageClick = {
            navController.navigate(Screen.Language.route)
            coroutineScope.launch {
                // Navigation happens at once on the click; the drawer call runs afterwards in the
                // remembered scope, which is cancelled if MainScreen leaves composition.
                MainScreenCloseDrawerAfterLanguage(drawerState)
            }
        },
        onPrivacyPolicyClick = {
            navController.navigate(Screen.PrivacyPolicy.route)
            coroutineScope.launch {
                MainScreenCloseDrawerAfterPrivacyPolicy(drawerState)
            }
        },
        onFaqClick = {
            // Handle FAQ click
            navController.navigate(Screen.FAQ.route)
            coroutineScope.launch {
                MainScreenCloseDrawerAfterFaq(drawerState)
            }
        },
        content = {
            // The content of the Scaffold with dynamic topBar/bottomBar
            Scaffold(
                topBar = {
                    TopBarContent(
                        currentRoute = currentRoute,
                        navController = navController,
                        messageViewModel = messageViewModel,
                        accountViewModel = accountViewModel,
                        drawerState = drawerState,
                        isSearchVisible = isSearchVisible,
                        selectedMessageSubject = selectedMessageSubject,
                        onSearchQueryChange = { query ->
                            searchQuery = query
                        },
                        toggleSearchVisibility = { isSearchVisible = !isSearchVisible },
                        searchQuery = searchQuery
                    )
                },
                bottomBar = {
                    BottomBarContent(
                        navController = navController,
                        bottomNavItems = bottomNavItems,
                        currentRoute = currentRoute,
                        unSeenCount = unSeenCount
                    )
                },
                content = { paddingValues ->
                    SetupNavGraph(
                        startDestination = Screen.Home.route,
                        navController = navController,
                        accountViewModel = accountViewModel,
                        messageViewModel = messageViewModel,
                        paddingValues = paddingValues
                    )
                }
            )
        }
    )
}

// The drawer can only be opened on the bottom navigation screens
private fun isDrawerEnabled(currentRoute: String?): Boolean {
    // Lists the same three routes as isCurrentDestinationInBottomNav, so a route added to one must
    // also be added to the other.
    return currentRoute == Screen.Home.route ||
        currentRoute == Screen.Accounts.route ||
        currentRoute == Screen.Inbox.route
}

@Composable
internal fun isCurrentDestinationInBottomNav(navController: NavHostController): Boolean {
    // Reads the back stack itself instead of taking a route, so callers need only the controller;
    // a null route is not in the list and gives false.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination?.route
    return currentDestination in listOf(
        Screen.Home.route,
        Screen.Accounts.route,
        Screen.Inbox.route
    )
}

@Composable
internal fun isTopAppBarVisible(currentRoute: String?): Boolean {
    // Routes missing from this list, such as the message details route, get no top bar.
    return currentRoute in listOf(
        Screen.Home.route,
        Screen.Accounts.route,
        Screen.Inbox.route,
        Screen.CreateAccount.route,
        Screen.Login.route,
        Screen.Language.route,
        Screen.PrivacyPolicy.route,
        Screen.FAQ.route
    )
}

@Composable
internal fun getTitleFromRoute(route: String?, selectedMessageSubject: String?): String {
    // Logs on every call, which happens on each recomposition of the caller.
    Log.d(
        "getTitleFromRoute",
        "Route: $route, Selected Message Subject: $selectedMessageSubject"
    )
    return when (route) {
        Screen.Home.route -> stringResource(R.string.home)
        Screen.Accounts.route -> stringResource(R.string.accounts)
        Screen.Inbox.route -> stringResource(R.string.inbox)
        "${Screen.MessageDetails.route}/{messageId}" -> stringResource(R.string.inbox)
        Screen.CreateAccount.route -> stringResource(R.string.create_account)
        Screen.Login.route -> stringResource(R.string.login)
        Screen.Language.route -> stringResource(R.string.language)
        Screen.PrivacyPolicy.route -> stringResource(R.string.privacy_policy)
        Screen.FAQ.route -> stringResource(R.string.faq)
        else -> ""
    }
}
