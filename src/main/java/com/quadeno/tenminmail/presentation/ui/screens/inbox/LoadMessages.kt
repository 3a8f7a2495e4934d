package com.quadeno.tenminmail.presentation.ui.screens.inbox

/**
 * Loads the first page of messages, then keeps it fresh until the caller is cancelled.
 */
suspend fun loadMessages(messageViewModel: MessageViewModel) {
    messageViewModel.getMessages(1)
    pollMessages(messageViewModel)
}
