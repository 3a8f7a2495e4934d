/*
 * Handler that asks the view model to update the active status for this account's id, then calls
 * navigateToHome, in that order.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import com.quadeno.tenminmail.data.local.EmailAccountEntity

class ActivateAccountAction(
    private val account: EmailAccountEntity,
    private val accountViewModel: AccountViewModel,
    private val navigateToHome: () -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        accountViewModel.updateActiveStatus(account.accountId)
        navigateToHome()
    }
}
