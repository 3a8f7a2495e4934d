/*
 * Hosts the app's Compose screen tree and keeps its locale in step with the stored language.
 * onCreate first applies the language read from LanguageManager. The composition then collects
 * dark mode and language from AccountViewModel, and recomposes with a new theme or language
 * whenever either emits. Both view models are activity-scoped and are handed to MainScreen with
 * one navigation controller and drawer state.
 */
package com.quadeno.tenminmail.presentation.core

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.quadeno.tenminmail.presentation.ui.screens.MainScreen
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import com.quadeno.tenminmail.presentation.ui.theme.TempEmailTheme
import com.quadeno.tenminmail.util.LanguageManager
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var languageManager: LanguageManager
    /**
     * Runs before onCreate, so this activity's resources start from the context
     * LocaleHelper.onAttach returns rather than newBase itself.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * viewModels() creates this lazily and keeps it across configuration changes such as rotation,
     * so screens keep their state.
     */
    val accountViewModel: AccountViewModel by viewModels()
    val messageViewModel: MessageViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        // The language is applied before super.onCreate and setContent, so the first frame's
        // string lookups already use the stored locale.
        languageManager = LanguageManager(this) // Initialize
        applyLanguage(languageManager.getLanguage()) // Apply language
        enableEdgeToEdge() // Enable edge-to-edge mode

        super.onCreate(savedInstanceState)
        MobileAds.initialize(this) {}
        setContent {
            val isDarkTheme by accountViewModel.isDarkMode.collectAsState()
            val language by accountViewModel.getLanguage().collectAsState()
            // This runs during composition, so every recomposition of this block applies the
            // locale again, not only a change of language.
            applyLanguage(language)
            Log.d("LanguageManager99", "Current language: $language") // Check the language being received

            TempEmailTheme(darkTheme = isDarkTheme) {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {


                    // Both are remembered across recompositions, so a theme or language change
                    // keeps the back stack and drawer position.
                    val navController = rememberNavController()
                    val drawerState = rememberDrawerState(DrawerValue.Closed)

                    // Runs once, when this content first composes; recompositions (a new theme or
                    // language) start no second creation. It does nothing when an account exists.
                    LaunchedEffect(Unit) { accountViewModel.createDefaultAccountIfNotExist() }
                    MainScreen(
                        navController = navController,
                        accountViewModel = accountViewModel,
                        messageViewModel = messageViewModel,
                        drawerState = drawerState,
                    )
                }
            }
        }
    }

    private fun applyLanguage(language: String) {
        // The whole string is used as a language code, so "de" gives German with no country.
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
        LocaleHelper.setLocale(this, language)
        Log.d("LanguageManager99", "Applying language: $language") // Check the language being applied
    }
}
