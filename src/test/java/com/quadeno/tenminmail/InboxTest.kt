/*
 * Checks the inbox against mail sent to MailApiServer over SMTP. It covers listing, the unseen
 * count, opening a message whose HTML goes to a WebView, downloading an attachment, deleting by
 * button or swipe, search, a link that no app opens, and the empty state. Each test waits for the
 * active address before sending, because the server accepts mail only for addresses it holds; it
 * then opens the Inbox tab.
 */
package com.quadeno.tenminmail

import android.app.DownloadManager
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InboxTest : AppTest() {
    /**
     * Requiring a click action tells the list row apart from other text with the same subject.
     */
    private fun row(subject: String) = hasText(subject) and hasClickAction()

    @Test
    fun mailIsListedCountedOpenedAndItsAttachmentDownloaded() {
        val address = activeAddress()
        // MailApi.send's default sender is Alice, so the row shows Alice and the details show
        // From: Alice.
        mail.send(address, "Hello Bob", "<p>Meet at noon</p>", attachment = Triple("notes.txt", "text/plain", "n".toByteArray()))
        tab("Inbox")
        waitFor("Hello Bob")
        waitFor("Alice")
        // The Inbox badge draws this count (its text is kept out of the tab's semantics).
        until { compose.activity.messageViewModel.unseenMessageCount.value == 1 }

        compose.onNode(row("Hello Bob")).performClick()
        waitFor("From: Alice")
        // On the server, seen changes only through a message PATCH, so this shows that opening the
        // details sent one.
        until { mail.api.messages(address).first().seen }
        // The body is loaded with a base URL, so lastLoadDataWithBaseURL holds it; the field stays
        // null until that load has happened.
        val body = { shadowOf(webView()).lastLoadDataWithBaseURL?.data }
        until { body() != null }
        val html = body()!!
        assertTrue(html, html.contains("Meet at noon"))

        click("notes.txt")
        val downloads = shadowOf(compose.activity.getSystemService(DownloadManager::class.java))
        // The shadow numbers requests from 0.
        val request = shadowOf(downloads.getRequest(downloads.requestCount - 1L))
        val message = mail.api.messages(address).first()
        // The server numbers a message's attachments ATTACH000001 upward in the order it meets
        // them, so the single attachment gets that id.
        assertEquals("${mail.api.baseUrl}/messages/${message.id}/attachment/ATTACH000001", request.uri.toString())
        val authorization = request.requestHeaders.single { it.first == "Authorization" }.second
        // The server looks up the account by this header's value once the Bearer prefix is
        // removed.
        assertTrue(authorization.startsWith("Bearer "))

        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Hello Bob")
        // Back on the list, the count falls to zero because the message is now seen.
        until { compose.activity.messageViewModel.unseenMessageCount.value == 0 }
    }

    @Test
    fun aLinkThatNoAppOpensIsIgnored() {
        mail.send(activeAddress(), "Link", "<a href=\"nosuchapp:x\">x</a>")
        tab("Inbox")
        waitFor("Link")
        compose.onNode(row("Link")).performClick()
        until { webView() != null }
        val view = webView()!!
        // Nothing here opens the link, so starting it fails as it does on a device.
        shadowOf(compose.activity.application).checkActivities(true)
        // A hand-made request for the link, shaped like the one a tap in the page would produce.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("nosuchapp:x")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the app's client took the URL itself rather than letting the WebView load it;
        // the wait after it shows the details screen survived the failed start.
        assertTrue(view.webViewClient.shouldOverrideUrlLoading(view, tap))
        waitFor("From: Alice")
    }

    @Test
    fun deletingFromTheDetailsRemovesTheMessage() {
        val address = activeAddress()
        mail.send(address, "Old news", "<p>x</p>")
        tab("Inbox")
        waitFor("Old news")
        compose.onNode(row("Old news")).performClick()
        waitFor("From: Alice")
        compose.onNodeWithContentDescription("Delete").performClick()
        click("Yes")
        // The server's copy must be gone before the screen is checked for the empty message.
        until { mail.api.messages(address).isEmpty() }
        waitFor("Your current inbox is empty")
    }

    @Test
    fun swipingARowDeletesTheMessage() {
        val address = activeAddress()
        mail.send(address, "Spam", "<p>x</p>")
        // Sent second, Keep me is the newest message and comes first on the server.
        mail.send(address, "Keep me", "<p>y</p>")
        tab("Inbox")
        waitFor("Spam")
        // Only the Spam row is swiped, so the server must end up holding just Keep me.
        compose.onNode(row("Spam")).performTouchInput { swipeLeft() }
        until { mail.api.messages(address).map { it.subject } == listOf("Keep me") }
        until { !shows("Spam") }
        waitFor("Keep me")
    }

    @Test
    fun searchNarrowsTheListAndOpensAResult() {
        val address = activeAddress()
        mail.send(address, "Invoice 42", "<p>pay</p>")
        mail.send(address, "Party", "<p>fun</p>")
        tab("Inbox")
        waitFor("Party")
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("inv")
        // Results are listed below the search field.
        val result = { subject: String -> row(subject) and hasAnyAncestor(hasAnyChild(hasSetTextAction())) }
        // Exactly one Invoice row must appear under the search field, and no Party row.
        until { compose.onAllNodes(result("Invoice 42")).fetchSemanticsNodes().size == 1 }
        compose.onNode(result("Party")).assertDoesNotExist()
        compose.onNode(result("Invoice 42")).performClick()
        waitFor("From: Alice")
    }

    @Test
    fun anEmptyInboxSaysSo() {
        activeAddress()
        tab("Inbox")
        waitFor("Your current inbox is empty")
    }
}
