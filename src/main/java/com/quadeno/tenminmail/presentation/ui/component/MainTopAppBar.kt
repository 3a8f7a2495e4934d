/*
 * Draws the app's medium top bar. On the left it shows either a back button or a drawer button.
 * When search is enabled, it also shows a search button and a refresh button on the right. Tapping
 * refresh navigates to the inbox with the back stack cleared, scrolls the message list to the top
 * and calls getActiveAccountInfo. It also swaps the refresh button for a looping spinner for three
 * seconds. The spinner's colour follows the dark-mode flow collected from the account view model.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.navigation.Screen
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopAppBar(
    title: String,
    navController: NavHostController,
    messageViewModel: MessageViewModel,
    accountViewModel: AccountViewModel,
    drawerState: DrawerState? = null,
    showSearchIcon: Boolean,
    showBackButton: Boolean = false,
    onSearchClicked: () -> Unit
) {
    // This one scope, tied to the composable, launches the drawer opening, the scroll-and-account
    // job and the spinner timer, so all three are cancelled if the bar leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // This is true only during the three seconds after a refresh tap. The spinner replaces the
    // button meanwhile, so refresh cannot be tapped again. It resets to false if the bar leaves
    // composition.
    var isRefreshing by remember { mutableStateOf(false) }
    // Both spinner compositions are loaded up front, so a theme change only picks between two
    // remembered results. Either may be null until its raw resource has loaded.
    val spinnerComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loadingspinner))
    val whiteSpinnerComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loadingspinnerwhite))

    // Collecting the flow as state makes the bar recompose, and switch spinner colour, whenever
    // the dark-mode flag changes.
    val isDarkTheme by accountViewModel.isDarkMode
        .collectAsState()

    val colors = TopAppBarDefaults.mediumTopAppBarColors(
        containerColor = MaterialTheme.colorScheme.background,
    )

    MediumTopAppBar(
        title = { Text(text = title, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            if (showBackButton) {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "Back"
                    )
                }
            } else {
                // DrawerState.open suspends, so it must run in a coroutine. With the default null
                // drawerState, tapping this button does nothing.
                IconButton(onClick = {
                    coroutineScope.launch {
                        drawerState?.open()
                    }
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_hamburger),
                        contentDescription = "Navigation Drawer",
                    )
                }
            }
        },

        actions = {
            if (showSearchIcon) {
                IconButton(onClick = { onSearchClicked() }) {
                    Icon(
                        imageVector = Icons.Default.Search,
                        contentDescription = "Search",
                    )
                }
                // Only the refresh slot is swapped, so the search button stays usable while the
                // spinner runs.
                if (isRefreshing) {
                    // White spinner for the dark theme
                    LottieAnimation(
                        composition = if (isDarkTheme) whiteSpinnerComposition else spinnerComposition,
                        modifier = Modifier
                            .padding(start = 10.dp, end = 8.dp)
                            .height(30.dp)
                            .width(30.dp),
                        iterations = LottieConstants.IterateForever
                    )
                } else {

                    IconButton(
                        onClick = {
                            navController.navigate(Screen.Inbox.route) {
                                // Inclusive popUpTo removes the inbox entry and everything above
                                // it before pushing a new one, so a stack of Inbox then Accounts
                                // becomes a single Inbox.
                                popUpTo(Screen.Inbox.route) {
                                    inclusive = true
                                } // Clear backstack
                                launchSingleTop = true
                            }

                            coroutineScope .launch {
                                // animateScrollToItem suspends until the animation ends, so
                                // getActiveAccountInfo is called only after the list reaches the
                                // top.
                                messageViewModel.lazyListState.animateScrollToItem(0)
                                accountViewModel.getActiveAccountInfo()    }


                            isRefreshing = true
                            coroutineScope.launch {
                                // The spinner runs for a fixed 3000 ms that is not tied to when
                                // the account call finishes.
                                delay(3000)
                                isRefreshing = false
                            }
                        }

                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_refresh),
                            contentDescription = "Refresh",
                        )
                    }
                }
            }

        },
        colors = colors
    )
}
