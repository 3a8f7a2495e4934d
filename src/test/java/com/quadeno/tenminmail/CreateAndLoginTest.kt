/*
 * Checks the account screens end to end against MailApiServer. It covers creating an address
 * through the form, logging in to an account made directly on the server, and the validation and
 * failure messages. Each test first waits for activeAddress, so the app's own start-up account
 * already exists when the server's address list is compared.
 */
package com.quadeno.tenminmail

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CreateAndLoginTest : AppTest() {
    /**
     * Fills the create form; the domain is chosen from the dropdown by clicking mail.test, the
     * server's only domain.
     */
    private fun create(name: String, password: String) {
        click("Create new email")
        waitFor("Select domain")
        type("User name", name)
        click("Select domain")
        click("mail.test")
        type("Password", password)
        click("Create account")
    }

    @Test
    fun createdAddressBecomesTheActiveOneAfterContinue() {
        val default = activeAddress()
        create("carol", "secret1")
        waitFor("Your account has been created")
        waitFor("carol@mail.test")
        click("Continue using this email")
        waitFor("Copy email")
        assertEquals("carol@mail.test", activeAddress())
        // The default account stays on the server, so creating carol leaves exactly two addresses.
        assertEquals(setOf(default, "carol@mail.test"), mail.api.addresses().toSet())
    }

    @Test
    fun aTakenAddressIsRefused() {
        activeAddress()
        // The account is made directly on the server, so the form's request for the same address
        // runs into the server's already-used check and gets 422.
        mail.createAccount("dave@mail.test", "secret1")
        create("dave", "other")
        waitFor("Failed to create an account!")
        assertFalse(shows("Your account has been created"))
    }

    @Test
    fun emptyFieldsShowTheirErrorsAndSendNothing() {
        val default = activeAddress()
        click("Create new email")
        waitFor("Select domain")
        click("Create account")
        waitFor("User name cannot be empty")
        waitFor("A domain must be selected")
        waitFor("Password cannot be empty")
        // Validation in the app must stop the request, so the server still holds only the default
        // account.
        assertEquals(listOf(default), mail.api.addresses())
    }

    @Test
    fun loginMakesTheAccountActive() {
        activeAddress()
        mail.createAccount("erin@mail.test", "secret1")
        logIn("erin@mail.test", "secret1")
        waitFor("Copy email")
        assertEquals("erin@mail.test", activeAddress())
    }

    @Test
    fun loginFailuresAreShown() {
        val default = activeAddress()
        mail.createAccount("frank@mail.test", "secret1")
        logIn("frank@mail.test", "wrong")
        waitFor("Login failed: Invalid credentials.")
        // An address already stored on the device is refused, too.
        compose.onNode(hasText("frank@mail.test") and hasSetTextAction()).performTextReplacement(default)
        click("Log in")
        waitFor("Account already exists")
    }

    @Test
    fun emptyLoginFieldsShowTheirErrors() {
        activeAddress()
        click("Log in")
        waitFor("Email")
        // The first Log in opens the form; the second submits it with both fields empty.
        click("Log in")
        waitFor("Email cannot be empty")
        waitFor("Password cannot be empty")
    }
}
