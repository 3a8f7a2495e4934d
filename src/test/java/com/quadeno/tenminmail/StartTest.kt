/*
 * Checks start-up: exactly one default account is made on the server and shown on Home, even when
 * a theme change recomposes the activity meanwhile.
 */
package com.quadeno.tenminmail

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest : AppTest() {
    @Test
    fun startMakesOneDefaultAccountOnTheApiAndShowsItOnHome() {
        // A new theme recomposes MainActivity's content while the account is still being made.
        compose.runOnUiThread { compose.activity.accountViewModel.toggleDarkMode() }
        compose.waitForIdle()
        // Toggled a second time, so the theme ends as it began.
        compose.runOnUiThread { compose.activity.accountViewModel.toggleDarkMode() }
        // Home shows it active, and the drawer's quota came from /me, asked with the stored token.
        val address = activeAddress()
        waitFor("Copy email")
        assertEquals(listOf(address), mail.api.addresses())
    }
}
