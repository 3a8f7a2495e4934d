/*
 * Drives the running app as a live demo rather than a check. It waits for Home's active address,
 * prints every text and content description on screen and saves a screenshot. Then it polls
 * MailApiServer once a second for the requested time, opening the Inbox tab the first time the
 * message count is read and refreshing on each later change. Every step relies on AppTest's until
 * to let the main thread run, and show idles compose before it reads semantics or pixels.
 */
package com.quadeno.tenminmail

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app under Robolectric against the mail API stand-in, prints the
 * texts of the screen and writes a PNG of it to target/. With -Dstart.seconds=N it then shows the
 * inbox and prints it again whenever mail arrives, for N seconds. Surefire leaves it out of the test
 * run; run it with -Dtest=AppStart.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        val address = activeAddress()
        show("home")
        println("Send it mail: printf 'From: Alice <alice@sender.test>\\r\\nSubject: Hello\\r\\n" +
            "Content-Type: text/html\\r\\n\\r\\n<p>Hi there</p>\\r\\n' | curl -s smtp://127.0.0.1:${mail.api.smtpPort} " +
            "--mail-from alice@sender.test --mail-rcpt $address -T -")
        // start.seconds is read as whole seconds; when it is unset the value is 0, so end is
        // already reached and the loop never runs. A value of 5 gives about five one-second polls.
        val end = System.currentTimeMillis() + 1000 * (System.getProperty("start.seconds")?.toLong() ?: 0)
        // -1 means nothing has been shown yet, so the first poll always differs from the real
        // count, even 0, and opens the Inbox tab.
        var shown = -1
        while (System.currentTimeMillis() < end) {
            val count = mail.api.messages(address).size
            if (count != shown) {
                // The Inbox tab first, then the top bar's refresh, which loads the inbox anew.
                if (shown < 0) tab("Inbox") else compose.onNodeWithContentDescription("Refresh").performClick()
                // An empty inbox has no subject to wait for; otherwise the first message, the
                // newest one on the server, must be on screen before it is captured.
                until { count == 0 || shows(mail.api.messages(address).first().subject) }
                show("inbox")
                shown = count
            }
            Thread.sleep(1000)
        }
    }

    private fun show(name: String) {
        compose.waitForIdle()
        println("==== $name")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root -> texts(root).forEach(::println) }
        val png = File("target/start-$name.png")
        // Robolectric draws the window with its hardware renderer (the shared-element layers need
        // render nodes) when PixelCopy asks for it.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val window = compose.activity.window
        val image = Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)
        // PixelCopy fills image asynchronously on the main looper and the empty listener ignores
        // its result; the waitForIdle after it is what lets the copy run before compress reads the
        // bitmap.
        compose.runOnUiThread { PixelCopy.request(window, image, {}, Handler(Looper.getMainLooper())) }
        compose.waitForIdle()
        // PNG is lossless, so the quality argument has no effect.
        png.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("==== screen image: ${png.absolutePath}")
    }

    /**
     * Walks the semantics tree depth first and lists a node's text, its editable text and its
     * bracketed content description before those of its children; listOfNotNull drops any property
     * the node lacks.
     */
    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.EditableText)?.text,
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "[$it]" },
        ) + node.children.flatMap(::texts)
}
