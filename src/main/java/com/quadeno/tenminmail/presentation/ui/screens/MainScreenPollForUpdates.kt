/*
 * Refreshes the unseen-message count and the active account's info every 30 seconds in an endless
 * loop; only cancelling the calling coroutine stops it.
 */
package com.quadeno.tenminmail.presentation.ui.screens

import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import kotlinx.coroutines.delay

suspend fun MainScreenPollForUpdates(messageViewModel: MessageViewModel, accountViewModel: AccountViewModel) {
    while (true) {
        // Waiting comes first, so the first refresh happens 30 seconds after start.
        delay(30_000L)
        messageViewModel.fetchUnseenMessageCount()
        accountViewModel.getActiveAccountInfo()
    }
}
