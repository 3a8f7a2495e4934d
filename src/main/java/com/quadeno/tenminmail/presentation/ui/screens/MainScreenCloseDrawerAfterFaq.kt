/*
 * Animates the given drawer shut; being suspend, it must run in a coroutine.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import androidx.compose.material3.DrawerState

/**
 * Returns once the drawer's close animation ends or is cancelled.
 */
suspend fun MainScreenCloseDrawerAfterFaq(drawerState: DrawerState) {
    drawerState.close()
}
