/*
 * Copies the account's email address to the clipboard, then shows a snackbar with the given
 * confirmation message.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CopyEmailAction(
    private val clipboardManager: ClipboardManager,
    private val account: EmailAccountEntity,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val copiedToClipboardMessage: String
) : () -> Unit {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(account.email))
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and invoke returns right after the clipboard write.
        coroutineScope.launch {
            showEmailCopiedSnackbar(snackbarHostState, copiedToClipboardMessage)
        }
    }
}
