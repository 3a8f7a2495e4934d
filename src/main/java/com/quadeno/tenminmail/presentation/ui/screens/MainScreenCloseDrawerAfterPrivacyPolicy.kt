/*
 * Animates the drawer closed; the calling coroutine waits, so later steps find it shut.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import androidx.compose.material3.DrawerState

/**
 * Suspends until the drawer has finished closing or is cancelled.
 */
suspend fun MainScreenCloseDrawerAfterPrivacyPolicy(drawerState: DrawerState) {
    drawerState.close()
}
