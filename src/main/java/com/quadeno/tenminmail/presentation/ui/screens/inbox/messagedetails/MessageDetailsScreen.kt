package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import androidx.compose.runtime.MutableState

import com.quadeno.tenminmail.domain.model.messagedetails.MessageDetailsResponse
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel

import kotlinx.coroutines.delay

/**
 * Opening a message both loads its details and marks it read.
 */
fun markMessageOpened(
    messageViewModel: MessageViewModel,
    messageId: String
) {
    messageViewModel.getMessageDetails(messageId)
    messageViewModel.markMessageAsRead(messageId)
}

// Shows the "no details" message only if details are still missing after a short wait.
suspend fun showNoDetailsMessageAfterDelay(
    messageDetails: MessageDetailsResponse?,
    showNoDetailsMessage: MutableState<Boolean>
) {
    if (messageDetails != null) {
        showNoDetailsMessage.value = false
    } else {
        // messageDetails is not checked again after the wait; only cancelling this coroutine keeps
        // the flag false.
        delay(2000)
        showNoDetailsMessage.value = true
    }
}

/**
 * Sets isDelayFinished to true once this coroutine runs.
 */
suspend fun finishWebViewDelay(
    isDelayFinished: MutableState<Boolean>
) {
    delay(0)
    isDelayFinished.value = true
}
