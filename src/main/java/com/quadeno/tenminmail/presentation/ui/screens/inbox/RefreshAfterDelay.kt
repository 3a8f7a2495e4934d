/*
 * Waits a second, reloads page 1, then stops the indicator; cancelling during the delay skips
 * endRefresh.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.material3.pulltorefresh.PullToRefreshState
import kotlinx.coroutines.delay

suspend fun refreshAfterDelay(messageViewModel: MessageViewModel, state: PullToRefreshState) {
    delay(1000)
    messageViewModel.getMessages(1)
    state.endRefresh()
}
