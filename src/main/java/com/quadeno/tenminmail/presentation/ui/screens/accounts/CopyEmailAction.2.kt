package com.quadeno.tenminmail.presentation.ui.screens.accounts

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyEmailAction(
    private val clipboardManager: ClipboardManager,
    private val account: EmailAccountEntity,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val copiedToClipboardMessage: String,
) : () -> Unit {
    override fun invoke() {
        // The clipboard is written before launching, so the copy happens even if the snackbar
        // never appears.
        this.clipboardManager.setText(AnnotatedString(text = this.account.email))
        // showSnackbar suspends until dismissed; launching keeps the click from waiting on it.
        this.coroutineScope.launch {
            Log.d("Snackbar", "Snackbar launched")
            this@CopyEmailAction.snackbarHostState.showSnackbar(
                message = this@CopyEmailAction.copiedToClipboardMessage,
            )
        }
    }
}
