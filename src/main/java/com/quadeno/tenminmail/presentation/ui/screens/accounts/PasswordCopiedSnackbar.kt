/*
 * Shows the message in a snackbar, and the call suspends until that snackbar is dismissed.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.material3.SnackbarHostState

suspend fun showPasswordCopiedSnackbar(
    snackbarHostState: SnackbarHostState,
    copiedToClipboardMessage: String
) {
    snackbarHostState.showSnackbar(
        message = copiedToClipboardMessage
    )
}
