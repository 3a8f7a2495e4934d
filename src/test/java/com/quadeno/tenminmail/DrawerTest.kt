/*
 * Checks the navigation drawer: the account summary, the dark mode switch and language choice,
 * both of which persist, and the FAQ and privacy policy pages shown in a WebView. openDrawer opens
 * the drawer from the top bar. It waits until the drawer's footer is actually displayed, not
 * merely composed, before clicking an item.
 */
package com.quadeno.tenminmail

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quadeno.tenminmail.presentation.core.MainActivity
import com.quadeno.tenminmail.util.Constants
import com.quadeno.tenminmail.util.LanguageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class DrawerTest : AppTest() {
    private fun openDrawer(item: String? = null) {
        compose.onNodeWithContentDescription("Navigation Drawer").performClick()
        // The closed drawer is still in the semantics tree, so only assertIsDisplayed shows that
        // the drawer is open; runCatching turns the failing assertion into false while the drawer
        // slides in.
        until { runCatching { compose.onNodeWithText("Powered by").assertIsDisplayed() }.isSuccess }
        item?.let { click(it) }
    }

    @Test
    fun theMenuOpensTheDrawerWithTheActiveAccountsQuota() {
        val address = activeAddress()
        compose.onNodeWithText("Powered by").assertIsNotDisplayed()
        openDrawer()
        compose.onNodeWithText("0 MB / 40 MB").assertIsDisplayed()
        // The address appears both on Home and in the drawer; the test takes the second match as
        // the drawer's copy.
        compose.onAllNodesWithText(address)[1].assertIsDisplayed()
        // With the server's default seven-day retention, the time left just after creation falls
        // below seven days and reads 06 days.
        assertTrue(shows("Expiring in: 06 days", substring = true))
    }

    @Test
    fun darkModeIsSavedAndSurvivesARestart() {
        activeAddress()
        openDrawer()
        compose.onNode(isToggleable()).performClick()
        compose.onNode(isToggleable()).assertIsOn()
        // Closing the scenario destroys the activity, so the new launch can only see dark mode
        // through the saved setting.
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use { restarted ->
            restarted.onActivity { assertTrue(it.accountViewModel.isDarkMode.value) }
        }
    }

    @Test
    fun spanishIsSavedAndHomeSpeaksIt() {
        activeAddress()
        openDrawer("Language")
        waitFor("Spanish")
        click("Spanish")
        compose.waitForIdle()
        // A fresh LanguageManager reads the stored choice, independently of what the screen shows.
        assertEquals("es", LanguageManager(compose.activity).getLanguage())
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Copiar correo")
        waitFor("Crear correo nuevo")
    }

    @Test
    fun faqAndPrivacyPolicyOpenWithTheirTitlesAndBackReturns() {
        activeAddress()
        openDrawer("FAQ")
        waitFor("FAQ")
        // The FAQ is loaded as HTML data and the policy as a URL, so each is checked through the
        // matching field of the WebView shadow.
        until { shadowOf(webView()).lastLoadData?.data?.contains("Frequently Asked Questions") == true }
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Copy email")

        openDrawer("Privacy policy")
        waitFor("Privacy policy")
        until { shadowOf(webView()).lastLoadedUrl == Constants.PRIVACY_POLICY }
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Copy email")
    }
}
