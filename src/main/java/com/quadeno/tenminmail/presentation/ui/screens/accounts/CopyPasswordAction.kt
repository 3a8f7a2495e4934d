/*
 * Puts the account's password on the clipboard, then shows the password confirmation snackbar in a
 * separate coroutine.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CopyPasswordAction(
    private val clipboardManager: ClipboardManager,
    private val account: EmailAccountEntity,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val pwdCopiedToClipboardMessage: String
) : () -> Unit {
    override fun invoke() {
        // The clipboard receives the plain password text, wrapped in an AnnotatedString with no
        // styling.
        clipboardManager.setText(AnnotatedString(account.password))
        // Launched because showing the snackbar suspends until it is dismissed.
        coroutineScope.launch {
            showPasswordCopiedSnackbar(snackbarHostState, pwdCopiedToClipboardMessage)
        }
    }
}
