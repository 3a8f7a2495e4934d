/*
 * Shows the dialog by setting its visibility state to true through setShowDialog.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import androidx.compose.runtime.MutableState

class ShowDialogAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialog, true)
    }
}
