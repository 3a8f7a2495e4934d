package com.quadeno.tenminmail.presentation.ui.screens.accounts

import android.util.Log
import androidx.compose.material3.SnackbarHostState

suspend fun showEmailCopiedSnackbar(
    snackbarHostState: SnackbarHostState,
    copiedToClipboardMessage: String
) {
    Log.d("Snackbar", "Snackbar launched") // To check if the snackbar is being shown
    // Suspends until the snackbar is dismissed or times out, so it must be called from a
    // coroutine.
    snackbarHostState.showSnackbar(
        message = copiedToClipboardMessage,
    )
}
