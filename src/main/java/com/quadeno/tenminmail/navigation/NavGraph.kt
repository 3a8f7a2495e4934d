/*
 * Builds the app's navigation graph: a single NavHost inside a SharedTransitionLayout maps each
 * Screen route to its screen composable. Every destination here receives the same
 * AccountViewModel, and the inbox, message and main screens also share one MessageViewModel, so
 * state changed on one screen is visible on the next. The account flows run from Home to
 * CreateAccount or Login and then back to a fresh Home entry. Inbox and MessageDetails share the
 * layout's transition scope so their elements can animate between the two. Two routes carry a
 * value as an extra path segment after the base route.
 */
package com.quadeno.tenminmail.navigation

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.quadeno.tenminmail.presentation.ui.screens.MainScreen
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountsScreen
import com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail.CreateAccountScreen
import com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail.CreateAccountSuccessScreen
import com.quadeno.tenminmail.presentation.ui.screens.accounts.login.LoginScreen
import com.quadeno.tenminmail.presentation.ui.screens.home.HomeScreen
import com.quadeno.tenminmail.presentation.ui.screens.inbox.InboxScreen
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails.MessageDetailsScreen
import com.quadeno.tenminmail.presentation.ui.screens.navdrawerscreens.FAQScreen
import com.quadeno.tenminmail.presentation.ui.screens.navdrawerscreens.LanguageScreen
import com.quadeno.tenminmail.presentation.ui.screens.navdrawerscreens.PrivacyPolicyScreen

/**
 * The caller owns both view models and the controller. paddingValues goes only to the destinations
 * that take it, not to CreateAccount, Login, Main or MessageDetails.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SetupNavGraph(
    startDestination: String,
    navController: NavHostController,
    accountViewModel: AccountViewModel,
    messageViewModel: MessageViewModel,
    paddingValues: PaddingValues
){

    // The layout's scope, passed on as this@SharedTransitionLayout, is the one scope that Inbox
    // and MessageDetails both use. Paired with each entry's own AnimatedContentScope, it lets
    // shared elements move between those two destinations.
    SharedTransitionLayout {


        // startDestination has to equal one of the routes registered below, including any "/{...}"
        // suffix, or the graph has no valid start.
        NavHost(navController = navController, startDestination = startDestination) {

            composable(route = Screen.CreateAccount.route) {
                CreateAccountScreen(
                    viewModel = accountViewModel,
                    accountCreateSuccess = accountViewModel.accountCreateSuccess.value,
                    accountCreateError = accountViewModel.accountCreateError.value,
                    navigateToSuccess = { navController.navigate(Screen.CreateAccountSuccess.route + "/${it}") },
                )
            }

            // The email travels as a path segment appended to the route, matching the "/${it}"
            // built in navigateToSuccess; a missing argument becomes an empty string.
            composable(route = Screen.CreateAccountSuccess.route + "/{email}") {
                val email = it.arguments?.getString("email") ?: ""
                // The active status is updated for this email before moving to Home;
                // onCreateAnotherAccount pops back to the entry below, normally CreateAccount.
                CreateAccountSuccessScreen(
                    createdEmailAddress = email,
                    onUseCreatedEmail = {
                        accountViewModel.updateActiveStatusByEmail(email)
                        navController.navigate(Screen.Home.route) {
                            // Inclusive popUpTo removes the existing Home entry and everything
                            // above it before the new Home is pushed. For example, the stack Home,
                            // CreateAccount, CreateAccountSuccess becomes just Home, so Back
                            // cannot reopen the creation flow.
                            popUpTo(Screen.Home.route) {
                                inclusive = true
                            }
                        }
                    },
                    onCreateAnotherAccount = { navController.popBackStack() },
                    accountViewModel = accountViewModel,
                )
            }


            composable(route = Screen.Login.route) {
                LoginScreen(
                    viewModel = accountViewModel,
                    accountLoginSuccessState = accountViewModel.accountLoginSuccess.value,
                    accountLoginErrorState = accountViewModel.accountLoginError.value,
                    onLoginSuccess = {
                        navController.navigate(Screen.Home.route) {
                            // Here too the old Home and everything above it are cleared, so the
                            // stack Home, Login becomes Home and only one Home stays on the stack.
                            popUpTo(Screen.Home.route) {
                                inclusive = true
                            }
                        }
                    },
                )
            }


            composable(route = Screen.Main.route) {
                // The drawer starts closed and its state is remembered for this entry's
                // composition. MainScreen gets the controller so it can navigate on its own.
                val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
                MainScreen(
                    navController = navController,
                    accountViewModel = accountViewModel,
                    messageViewModel = messageViewModel,
                    drawerState = drawerState,
                )
            }

            composable(route = Screen.Language.route){
                LanguageScreen(
                    paddingValues = paddingValues,
                    accountViewModel = accountViewModel,
                )
            }

            composable(route = Screen.PrivacyPolicy.route) {
                PrivacyPolicyScreen(
                    viewModel = accountViewModel,
                    paddingValues = paddingValues,
                )
            }

            composable(route = Screen.FAQ.route) {
                FAQScreen(
                    accountViewModel = accountViewModel,
                    paddingValues = paddingValues,
                )
            }

            composable(route = Screen.Accounts.route) {
                // navigateToHome only pops the back stack, so it lands on whatever entry is below
                // Accounts. That is Home only when Accounts was opened from Home.
                AccountsScreen(
                    accountViewModel = accountViewModel,
                    navigateToHome = { navController.popBackStack() },
                    paddingValues = paddingValues,
                )
            }

            composable(route = Screen.Home.route) {
               // Both callbacks push a new entry without popping anything, so Back from
               // CreateAccount or Login returns here.
               HomeScreen(
                   onCreateNewAccount = { navController.navigate(Screen.CreateAccount.route) },
                   onLoginToAccount = { navController.navigate(Screen.Login.route) },
                   accountViewModel = accountViewModel,
                   paddingValues = paddingValues,
                )
            }

            composable(route = Screen.Inbox.route) {
                // this@composable is the AnimatedContentScope of this entry. It must be paired
                // with the same layout scope that MessageDetails uses for the shared transition to
                // match.
                InboxScreen(
                    messageViewModel = messageViewModel,
                    navController = navController,
                    paddingValues = paddingValues,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedContentScope = this@composable
                )
            }





            // The message id travels as a path segment after the base route. If the argument is
            // missing, an empty string is passed on.
            composable(route = Screen.MessageDetails.route + "/{messageId}") {
                val messageId = it.arguments?.getString("messageId") ?: ""
                // This screen gets the same messageViewModel instance as Inbox, along with the
                // shared account view model and both transition scopes.
                MessageDetailsScreen(
                    messageId = messageId,
                    navController = navController,
                    messageViewModel = messageViewModel,
                    accountViewModel = accountViewModel,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedContentScope = this@composable
                )
            }

        }

    }




}
