/*
 * Resets the view model's account-creation error flag to false when the disposable effect that
 * returned it is disposed.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.runtime.DisposableEffectResult
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel

class AccountCreateErrorReset(
    private val viewModel: AccountViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.accountCreateError.value = false
    }
}
