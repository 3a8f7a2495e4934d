/*
 * Confirm handler for the delete dialog. When the message details hold data, it asks the view
 * model to delete the message by id and then pops the navigation back stack. In every case it
 * hides the dialog last.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.quadeno.tenminmail.domain.model.messagedetails.MessageDetailsResponse
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import com.quadeno.tenminmail.util.Resource

class DeleteMessageConfirmAction(
    private val messageDetails: State<Resource<MessageDetailsResponse>>,
    private val messageViewModel: MessageViewModel,
    private val messageId: String,
    private val navController: NavHostController,
    private val showDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The State is read here at click time, so this sees the latest details rather than those
        // present when the action was built.
        val messageForDeletion = messageDetails.value.data
        // Without loaded data nothing is deleted and the screen stays open; only the dialog
        // closes.
        if (messageForDeletion != null) {
            messageViewModel.deleteMessageById(messageId)
            navController.popBackStack()
        }
        showDialog.value = false
    }
}
