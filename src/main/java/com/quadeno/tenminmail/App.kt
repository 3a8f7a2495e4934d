package com.quadeno.tenminmail

import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds the app-level component from this (through Hilt_App); without it injection fails.
 */
@HiltAndroidApp
class App : Hilt_App()
