/*
 * Back action: pops the navigation back stack, then asks the view model to fetch the unseen
 * message count again, in that order.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import androidx.navigation.NavHostController

import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel

class PopBackAndRefreshCount(
    private val navController: NavHostController,
    private val messageViewModel: MessageViewModel
) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
        messageViewModel.fetchUnseenMessageCount()
    }
}
