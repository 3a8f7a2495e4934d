/*
 * Animates the drawer shut from a coroutine; the caller continues once it returns.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer's close animation ends or is cancelled.
 */
suspend fun MainScreenCloseDrawerAfterLanguage(drawerState: DrawerState) {
    drawerState.close()
}
