package com.quadeno.tenminmail.presentation.ui.screens.inbox

import kotlinx.coroutines.delay

// Reloads the first page of messages every 30 seconds until cancelled.
suspend fun pollMessages(messageViewModel: MessageViewModel) {
    while (true) {
        // Waiting first means polling never reloads immediately on start.
        delay(30_000)
        messageViewModel.getMessages(1)
    }
}
