/*
 * WebViewClient that reports the end of each page load in two ways: through the shared isLoading
 * state and through the onLoadingChanged callback. It also sends every link the page tries to
 * follow to another app as an ACTION_VIEW intent. Because shouldOverrideUrlLoading always returns
 * true, the WebView itself never navigates away from the message.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

class ExternalLinkWebViewClient(
    private val onLoadingChanged: (Boolean) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val context: Context
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Both the shared state and the callback are cleared, so Compose state and the caller's
        // own flag agree once the page is done.
        isLoading.value = false
        onLoadingChanged(false)
    }

    // Links in the message open outside the app instead of inside the WebView.
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val intent = Intent(
            Intent.ACTION_VIEW,
            request?.url
        )
        // A link that no installed app opens is ignored.
        try {
            ContextCompat.startActivity(context, intent, null)
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}
