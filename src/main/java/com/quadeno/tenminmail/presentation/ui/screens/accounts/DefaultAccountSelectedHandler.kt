/*
 * When invoked, asks the view model to update the active status using the captured account's
 * accountId, then calls the home navigation callback.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import com.quadeno.tenminmail.data.local.EmailAccountEntity

internal class DefaultAccountSelectedHandler(
    private val account: EmailAccountEntity,
    private val accountViewModel: AccountViewModel,
    private val navigateToHome: () -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        this.accountViewModel.updateActiveStatus(this.account.accountId)
        // Runs only after the status update has been requested.
        this.navigateToHome()
    }
}
