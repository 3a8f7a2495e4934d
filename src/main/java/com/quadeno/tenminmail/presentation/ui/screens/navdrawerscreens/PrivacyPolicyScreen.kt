/*
 * Hosts a WebView through AndroidView and tracks loading in isLoading, which the client's
 * onPageFinished clears; the bar at the top shows until then. The padding keeps the page clear of
 * the scaffold's bars.
 */
package com.quadeno.tenminmail.presentation.ui.screens.navdrawerscreens

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.util.Constants

/**
 * Shows the privacy policy page (Constants.PRIVACY_POLICY) in a WebView, as FAQScreen does the FAQ.
 */
@Composable
fun PrivacyPolicyScreen(
    viewModel: AccountViewModel,
    paddingValues: PaddingValues
) {
    // Starts true, so the bar shows from the first frame; nothing sets it back to true, so later
    // navigations inside the page show no bar.
    var isLoading by remember { mutableStateOf(true) }
    val isDarkTheme by viewModel.isDarkMode.collectAsState()
    val topPaddingDp = paddingValues.calculateTopPadding()

    AndroidView(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPaddingDp, bottom = paddingValues.calculateBottomPadding()),
        factory = { context ->
            WebView(context).apply {
                // The factory runs once, when the view is created, so the background follows the
                // theme at that moment; a later theme change does not repaint it.
                setBackgroundColor((if (isDarkTheme) Color.Black else Color.White).toArgb())
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // onPageFinished may fire more than once, as after a redirect; setting
                        // false again changes nothing.
                        isLoading = false
                    }
                }
                loadUrl(Constants.PRIVACY_POLICY)
            }
        }
    )
    if (isLoading) {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth().padding(top = topPaddingDp))
    }
}
