package com.quadeno.tenminmail

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quadeno.tenminmail.presentation.core.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule(order = 0)
    val mail = MailApi()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startMakesOneDefaultAccountOnTheApiAndShowsItOnHome() {
        // A new theme recomposes MainActivity's content while the account is still being made.
        compose.runOnUiThread { compose.activity.accountViewModel.toggleDarkMode() }
        compose.waitForIdle()
        compose.runOnUiThread { compose.activity.accountViewModel.toggleDarkMode() }
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("@mail.test", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        val address = compose.onAllNodesWithText("@mail.test", substring = true).fetchSemanticsNodes()
            .first().config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text
        // The drawer's quota comes from /me, asked with the token the app stored.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("0 MB / 40 MB").fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("Active").assertExists()
        compose.onNodeWithText("Copy email").assertExists()
        assertEquals(listOf(address), mail.api.addresses())
    }
}
