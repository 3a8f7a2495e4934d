/*
 * Shows a search bar that opens expanded, filters the inbox messages held by messageViewModel as
 * the user types, and opens a tapped message's details. The typed text lives in local state, and
 * only a submit passes it to onSearchQueryChange. While the query is non-blank, the view model's
 * messages flow is observed and page 1 is fetched once. Tapping a result clears the old details
 * before navigating by message id.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.navigation.Screen

@Composable
fun SearchBarScreen(
    onSearchQueryChange: (String) -> Unit,
    onCloseClicked: () -> Unit,
    messageViewModel: MessageViewModel,
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    var searchQuery by remember { mutableStateOf("") }
    // Starts true, so the bar is expanded and focused on first display.
    var active by remember { mutableStateOf(true) }


    // Attached through the bar's modifier; SideEffect uses it only after composition, when the
    // node exists.
    val focusRequester = remember { FocusRequester() }

    val customSearchBarColors = SearchBarDefaults.colors(
        containerColor = MaterialTheme.colorScheme.background
    )


    // The list filters on every keystroke via searchQuery, while onSearch receives the text only
    // on keyboard submit.
    SearchBar(
        query = searchQuery,
        onQueryChange = { searchQuery = it },
        onSearch = onSearchQueryChange,
        active = active,
        onActiveChange = { newActive ->
            active = newActive
        },
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        placeholder = { Text(text = "Search") },
        leadingIcon = {

        },
        trailingIcon = {
            if (active) {
                // Delegates entirely to onCloseClicked; it neither clears searchQuery nor sets
                // active to false.
                IconButton(
                    onClick = onCloseClicked,
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close"
                    )
                }
            }
        },
        colors = customSearchBarColors,
        content = {
            if (searchQuery.isNotBlank()) {
                // Collected only while the query is non-blank; clearing the query removes this
                // block, so typing again restarts the LaunchedEffect and fetches page 1 again.
                val messages by messageViewModel.messages.collectAsState()
                // A null data payload yields an empty list, so no results show until the fetch
                // fills it.
                val currentHydraMembers = messages.data?.hydraMember ?: emptyList()
                // Once when results first show: a call on every recomposition would fetch again for
                // every list it fetched.
                LaunchedEffect(Unit) { messageViewModel.getMessages(1) }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Case-insensitive match on sender name, subject or intro, e.g. "pay" matches
                    // subject "Payment due"; a null subject or intro becomes "" and never matches
                    // a non-blank query.
                    val filteredResults = currentHydraMembers.filter { member ->
                        member.from.name.contains(searchQuery, ignoreCase = true) ||
                                (member.subject ?: "").contains(searchQuery, ignoreCase = true) ||
                                (member.intro ?: "").contains(searchQuery, ignoreCase = true)
                    }


                    LazyColumn(Modifier.fillMaxWidth()) {
                        items(filteredResults) { message ->
                            MessageItemSearchBar(message) { messageId ->
                                messageViewModel.clearMessageDetails()
                                // launchSingleTop keeps a repeat tap from stacking a second copy
                                // when that exact destination is already on top.
                                navController.navigate("${Screen.MessageDetails.route}/$messageId") {
                                    launchSingleTop = true
                                }
                            }
                        }


                    }

                }
            }
        }
    )
    // Runs after every successful recomposition, so focus is requested again each time while
    // active.
    SideEffect {
        if (active) {
            focusRequester.requestFocus()
        }
    }
}
