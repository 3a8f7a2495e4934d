/*
 * Shared base of the UI tests. Each test gets its own MailApiServer, which the MailApi rule starts
 * before the compose rule launches MainActivity. The helpers find nodes by their visible text and
 * wait on conditions. Every wait goes through until, which idles compose between checks and gives
 * up after ten seconds, so a helper can be called right after a click.
 */
package com.quadeno.tenminmail

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.quadeno.tenminmail.presentation.core.MainActivity
import org.junit.Rule
import org.robolectric.annotation.Config
import stubs.mailapi.MailApiServer

/**
 * Runs MainActivity, through App, against a fresh mail API stand-in for each test, on a phone-sized
 * screen that holds all of Home.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest(server: MailApiServer = MailApiServer()) {
    /**
     * Order 0 makes this the outer rule, so the server is running and its URL is published before
     * the activity starts, and it is stopped only after the activity is torn down.
     */
    @get:Rule(order = 0)
    val mail = MailApi(server)

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * True once any node carries the text; substring allows partial matches, such as the quota
     * line.
     */
    fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()

    fun waitFor(text: String, substring: Boolean = false) = until { shows(text, substring) }

    /** Waits for a condition, letting the app's main thread run in between. */
    fun until(condition: () -> Boolean) = compose.waitUntil(10_000) {
        compose.waitForIdle()
        condition()
    }

    /** Waits until Home shows the active account (its quota came from /me) and returns its address. */
    fun activeAddress(): String {
        // Both texts must be present before the address is read; the address is then the first
        // node whose text contains @mail.test, which is the default server's only domain.
        until { shows("Active") && shows("MB / 40 MB", substring = true) }
        return compose.onAllNodesWithText("@mail.test", substring = true).fetchSemanticsNodes()
            .first().config[SemanticsProperties.Text].first().text
    }

    /** The first WebView in the activity's views, or null while there is none. */
    fun webView(view: View = compose.activity.window.decorView): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    /**
     * onNode demands exactly one match, so two clickable nodes with the same text make
     * performClick fail; for that reason tab also requires the Tab role.
     */
    fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    fun tab(name: String) = compose.onNode(hasText(name) and hasClickAction() and hasRole(Role.Tab)).performClick()

    /**
     * Finds the text field by its label, then types into it.
     */
    fun type(label: String, text: String) = compose.onNode(hasText(label) and hasSetTextAction()).performTextInput(text)

    /** Logs in to an account made on the stand-in, from Home's "Log in". */
    fun logIn(address: String, password: String) {
        click("Log in")
        waitFor("Email")
        type("Email", address)
        type("Password", password)
        click("Log in")
    }
}

/**
 * Matches only nodes whose Role property equals role; a node without a role never matches.
 */
fun hasRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)
