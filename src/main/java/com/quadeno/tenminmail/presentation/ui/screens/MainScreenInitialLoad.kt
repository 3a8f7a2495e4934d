/*
 * Loads the main screen's starting data by calling, in order, both active-account lookups and then
 * the unseen-message count fetch.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel

suspend fun MainScreenInitialLoad(accountViewModel: AccountViewModel, messageViewModel: MessageViewModel) {
    accountViewModel.getActiveAccount()
    accountViewModel.getActiveAccountInfo()
    messageViewModel.fetchUnseenMessageCount()
}
