/*
 * Shows a fixed FAQ page in a WebView inside a Compose screen, with a progress bar that stays up
 * until the page is ready. A LaunchedEffect waits 500 ms and then sets isDelayFinished, and this
 * state change makes the AndroidView update block load an inline HTML string. The WebViewClient
 * clears isLoading when that page finishes, and the bar is drawn while either flag says the
 * content is not ready. Link taps are handed to another app, and the WebView background follows
 * the view model's dark-mode flag.
 */
package com.quadeno.tenminmail.presentation.ui.screens.navdrawerscreens

import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel

import kotlinx.coroutines.delay

@Composable
fun FAQScreen(
    accountViewModel: AccountViewModel,
    paddingValues: PaddingValues
) {

    // Both flags are held with remember so they survive recomposition. isLoading starts true and
    // only onPageFinished clears it.
    var isLoading by remember { mutableStateOf(true) }
    var isDelayFinished by remember { mutableStateOf(false) }



    // The only place this value is read is the factory, which runs once when the WebView is
    // created.
    val isDarkTheme by accountViewModel.isDarkMode.collectAsState()

    // The same top inset pads both the WebView and the progress bar, so the bar sits along the
    // WebView's top edge.
    val topPaddingDp = paddingValues.calculateTopPadding()
    val bottomPaddingDp = paddingValues.calculateBottomPadding()

    // Keyed on Unit, this runs once when the screen enters composition. Setting the flag causes a
    // recomposition, which reruns the update block below.
    LaunchedEffect(Unit) {
        // Start a delay of 500 milliseconds
        delay(500)
        // After the delay, set isDelayFinished to true
        isDelayFinished = true
    }



    val modifier = Modifier
        .fillMaxSize()
        .padding(top = topPaddingDp, bottom = bottomPaddingDp)

    // The factory builds and configures the WebView once. The update block runs after it and again
    // when state it reads changes, so it is where the page load is gated.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            WebView(context).apply {
                this.settings.javaScriptEnabled = true
                this.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

                // The background colour comes from the theme at creation time and is not updated
                // afterwards.
                if (isDarkTheme) {
                    this.setBackgroundColor(Color.Black.toArgb())
                } else {
                    this.setBackgroundColor(Color.White.toArgb())
                }

                this.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // This fires for content loaded with loadData as well. Once it runs, the
                        // bar hides if the delay has also finished.
                        isLoading = false // Page has finished loading, hide the progress bar.
                    }


                    // Returning true stops the WebView from navigating, so every link in the page
                    // opens through an ACTION_VIEW intent for whatever app handles the URL.
                    override fun shouldOverrideUrlLoading(view: WebView?,request: WebResourceRequest?): Boolean {
                        // Open links in an external app instead of the WebView
                        val intent = Intent(Intent.ACTION_VIEW, request?.url)
                        ContextCompat.startActivity(context, intent, null)
                        return true
                    }


                }
                // Both overrides only call super, so this client behaves like the default one.
                this.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                    }

                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        super.onReceivedTitle(view, title)
                    }
                }

            }
        },
        update = { webView ->
            // Only load the content when the delay is finished
            if (isDelayFinished) {
                // Every run of update with the flag set reloads the page from this string.
                val htmlContent = """        <!DOCTYPE html>
<html lang="en">
<head>
    <meta charset="UTF-8">
    <meta name="viewport" content="width=device-width, initial-scale=1.0">
    <title>FAQ - Temporary Mail Service</title>
    
</head>
<body>

<div class="container">
    <h1>Frequently Asked Questions</h1>

    <h2>What is a temporary / disposable / anonymous mail?</h2>
    <p>A temporary, completely anonymous email address that does not require any registration. Delete your mail as fast as you receive it and never worry about spam. It's that simple!</p>

    <h2>Why do you need a temporary email address?</h2>
    <p>Whether you're signing up for a new online account and don't want the email address you have associated with your profile, or you're sharing some private thoughts with someone online. It's that easy.</p>

    <h2>How is it different from usual mail?</h2>
    <ul>
        <li>Does not require registration</li>
        <li>It is completely anonymous: personal data, address itself and emails are deleted after 10 minutes.</li>
        <li>Messages are delivered instantly</li>
        <li>Email address is generated automatically</li>
        <li>The mailbox is protected from spam, hacking, exploits</li>
    </ul>

    <h2>How do I send an email?</h2>
    <p>Unfortunately, we do not provide this feature.</p>

    <h2>How to extend the life time of temporary mail?</h2>
    <p>Unfortunately, we do not provide this feature.</p>

    <h2>How long do you store incoming messages?</h2>
    <p>We store messages for only 10 minutes.</p>

    <h2>How can I change the password?</h2>
    <p>Unfortunately, we do not provide this feature.</p>

    <h2>Do you keep and renew your domains used by this service?</h2>
    <p>No, we aren't renewing domains that were used by this service.</p>

    <h2>I forgot my password, is there a way you can reset it?</h2>
    <p>No, there is no way we could reset your password.</p>
</div>

</body>
</html>"""
                // Load the FAQ HTML into the WebView
                webView.loadData(
                    htmlContent,
                    "text/html",
                    "utf-8"
                )
            }
        }
    )


    // For example, at 300 ms the delay is still pending, so the bar shows. After 500 ms it stays
    // until onPageFinished fires, and then it disappears. It is emitted after the AndroidView, so
    // it draws on top of it.
    if (!isDelayFinished || isLoading) {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth()
                .padding(top = topPaddingDp)
        )
    }


}
