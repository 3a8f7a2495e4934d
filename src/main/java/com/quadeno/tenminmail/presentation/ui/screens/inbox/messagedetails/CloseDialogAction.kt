/*
 * Click or dismiss handler that hides a dialog by setting the shared showDialog state to false.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import androidx.compose.runtime.MutableState

class CloseDialogAction(
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }
}
