/*
 * Checks Home's actions on the active account: copying, sharing, replacing and deleting it.
 * Results are read from Robolectric shadows and from MailApiServer's account list.
 */
package com.quadeno.tenminmail

import android.content.ClipboardManager
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class HomeTest : AppTest() {
    @Test
    fun copyPutsTheAddressOnTheClipboard() {
        val address = activeAddress()
        click("Copy email")
        waitFor("Copied to clipboard")
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)
        assertEquals(address, clipboard!!.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun openMailAppSharesTheAddress() {
        val address = activeAddress()
        click("Open mail app")
        // Open mail app starts a chooser, which carries the ACTION_SEND intent in its
        // EXTRA_INTENT.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(address, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun changeToRandomReplacesTheDefaultAccount() {
        val old = activeAddress()
        click("Change to random email")
        click("Confirm")
        // Waits for the swap to finish on the server, with exactly one account left and not the
        // old one; partway through there may be two accounts or none.
        until { mail.api.addresses().size == 1 && mail.api.addresses() != listOf(old) }
        val new = mail.api.addresses().single()
        waitFor(new)
        assertNotEquals(old, new)
        assertEquals(new, activeAddress())
    }

    @Test
    fun theDefaultAccountIsOnlyWarnedAbout() {
        val address = activeAddress()
        click("Delete email")
        waitFor("The default email cannot be deleted", substring = true)
        click("OK")
        compose.waitForIdle()
        // Dismissing the warning must delete nothing on the server.
        assertEquals(listOf(address), mail.api.addresses())
        assertEquals(address, activeAddress())
    }

    @Test
    fun deletingAnotherAccountRemovesItAndTheDefaultOneIsActiveAgain() {
        val default = activeAddress()
        mail.createAccount("bob@mail.test", "secret")
        // bob is made on the server and then logged in, so he is active but not the default
        // account, and may be deleted.
        logIn("bob@mail.test", "secret")
        waitFor("bob@mail.test")
        assertEquals("bob@mail.test", activeAddress())

        click("Delete email")
        waitFor("This email will be deleted", substring = true)
        click("Delete")
        // The server must first drop bob's account, leaving only the default; then the app must
        // stop showing his address.
        until { mail.api.addresses() == listOf(default) }
        until { !shows("bob@mail.test") }
        assertEquals(default, activeAddress())
    }
}
