/*
 * Copies the email address captured at construction to the clipboard, then shows a snackbar with
 * the given message from a coroutine on the supplied scope.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CopyEmailAction(
    private val clipboardManager: ClipboardManager,
    private val currentEmail: String,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val copiedToClipboardMessage: String,
) : () -> Unit {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(currentEmail))
        // showSnackbar is a suspend call, so it runs in a coroutine, and invoke returns right
        // after the clipboard write.
        coroutineScope.launch {
            Log.d("Snackbar", "Snackbar launched")
            snackbarHostState.showSnackbar(copiedToClipboardMessage)
        }
    }
}
