/*
 * A suspend entry point that hands the inbox view model straight to pollMessages.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

/**
 * Keeps the first page of messages fresh until the caller is cancelled; InboxScreen's other entry
 * effect loads it the first time.
 */
suspend fun loadMessages(messageViewModel: MessageViewModel) {
    pollMessages(messageViewModel)
}
