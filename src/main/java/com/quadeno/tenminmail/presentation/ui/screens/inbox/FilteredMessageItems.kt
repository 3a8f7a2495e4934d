package com.quadeno.tenminmail.presentation.ui.screens.inbox

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.domain.model.messages.HydraMember
import com.quadeno.tenminmail.navigation.Screen

internal class FilteredMessageItems(
    private val filteredHydraMembers: List<HydraMember>,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedContentScope: AnimatedContentScope,
    private val messageViewModel: MessageViewModel,
    private val navController: NavHostController,
    private val selectedItemIndex: MutableState<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // index counts positions in filteredHydraMembers, not the full inbox, so selectedItemIndex
        // only matches this filtered list. Details are cleared before navigating so the details
        // screen starts without the previously opened message. Rows are keyed by message, so a
        // row swiped away stays with its message when the list reloads.
        lazyColumn.itemsIndexed(filteredHydraMembers, key = { _, member -> member.id }) { index, member ->
            SwipeToDeleteContainer(item = member, onDelete = { messageViewModel.deleteMessageById(it.id) }) {
                MessageItem(
                    message = member,
                    onClick = { messageId ->
                        selectedItemIndex.value = index
                        messageViewModel.clearMessageDetails()
                        navController.navigate(Screen.MessageDetails.route + "/${member.id}") {
                            // If this same message route is already on top, it is reused rather than
                            // stacked again.
                            launchSingleTop = true
                        }
                        Log.d("InboxScreenID", "Message ID: ${member.id}")
                    },
                    sharedTransitionScope = sharedTransitionScope,
                    animatedContentScope = animatedContentScope
                )
            }
        }
    }
}
