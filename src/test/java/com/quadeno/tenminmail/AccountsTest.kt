/*
 * UI tests against a stub mail API server, covering the account tabs, copying, expiry and time
 * zones. Each class builds on AppTest, whose helpers drive the app and wait for text; ExpiryTest
 * and TimeZoneTest change only the server's retention and, for the latter, the default time zone.
 */
package com.quadeno.tenminmail

import android.content.ClipboardManager
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.time.Duration
import java.util.TimeZone
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.mailapi.MailApiServer

@RunWith(AndroidJUnit4::class)
class AccountsTest : AppTest() {
    /**
     * Creates bob's account on the stub server, logs in to it and opens the Accounts tab; it
     * returns the address that was active before, which the tests treat as the default account.
     */
    private fun withSecondAccount(): String {
        val default = activeAddress()
        mail.createAccount("bob@mail.test", "secret1")
        logIn("bob@mail.test", "secret1")
        waitFor("Copy email")
        tab("Accounts")
        waitFor("Default accounts")
        return default
    }

    /**
     * Matches the clickable card holding an address, not the bare text node, so clicks and
     * ancestor checks hit the right card.
     */
    private fun card(address: String) = hasClickAction() and hasAnyDescendant(hasText(address))

    @Test
    fun tabsListTheirAccountsAndTappingOneMakesItActive() {
        val default = withSecondAccount()
        waitFor(default)
        // The default tab must not list bob's account.
        compose.onNode(card("bob@mail.test")).assertDoesNotExist()
        tab("Created accounts")
        waitFor("bob@mail.test")
        waitFor(default)
        tab("Default accounts")
        waitFor(default)
        compose.onNode(card(default)).performClick()
        waitFor("Copy email")
        assertEquals(default, activeAddress())
    }

    @Test
    fun passwordIsShownAndAddressAndPasswordAreCopied() {
        withSecondAccount()
        tab("Created accounts")
        until { compose.onAllNodes(card("bob@mail.test")).fetchSemanticsNodes().isNotEmpty() }
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        // Tapping the address itself copies it; the clipboard text must then equal the address.
        compose.onNode(hasText("bob@mail.test") and hasClickAction()).performClick()
        waitFor("Copied to clipboard")
        assertEquals("bob@mail.test", clipboard.primaryClip!!.getItemAt(0).text.toString())

        assertFalse(shows("secret1"))
        // hasAnyAncestor limits the match to the toggle inside bob's card.
        compose.onNode(hasContentDescription("Show password") and hasAnyAncestor(card("bob@mail.test"))).performClick()
        waitFor("secret1")
        click("secret1")
        waitFor("Password copied to clipboard")
        assertEquals("secret1", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

/** Accounts kept for three seconds only, so their expiry shows within the test. */
@RunWith(AndroidJUnit4::class)
class ExpiryTest : AppTest(MailApiServer(retention = Duration.ofSeconds(3))) {
    @Test
    fun anExpiredAccountIsLabelledOnHomeInTheDrawerAndInTheAccounts() {
        waitFor("MB / 40 MB", substring = true)
        // 3.5 s of real time outlasts the 3 s retention by half a second.
        Thread.sleep(3500)
        // The countdown ticks on the main looper, whose clock moves only when the test moves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        until { shows("Expiring in: Expired") }
        tab("Accounts")
        waitFor("Expired")
        tab("Home")
        waitFor("Copy email")
        waitFor("Expired")
    }
}

/** Accounts kept for an hour, on a device whose clock is nine hours ahead of the API's UTC times. */
@RunWith(AndroidJUnit4::class)
class TimeZoneTest : AppTest(MailApiServer(retention = Duration.ofHours(1))) {
    @Test
    fun anAccountWithTimeLeftIsActiveOnHome() {
        activeAddress()
        // With one hour of retention, reading the API's UTC times as local time would put expiry
        // nine hours earlier, eight hours in the past, and show Expired.
        assertFalse(shows("Expired"))
    }

    companion object {
        /**
         * Read when the companion loads, before aheadOfUtc changes it, so back restores the zone
         * the JVM started with.
         */
        private val deviceZone = TimeZone.getDefault()

        @BeforeClass @JvmStatic
        fun aheadOfUtc() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

        @AfterClass @JvmStatic
        fun back() = TimeZone.setDefault(deviceZone)
    }
}
