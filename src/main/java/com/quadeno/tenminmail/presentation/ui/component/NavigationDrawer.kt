/*
 * Wraps a screen in the app's modal drawer and supplies the drawer sheet with account usage, the
 * countdown, the language and the theme. The view model's flows are collected here as State and
 * passed down, so the sheet recomposes when they change. The small helper functions build the
 * label, switch and logo-click lambdas for the sheet, each closing over the state or context it
 * needs.
 */
package com.quadeno.tenminmail.presentation.ui.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.data.remote.ApiService
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel

/**
 * The drawer of the bottom-bar screens: userPlan and planLimit are the used space and the quota in
 * MB. It opens only while drawerEnabled is set.
 */
@Composable
fun NavigationDrawer(
    drawerState: DrawerState,
    userName: String,
    userPlan: Int,
    planLimit: Int,
    drawerEnabled: Boolean,
    accountViewModel: AccountViewModel,
    onLanguageClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onFaqClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val remainingTime = accountViewModel.getRemainingTime().collectAsState()
    val currentLanguage = accountViewModel.getLanguage().collectAsState()
    val isDarkMode = accountViewModel.isDarkMode.collectAsState()
    // drawerEnabled is passed as gesturesEnabled, which governs the swipe and scrim gestures.
    ModalNavigationDrawer(
        drawerState = drawerState,
        gesturesEnabled = drawerEnabled,
        drawerContent = {
            ModalDrawerSheet {
                // progress is the used share of the quota: 10 MB of 40 MB gives 0.25, and a zero
                // quota gives 0f instead of dividing by zero. The white logo is picked in dark
                // mode and the black one in light mode.
                NavigationDrawerSheetContent(
                    spaceUsed = userPlan,
                    quota = planLimit,
                    progress = if (planLimit > 0) userPlan.toFloat() / planLimit else 0f,
                    onLanguageChange = onLanguageClick,
                    onPrivacyPolicyClick = onPrivacyPolicyClick,
                    onFAQClick = onFaqClick,
                    userEmail = userName,
                    remainingTime = remainingTime,
                    currentLanguage = currentLanguage,
                    isDarkMode = isDarkMode,
                    accountViewModel = accountViewModel,
                    svgRefId = if (isDarkMode.value) R.drawable.logo_white else R.drawable.logo_black,
                    context = LocalContext.current,
                )
            }
        },
        content = content
    )
}

/**
 * Label builders for the sheet's rows; each one is keyed on the current language through
 * navigationDrawerLabel.
 */
internal fun navigationDrawerLanguageLabel(currentLanguage: State<String>) =
    navigationDrawerLabel(R.string.language, currentLanguage)

internal fun navigationDrawerPrivacyLabel(currentLanguage: State<String>) =
    navigationDrawerLabel(R.string.privacy_policy, currentLanguage)

internal fun navigationDrawerFaqLabel(currentLanguage: State<String>) =
    navigationDrawerLabel(R.string.faq, currentLanguage)

// Keyed on the language, so the label is looked up again once another one is chosen.
private fun navigationDrawerLabel(id: Int, currentLanguage: State<String>): @Composable () -> Unit = {
    key(currentLanguage.value) { Text(text = stringResource(id)) }
}

/**
 * Every change flips the stored mode through toggleDarkMode; the Boolean the switch reports is not
 * read, so the switch should show isDarkMode for the two to agree.
 */
internal fun darkModeSwitchListener(accountViewModel: AccountViewModel): (Boolean) -> Unit =
    { accountViewModel.toggleDarkMode() }

/**
 * The "Powered by" logo opens the site of the mail API in a browser.
 */
internal fun navigationDrawerSvgClick(context: Context): () -> Unit = {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ApiService.BASE_URL)))
}
