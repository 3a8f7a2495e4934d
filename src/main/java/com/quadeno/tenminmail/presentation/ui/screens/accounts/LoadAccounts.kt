/*
 * Runs the view model's getAllAccounts and then getDefaultAccounts, one after the other.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

// Function to load accounts
suspend fun loadAccounts(accountViewModel: AccountViewModel) {
    accountViewModel.getAllAccounts()
    accountViewModel.getDefaultAccounts()
}
