/*
 * Top-bar action that shows the delete dialog by setting the shared showDialog state to true.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import androidx.compose.runtime.MutableState

class OpenDialogAction(
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDialog.value = true
    }
}
