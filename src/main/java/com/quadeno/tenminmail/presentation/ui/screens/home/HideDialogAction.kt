/*
 * Hides the dialog by setting its visibility state to false through setShowDialog.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import androidx.compose.runtime.MutableState

class HideDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialog, false)
    }
}
