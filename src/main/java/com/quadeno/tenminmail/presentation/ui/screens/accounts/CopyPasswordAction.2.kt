package com.quadeno.tenminmail.presentation.ui.screens.accounts

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyPasswordAction(
    private val clipboardManager: ClipboardManager,
    private val account: EmailAccountEntity,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val passwordCopiedToClipboardMessage: String,
) : () -> Unit {
    override fun invoke() {
        // The password is copied synchronously before launching, so copying does not depend on the
        // snackbar being shown.
        this.clipboardManager.setText(AnnotatedString(text = this.account.password))
        // showSnackbar suspends until dismissed, so it runs in the scope instead of blocking the
        // click.
        this.coroutineScope.launch {
            Log.d("Snackbar", "Snackbar launched")
            this@CopyPasswordAction.snackbarHostState.showSnackbar(
                message = this@CopyPasswordAction.passwordCopiedToClipboardMessage,
            )
        }
    }
}
