/*
 * Stores and reads the dark mode flag in a private preferences file, and apply() writes to disk in
 * the background so saving does not block the caller.
 */
package com.quadeno.tenminmail.util

import android.content.Context
import android.content.SharedPreferences

class PreferencesManager(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE)

    fun saveDarkModeState(isDarkMode: Boolean) {
        sharedPreferences.edit().putBoolean(DARK_MODE_KEY, isDarkMode).apply()
    }

    fun getDarkModeState(): Boolean {
        // Returns false, meaning light mode, until a state has been saved.
        return sharedPreferences.getBoolean(DARK_MODE_KEY, false)
    }

    companion object {
        private const val PREFS_NAME = "temp_email_prefs"
        private const val DARK_MODE_KEY = "dark_mode_key"
    }
}
