/*
 * Opens the account-change dialog by setting its state to true inside a coroutine launched on the
 * given scope, so the update runs in that coroutine rather than directly in invoke.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowChangeDialogAction(
    private val coroutineScope: CoroutineScope,
    private val showChangeDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            setShowChangeDialog(showChangeDialog, true)
        }
    }
}
