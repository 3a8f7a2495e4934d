/*
 * Switches the app's resources and default Locale to a stored or given language code.
 */
package com.quadeno.tenminmail.presentation.core

import android.content.Context
import android.content.res.Configuration
import com.quadeno.tenminmail.util.LanguageManager
import java.util.Locale

/**
 * Applies a language code to a context's resources, so string lookups through it use that
 * language.
 */
object LocaleHelper {
    /**
     * For attachBaseContext: the returned context carries the language LanguageManager stored.
     */
    fun onAttach(context: Context): Context =
        setLocale(context, LanguageManager(context).getLanguage())

    /**
     * Updates the given context's resources in place and returns a context built on the new
     * configuration.
     */
    fun setLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changes the process-wide default, so formatting through Locale.getDefault follows the
        // chosen language too.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        // For example, "de" yields a context whose string lookups return German resources where
        // the app has them, falling back to the defaults otherwise.
        return context.createConfigurationContext(config)
    }
}
