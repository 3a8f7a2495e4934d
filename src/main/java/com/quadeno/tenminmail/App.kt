package com.quadeno.tenminmail

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-level component from this; without it injection fails.
 */
@HiltAndroidApp
class App : Application()
