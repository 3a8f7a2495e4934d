/*
 * Renders the inbox: a list of received messages with loading, error and empty views, and it also
 * supplies the helpers that build each row. InboxScreen collects the view model's messages state
 * and triggers loads. It filters the members by a search string and hands the result to a
 * LazyColumn. MessageItem and MessageItemSearchBar draw a message card from one HydraMember, using
 * CircularBorder avatars, generateColor and formatCreationTime. SwipeToDeleteContainer wraps any
 * item so that an end-to-start swipe plays a shrink-and-fade exit before its onDelete callback
 * runs, and DeleteBackground draws a red layer with a trash icon behind such a swipe.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.domain.model.messages.HydraMember
import com.quadeno.tenminmail.domain.model.messages.MessageListResponse
import com.quadeno.tenminmail.presentation.ui.component.SvgLoader
import com.quadeno.tenminmail.util.Resource
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Chooses one of three bodies from the current Resource held in messageViewModel.messages:
 * placeholders while loading, an error view, or the message list. Scroll position comes from
 * messageViewModel.lazyListState, and the selected row index lives in saveable state, so the
 * effect below can scroll back to that row when the screen is composed again.
 */
@OptIn(
    ExperimentalSharedTransitionApi::class, ExperimentalMaterial3Api::class
)
@Composable
fun InboxScreen(
    messageViewModel: MessageViewModel,
    navController: NavHostController,
    paddingValues: PaddingValues,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope
) {
    // Plain remember state starting empty; it drives the filter below, and an empty query keeps
    // every message because any string contains "".
    var searchQuery by remember { mutableStateOf("") }
    // collectAsState recomposes this screen whenever the view model emits a new Resource, and
    // every branch below reads that latest value.
    val messagesState = messageViewModel.messages.collectAsState()
    // A state without data, such as a loading or error Resource, yields an empty list, so the
    // filter and the empty check below never see null.
    val hydraMemberList =
        messagesState.value.data?.hydraMember ?: emptyList<HydraMember>()

    // While the user pulls, nestedScroll on the Scaffold feeds scroll deltas into this state;
    // isRefreshing turns true once the pull passes the threshold.
    val pullToRefreshState = rememberPullToRefreshState()
    // The effect exists only while isRefreshing is true. When refreshAfterDelay ends the refresh
    // and the flag drops, this block leaves composition and its coroutine is cancelled; a later
    // pull launches a fresh one.
    if (pullToRefreshState.isRefreshing) {
        LaunchedEffect(true) {
            launch(Dispatchers.IO) {
                refreshAfterDelay(messageViewModel = messageViewModel, state = pullToRefreshState)
            }
        }
    }

    // Keyed on Unit, so it runs once each time InboxScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            loadMessages(messageViewModel = messageViewModel)
        }
    }
    // A message is kept if its sender name, subject or intro contains the query, ignoring case. A
    // null subject or intro counts as empty text, so it can only match an empty query.
    val filteredMessages =
        hydraMemberList.filter { member ->
            val nameContainsQuery = (member.from.name).contains(searchQuery, ignoreCase = true)
            val subjectContainsQuery = (member.subject ?: "").contains(searchQuery, ignoreCase = true)
            val contentContainsQuery = (member.intro ?: "").contains(searchQuery, ignoreCase = true)
            nameContainsQuery || subjectContainsQuery || contentContainsQuery
        }

    val lazyListState = messageViewModel.lazyListState
    // -1 means no row is selected. rememberSaveable keeps the index across configuration changes
    // and across returns from the detail screen, which the scroll-back logic below relies on.
    val selectedItemIndex = rememberSaveable { mutableStateOf(-1) }
    // Both keys are constants, so this runs once per entry into composition. It reloads page 1 and
    // refreshes the unseen count, then may restore the scroll position.
    LaunchedEffect(key1 = Unit, key2 = Dispatchers.IO) {
        messageViewModel.getMessages(1)
        messageViewModel.fetchUnseenMessageCount()
        // The block reads filteredMessages as it was when the effect started. With 20 items,
        // itemCount - 5 is 15, so indexes 15 to 19 scroll back. With 3 items the bound is -2, so
        // any selected index qualifies.
        if (selectedItemIndex.value != -1) {
            // Calculate the number of items in the list
            val itemCount = filteredMessages.size

            // Check if the selected item is among the last five
            val isLastItem = selectedItemIndex.value >= itemCount - 5

            if (isLastItem) {
                // Scroll back to the selected item
                messageViewModel.lazyListState.animateScrollToItem(selectedItemIndex.value)
            }
        }
    }

    // Only the top and bottom of the host's padding are applied, and contentWindowInsets is zero,
    // so no system insets are added a second time. nestedScroll is what lets list scrolls drive
    // the pull-to-refresh state.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = paddingValues.calculateTopPadding(),
                bottom = paddingValues.calculateBottomPadding()
            )
            .nestedScroll(pullToRefreshState.nestedScrollConnection),
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The state is bound to a local here so the Error branch can use the smart-cast
            // state.message.
            when (val state = messagesState.value) {
                is Resource.Loading -> {
                    // While loading, ten placeholder rows stand in for the messages.
                    LazyColumn(modifier = Modifier.fillMaxWidth())
                    {
                        TenPlaceholderItems(this)
                    }
                }

                is Resource.Error -> {

                    // The raw error message is shown above the illustration, followed by two fixed
                    // localized lines.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "Error: ${state.message}",
                                style = MaterialTheme.typography.labelLarge
                            )
                            SvgLoader(data = R.drawable.error)

                            Text(
                                text = stringResource(id = R.string.an_error_has_occurred),
                                fontWeight = FontWeight.Light,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Text(
                                text = stringResource(id = R.string.please_try_again_later),
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleSmall
                            )
                        }
                    }
                }

                else -> {
                    // This checks the unfiltered list, so the empty-inbox view appears only when
                    // there are no messages at all. A query that matches nothing leaves an empty
                    // LazyColumn in its place.
                    if (hydraMemberList.isEmpty()) {

                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                SvgLoader(data = R.drawable.inbox)
                                Text(
                                    text = stringResource(id = R.string.your_messages_will_be_shown_here),
                                    fontWeight = FontWeight.Light,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                Text(
                                    text = stringResource(id = R.string.your_current_inbox_is_empty),
                                    color = MaterialTheme.colorScheme.primary,
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.titleSmall
                                )

                            }
                        }
                    } else {


                        // The list state is read from messageViewModel rather than remembered in
                        // this composable, and it is the same object the scroll-back effect
                        // animates.
                        LazyColumn(modifier = Modifier.fillMaxWidth(),
                            state=lazyListState) {
                            // FilteredMessageItems returns a function that is invoked at once with
                            // this LazyListScope, so whatever items it adds land in this
                            // LazyColumn. The selected-index state is passed along so that it can
                            // be written there.
                            FilteredMessageItems(
                                filteredMessages,
                                sharedTransitionScope,
                                animatedContentScope,
                                messageViewModel,
                                navController,
                                selectedItemIndex
                            )(this)
                        }
                        // Aligned to the top-center of the Box over the list. It exists only in
                        // the non-empty branch, so the indicator is not drawn over the loading,
                        // error or empty views.
                        PullToRefreshContainer(
                            state = pullToRefreshState,
                            modifier = Modifier.align(
                                Alignment.TopCenter
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one message row. The card is a shared element keyed by "card" plus the message id, so it
 * animates with any element using that key in the other AnimatedContent state. A click passes the
 * id to onClick.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MessageItem(
    message: HydraMember?,
    onClick: (String) -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope
) {
    // Taken on every composition; formatCreationTime compares against it to decide between showing
    // a time or a date.
    val currentDateTime = LocalDateTime.now()
    // A null message or a null seen flag counts as unseen, so such rows get the amber dot and bold
    // text.
    val isMessageSeen = message?.seen ?: false
    Card(
        modifier =sharedTransitionScope.run {
            Modifier
                .fillMaxWidth()
                .sharedElement(
                    rememberSharedContentState(key = "card${message?.id}"),
                    animatedVisibilityScope =  animatedContentScope
                )}.clickable { onClick(message!!.id) },
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Display colored circle for unread messages
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(
                            color = if (isMessageSeen == false) Color(0xFFFFC107) else Color.Transparent,
                            shape = CircleShape
                        )
                )
                // The 12dp dot and this 8dp gap are always laid out, even when the dot is
                // transparent, so read and unread rows keep their text aligned.
                Spacer(modifier = Modifier.width(8.dp))

                // The avatar label and its color come from the same value: the sender name if it
                // is non-empty, otherwise the part of the address before '@'. The same sender
                // therefore always gets the same letter and color.
                CircularBorder(
                    text = message?.from?.name?.takeIf { it.isNotEmpty() }
                        ?: (message?.from?.address?.substringBefore('@') ?: ""),
                    color = generateColor(
                        message?.from?.name?.takeIf { it.isNotEmpty() }
                            ?: (message?.from?.address?.substringBefore('@') ?: "")
                    ), sharedTransitionScope = sharedTransitionScope, animatedContentScope = animatedContentScope, modifier = Modifier
                )

                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth()
                ) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // Unlike the avatar, the title falls back to the full address. weight(1f)
                        // takes the leftover width so the time text keeps its own size.
                        Text(
                            text = message?.from?.name?.takeIf { it.isNotEmpty() } ?: (message?.from?.address
                                ?: ""),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            fontWeight = if (isMessageSeen == false) FontWeight.Bold else FontWeight.Normal, // Highlight unread messages
                            color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                            modifier = Modifier.weight(1f) // Allow the Text to expand and take all available space
                        )

                        Spacer(modifier = Modifier.width(12.dp)) // Fixed space between elements

                        // A missing createdAt becomes "", which formatCreationTime passes to ISO
                        // parsing.
                        Text(
                            text = formatCreationTime(message?.createdAt ?: "", currentDateTime),
                            fontWeight = if (isMessageSeen == false) FontWeight.Bold else FontWeight.Normal, // Highlight unread messages
                            color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.wrapContentWidth(Alignment.End) // Ensure it takes only the needed space and sticks to the end
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // A null, empty or whitespace-only subject shows "(no subject)". With an
                        // attachment the subject is capped at 250dp so the paperclip icon still
                        // fits on the row.
                        Text(
                            text = if (message?.subject.isNullOrBlank()) "(no subject)" else message?.subject!!,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            fontWeight = if (isMessageSeen == false) FontWeight.Bold else FontWeight.Normal, // Highlight unread messages
                            color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = if (message?.hasAttachments == true) Modifier.width(250.dp) else
                                Modifier
                        )
                        if (message?.hasAttachments == true) {
                            Icon(
                                painter = painterResource(id = R.drawable.paperclip),
                                contentDescription = "Attachment",
                                modifier = Modifier.size(14.dp)
                            )
                        }
                    }

                    Text(
                        text = message?.intro ?: "",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Same card as MessageItem for search results, without the unread dot and without any
 * shared-element modifier. Clicking also needs a non-null message, for message!!.id.
 */
@Composable
fun MessageItemSearchBar(
    message: HydraMember?,
    onClick: (String) -> Unit
) {
    val currentDateTime = LocalDateTime.now()
    val isMessageSeen = message?.seen ?: false
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(message!!.id) },
        shape = RectangleShape,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Uses the same name-or-address-prefix label as MessageItem, so a sender's avatar
                // letter and color match in both lists.
                CircularBorderSearchBar(
                    text = message?.from?.name?.takeIf { it.isNotEmpty() }
                        ?: (message?.from?.address?.substringBefore('@') ?: ""),
                    color = generateColor(
                        message?.from?.name?.takeIf { it.isNotEmpty() }
                            ?: (message?.from?.address?.substringBefore('@') ?: "")
                    )
                )

                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth()
                ) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = message?.from?.name?.takeIf { it.isNotEmpty() } ?: (message?.from?.address
                                ?: ""),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            fontWeight = if (isMessageSeen == false) FontWeight.Bold else FontWeight.Normal, // Highlight unread messages
                            color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                            modifier = Modifier.weight(1f) // Allow the Text to expand and take all available space
                        )

                        Spacer(modifier = Modifier.width(12.dp)) // Fixed space between elements

                        Text(
                            text = formatCreationTime(message?.createdAt ?: "", currentDateTime),
                            fontWeight = if (isMessageSeen == false) FontWeight.Bold else FontWeight.Normal, // Highlight unread messages
                            color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                            style = MaterialTheme.typography.bodySmall,
                            modifier = Modifier.wrapContentWidth(Alignment.End) // Ensure it takes only the needed space and sticks to the end
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = if (message?.subject.isNullOrBlank()) "(no subject)" else message?.subject!!,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            fontWeight = if (isMessageSeen == false) FontWeight.Bold else FontWeight.Normal, // Highlight unread messages
                            color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = if (message?.hasAttachments == true) Modifier.width(250.dp) else
                                Modifier
                        )
                        if (message?.hasAttachments == true) {
                            Icon(
                                painter = painterResource(id = R.drawable.paperclip),
                                contentDescription = "Attachment",
                                modifier = Modifier.size(14.dp)
                            )
                        }
                    }

                    Text(
                        text = message?.intro ?: "",
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        color = if (isMessageSeen == false) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.onTertiary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * A 48dp circle filled with the color at 80% alpha, showing the first character of text in
 * uppercase. text must have at least one character, since first() throws on an empty string. The
 * given modifier is placed at the front of the chain.
 */
@Composable
@OptIn( ExperimentalSharedTransitionApi::class)
fun CircularBorder(
    text: String,
    color: Color,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    modifier: Modifier
) {
    Box(
        modifier =  modifier
            .size(48.dp) // Adjust the size as needed
            .background(color = color.copy(alpha = 0.80f), shape = CircleShape),
    ) {
        // Only the first character is shown. For "bob" the label is "B".
        Text(
            text = text.first().uppercaseChar().toString(),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * The same 48dp initial avatar as CircularBorder, with a fixed modifier chain. It has the same
 * non-empty requirement on text.
 */
@Composable
fun CircularBorderSearchBar(
    text: String,
    color: Color
) {
    Box(
        modifier =  Modifier
            .size(48.dp) // Adjust the size as needed
            .background(color = color.copy(alpha = 0.80f), shape = CircleShape),
    ) {
        // Same first-character rule as CircularBorder. uppercaseChar maps one char to one char, so
        // the label is always a single character.
        Text(
            text = text.first().uppercaseChar().toString(),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Returns a clock time for messages from today and a short month-day for older ones. createdAt
 * must be ISO-8601 with an offset, or parse throws DateTimeParseException.
 */
private fun formatCreationTime(createdAt: String, currentDateTime: LocalDateTime): String {
    // The timestamp is moved to the device zone before its offset is dropped. With the device at
    // +02:00, 23:30 at offset +00:00 becomes 01:30 on the next local day, and that local day is
    // the one compared below.
    val createdAtDateTime =
        ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDateTime()

    // The patterns use the default locale for the month name and the AM/PM marker. For example,
    // 15:05 prints as "3:05 PM".
    val timeFormatter = DateTimeFormatter.ofPattern("h:mm a")
    val dateFormatter = DateTimeFormatter.ofPattern("MMM dd")

    // Only the calendar date is compared, not elapsed hours, so a message from 23:59 yesterday
    // shows a date even if it arrived one minute ago.
    return if (createdAtDateTime.toLocalDate() == currentDateTime.toLocalDate()) {
        createdAtDateTime.format(timeFormatter)
    } else {
        createdAtDateTime.format(dateFormatter)
    }
}

/**
 * Maps a string to one of 14 fixed colors. The result depends only on the sum of its character
 * codes, so the same name always gets the same color and anagrams share one.
 */
fun generateColor(name: String): Color {
    val colors = listOf(
        Color(0xFFD32F2F), Color(0xFFC2185B), Color(0xFF388E3C), Color(0xFF689F38),
        Color(0xFFFBC02D), Color(0xFF303F9F), Color(0xFF1976D2), Color(0xFF0288D1),
        Color(0xFF0097A7), Color(0xFF00796B), Color(0xFFF57C00), Color(0xFF5D4037),
        Color(0xFF512DA8), Color(0xFF7B1FA2)
    )

    // For "Al": 65 + 108 = 173, and 173 % 14 = 5, so it picks the sixth color. An empty name sums
    // to 0 and picks the first.
    val hash = name.sumOf { it.code }
    return colors[hash % colors.size]
}

/**
 * Wraps content so that only an end-to-start swipe can dismiss it. The row then shrinks upward and
 * fades over animationDuration milliseconds, and onDelete runs only after that delay.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> SwipeToDeleteContainer(
    item: T,
    onDelete: (T) -> Unit,
    animationDuration: Int = 500,
    content: @Composable (T) -> Unit
) {
    var isRemoved by remember { mutableStateOf(false) }
    // Confirming only EndToStart means other target values are rejected and the box settles back.
    // On acceptance, isRemoved flips and starts the exit animation.
    val swipeDismissState: SwipeToDismissBoxState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                isRemoved = true
                true
            } else {
                false
            }
        }
    )

    // Keyed on isRemoved, so it restarts when the flag flips to true. Waiting animationDuration,
    // 500 ms by default, lets the 500 ms shrink finish before onDelete can remove the item from
    // the list.
    LaunchedEffect(key1 = isRemoved) {
        if (isRemoved) {
            delay(animationDuration.toLong())
            onDelete(item)
        }
    }

    // Hiding the content runs shrinkVertically toward the top plus fadeOut. After that the item is
    // no longer drawn, even before onDelete has run.
    AnimatedVisibility(
        visible = !isRemoved,
        exit = shrinkVertically(
            animationSpec = tween(durationMillis = animationDuration),
            shrinkTowards = Alignment.Top
        ) + fadeOut()
    ) {
        // Start-to-end dismissal is disabled here as well, so a right swipe does not move the
        // content at all.
        SwipeToDismissBox(
            state = swipeDismissState,
            backgroundContent = swipeDeleteBackground(swipeDismissState),
            enableDismissFromStartToEnd = false,
            enableDismissFromEndToStart = true
        ) {
            content(item)
        }
    }
}

/**
 * Draws the layer behind a swipe: red with a white trash icon at the end, where an end-to-start
 * swipe uncovers it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeleteBackground(swipeDismissState: SwipeToDismissBoxState) {
    // It turns transparent once the state has settled at EndToStart, so the red shows only while
    // the swipe is still in progress.
    val color = if (swipeDismissState.currentValue == SwipeToDismissBoxValue.EndToStart) Color.Transparent
    else Color.Red
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color)
            .padding(16.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(imageVector = Icons.Default.Delete, contentDescription = null, tint = Color.White)
    }
}
