/*
 * Closes the account-change dialog by setting its visibility state to false through
 * setShowChangeDialog.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import androidx.compose.runtime.MutableState

class HideChangeDialogAction(
    private val showChangeDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setShowChangeDialog(showChangeDialog, false)
    }
}
