/*
 * Saves the chosen language code in a private preferences file and applies it to the context's
 * locale through LocaleHelper, while reads fall back to the device's default language.
 */
package com.quadeno.tenminmail.util

import android.content.Context
import android.content.SharedPreferences
import com.quadeno.tenminmail.presentation.core.LocaleHelper
import java.util.Locale

class LanguageManager(private val context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE)

    fun setLanguage(languageCode: String) {
        sharedPreferences.edit().putString(LANGUAGE_KEY, languageCode).apply()
        LocaleHelper.setLocale(context, languageCode)
    }

    fun getLanguage(): String {
        // When no code was saved, this returns the device's current default language, such as
        // "en".
        return sharedPreferences.getString(LANGUAGE_KEY, Locale.getDefault().language) ?: Locale.getDefault().language
    }

    companion object {
        private const val PREFS_NAME = "language_prefs"
        private const val LANGUAGE_KEY = "language_key"
    }
}
