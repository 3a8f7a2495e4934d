/*
 * Renders the accounts screen as two tabs: one lists the view model's default accounts, the other
 * lists its allAccounts flow. Each account is shown as a card with its email, a masked password,
 * and active and expired markers. AccountsScreen collects both flows as state, starts loadAccounts
 * once on the IO dispatcher, and passes each list to the tab that is selected. Both tabs give
 * every card the same SnackbarHostState and CoroutineScope, so copy actions on any card report
 * through the one snackbar host in this screen's Scaffold. A card tap passes the account's
 * accountId to a handler built for that account. Expiry and creation times are parsed from ISO
 * offset strings and shown in the device's zone.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import com.quadeno.tenminmail.presentation.ui.component.SvgLoader
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Padding comes from the caller, not the Scaffold: the top and bottom values of paddingValues pad
 * the column, and the bottom value also pads the snackbar host. The selected tab lives in
 * composition state and starts at the first tab.
 */
@Composable
fun AccountsScreen(
    accountViewModel: AccountViewModel, navigateToHome: () -> Unit, paddingValues: PaddingValues
) {
    // Both lists start empty until their flows emit, so on the first frames each tab shows its
    // empty-state content until data arrives.
    val allAccounts by accountViewModel.allAccounts.collectAsState(initial = listOf())
    val defaultAccounts by accountViewModel.defaultAccounts.collectAsState(initial = listOf())

    // Keyed on Unit, the effect runs once when the screen enters composition and is not restarted
    // by recomposition. The child job on Dispatchers.IO belongs to the effect's scope, so leaving
    // the screen cancels it.
    LaunchedEffect(key1 = Unit) {
        launch(Dispatchers.IO){
            loadAccounts(accountViewModel)
        }
    }

    // Remembered so the same host survives recomposition. It and the scope below are handed down
    // to every card so that copy actions can show their messages in this Scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    val topSystemPadding = paddingValues.calculateTopPadding()
    val bottomSystemPadding = paddingValues.calculateBottomPadding()

    // Order matters: index 0 is the default-accounts tab and index 1 the created-accounts tab,
    // matching the when branches below.
    val tabs = listOf(stringResource(R.string.default_accounts), stringResource(R.string.created_accounts))
    val selectedTabIndex = remember { mutableStateOf(0) }

    // WindowInsets given only a left value leaves the other sides at zero, so the Scaffold adds no
    // inset padding of its own and the system padding comes only from paddingValues.
    var contentWindowInsets =
        WindowInsets(
            left = 0.dp
        )

    Scaffold(modifier = Modifier.fillMaxSize(), snackbarHost = {
        Box(modifier = Modifier.padding(bottom = bottomSystemPadding)) {
            // Wrapped in a Box padded by the bottom system padding, so snackbars appear above that
            // area rather than under it.
            SnackbarHost(
                hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }, containerColor = MaterialTheme.colorScheme.background, contentWindowInsets = contentWindowInsets) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topSystemPadding, bottom = bottomSystemPadding)
        ) {
            // The custom indicator looks up tabPositions by the selected index. That index stays
            // in range because onClick only sets values produced by forEachIndexed over the two
            // titles.
            TabRow(selectedTabIndex = selectedTabIndex.value,
                modifier = Modifier.fillMaxWidth(),
                containerColor = MaterialTheme.colorScheme.background,
                indicator = { tabPositions ->
                    Box(
                        Modifier
                            .tabIndicatorOffset(tabPositions[selectedTabIndex.value])
                            .height(4.dp)
                            .padding(vertical = 2.dp)
                            .background(
                                color = MaterialTheme.colorScheme.primary,
                                shape = MaterialTheme.shapes.small
                            ))
                },
                tabs = {
                    tabs.forEachIndexed { index, tabTitle ->
                        Tab(selected = selectedTabIndex.value == index,
                            modifier = Modifier.padding(
                                vertical = 4.dp, horizontal = 4.dp
                            ),
                            onClick = {
                                selectedTabIndex.value = index
                            },
                            text = {
                                Text(
                                    text = tabTitle,
                                    style = MaterialTheme.typography.titleSmall,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    color = if (selectedTabIndex.value == index) {
                                        MaterialTheme.colorScheme.primary
                                    } else {
                                        MaterialTheme.colorScheme.onSurface
                                    })
                            })
                    }
                })

            // Only the selected tab is composed. Switching tabs drops the other tab from
            // composition, so its per-card remembered state, such as password visibility, starts
            // over when it returns.
            when (selectedTabIndex.value) {
                0 -> {
                    DefaultAccountsTab(
                        defaultAccounts, accountViewModel,
                        navigateToHome, snackbarHostState, coroutineScope
                    )
                }

                1 -> {
                    CreatedAccountsTab(
                        allAccounts,
                        accountViewModel ,
                        navigateToHome , snackbarHostState , coroutineScope
                    )
                }
            }
        }
    }

}

/**
 * Shows a centered message when the list is empty. Otherwise it shows one DefaultAccountItem per
 * account, each with a click handler built for that account by DefaultAccountSelectedHandler.
 */
@Composable
fun DefaultAccountsTab(defaultAccounts : List<EmailAccountEntity>,
                       accountViewModel: AccountViewModel,
                       navigateToHome: () -> Unit ,
                       snackbarHostState: SnackbarHostState,
                       coroutineScope: CoroutineScope
) {
    if (defaultAccounts.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.no_default_accounts_found),
                style = MaterialTheme.typography.titleLarge
            )
        }
    } else {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            items(
                items = defaultAccounts
            ) { account ->
                DefaultAccountItem(account = account ,
                    onClick = DefaultAccountSelectedHandler(account, accountViewModel, navigateToHome),
                    snackbarHostState = snackbarHostState,
                    coroutineScope = coroutineScope,
                    accountViewModel = accountViewModel
                )
            }
        }
    }

}

/**
 * Same shape as the default tab but for allAccounts. It shows an illustration and two lines of
 * text when the list is empty, and otherwise one AccountItem per account, whose card click goes
 * through the handler ActivateAccountAction builds for it.
 */
@Composable
fun CreatedAccountsTab(allAccounts : List<EmailAccountEntity>,
                       accountViewModel: AccountViewModel,
                       navigateToHome: () -> Unit ,
                       snackbarHostState: SnackbarHostState,
                       coroutineScope: CoroutineScope
) {
    if (allAccounts.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column (verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally){
                SvgLoader(data = R.drawable.accounts)
                Text(text = stringResource(R.string.your_created_accounts_will_be_shown_here),
                    fontWeight = FontWeight.Light ,
                    style = MaterialTheme.typography.titleMedium)
                Text(text = stringResource(R.string.currently_you_have_no_created_accounts ),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall)
            }
        }
    } else {
        // The list state is remembered inside this tab, so the scroll position lasts while the tab
        // stays composed but resets after switching tabs.
        LazyColumn(modifier = Modifier
            .fillMaxWidth(),
            state = rememberLazyListState()) {
            items(
                items = allAccounts
            ) { account ->
                AccountItem(
                    account = account,
                    onClick = ActivateAccountAction(account, accountViewModel, navigateToHome),
                    accountViewModel = accountViewModel,
                    snackbarHostState = snackbarHostState,
                    coroutineScope = coroutineScope
                )
            }
        }
    }

}

/**
 * Card for one account in the created list. Unlike DefaultAccountItem, it shortens a visible
 * password and adds a creation-time row. A tap on the card passes account.accountId to onClick,
 * while taps on the email or the shown password go to their own clickables and copy instead.
 */
@Composable
fun AccountItem(
    account: EmailAccountEntity,
    onClick: (String) -> Unit,
    accountViewModel: AccountViewModel,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope
) {
    // Remembered per item, so each card toggles its own password independently, and the password
    // starts hidden.
    val passwordVisible = remember { mutableStateOf(false) }
    val clipboardManager = LocalClipboardManager.current
    // The clock is read at composition and compared with retentionAt, which must be an ISO offset
    // date-time or parsing throws. The retention instant is first moved to the device zone, so
    // with retentionAt at 14:30+02:00, a device on UTC counts the account as expired after 12:30
    // local time. The label changes only when the card recomposes.
    val currentDateTime = LocalDateTime.now()

    // Check if the account has expired
    val isExpired = currentDateTime.isAfter(
        ZonedDateTime.parse(account.retentionAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDateTime()
    )

    // Truncate the password if needed
    val displayPassword =
        if (passwordVisible.value) account.password
            .take(20)
            .plus(if (account.password.length > 20) "..." else "")
        else account.password

    // Localized strings for snackbar messages
    val copiedToClipboardMessage = stringResource(R.string.copied_to_clipboard)
    // Both messages are resolved here because stringResource is composable and cannot be called
    // inside the click lambdas that show the snackbar.
    val pwdCopiedToClipboardMessage = stringResource(R.string.pwd_copied_to_clipboard)

    // Main card for the account item
    ElevatedCard(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp)
        .clickable { onClick(account.accountId) },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.onPrimary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.dp
        )) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.padding(16.dp)) {
                // Display the account email
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight of 4 against the spacer's weight of 1 gives the email four fifths
                    // of the width left after the status icon, so a long address ends in an
                    // ellipsis instead of crowding the icon out.
                    Text(
                        text = account.email,
                        modifier = Modifier
                            .weight(4f)
                            .clickable(
                                onClick = CopyEmailAction(clipboardManager, account, coroutineScope, snackbarHostState, copiedToClipboardMessage)
                            ),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Active icon
                    ActiveStatusIcon(
                        imageVector = Icons.Filled.Circle, isActive = account.active
                    )
                }

                // Display the password with visibility toggle
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The copy handler is attached only while the password is visible, so the
                    // masked text cannot be tapped to copy.
                    if (passwordVisible.value) {
                        // displayPassword is at most 20 characters plus "..." when longer: a
                        // 25-character password shows its first 20 followed by "...", 23
                        // characters in all, while a password of 20 or fewer is shown whole.
                        Text(
                            text = displayPassword,
                            modifier = Modifier.clickable(
                                onClick = CopyPasswordAction(clipboardManager, account, coroutineScope, snackbarHostState, pwdCopiedToClipboardMessage)
                            ),
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    } else {
                        // The mask is a fixed ten asterisks, so the masked row does not reveal the
                        // password's length.
                        Text(
                            text = "**********",
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    // Flipping this state recomposes the row, switching the text, the icon and its
                    // content description together.
                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        Icon(
                            imageVector = if (passwordVisible.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                            contentDescription = if (passwordVisible.value) "Hide password" else "Show password"
                        )
                    }
                }

                // Display the account creation time
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // formatCreationTime parses createdAt as an ISO offset date-time, so a value
                    // in any other shape throws during composition.
                    Text(
                        text = formatCreationTime(account.createdAt, currentDateTime),
                        color = MaterialTheme.colorScheme.onTertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            // Expired label
            if (isExpired) {
                // Aligned to the bottom end of the outer Box, the label overlays the card's column
                // rather than taking a row of its own.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 16.dp)
                        .background(Color(0xFFFFCDD2), shape = MaterialTheme.shapes.medium)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.expired),
                        color = Color.Red,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

// Formats the creation time to a readable format
private fun formatCreationTime(createdAt: String, currentDateTime: LocalDateTime): String {
    // ofPattern without a locale uses the default locale, so month names and the AM/PM marker
    // follow the device. A creation time of 13:05Z on a device at UTC+1 ends in "2:05 PM".
    val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy, h:mm a")
    val creationZonedDateTime =
        ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    // withZoneSameInstant keeps the instant and changes only the zone, so the clock time shown is
    // the device's local time for that moment, not the offset written in createdAt.
    return creationZonedDateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        .format(formatter)
}


/**
 * Card for one default account, with the same email, status, mask and expiry layout as
 * AccountItem. Here the visible password is shown whole, limited only by maxLines and the
 * ellipsis, and there is no creation-time row.
 */
@Composable
fun DefaultAccountItem(
    account: EmailAccountEntity,
    onClick: (String) -> Unit,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    accountViewModel: AccountViewModel
) {
    val passwordVisible = remember { mutableStateOf(false) }
    val clipboardManager = LocalClipboardManager.current
    // snackbar strings
    val copiedToClipboardMessage = stringResource(R.string.copied_to_clipboard)
    val pwdCopiedToClipboardMessage = stringResource(R.string.pwd_copied_to_clipboard)

    val currentDateTime = LocalDateTime.now()

    // Same expiry test as in AccountItem: retentionAt must parse as an ISO offset date-time, is
    // shifted to the device zone, and is compared with the clock read just above.
    val isExpired = currentDateTime.isAfter(
        ZonedDateTime.parse(
            account.retentionAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME
        ).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
    )

    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clickable { onClick(account.accountId) },
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.onPrimary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.dp
        )
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike in AccountItem, the email has no weight here; the spacer takes the
                    // leftover width, so the status icon sits at the end of the row.
                    Text(
                        text = account.email,
                        modifier = Modifier
                            .clickable(
                                onClick = CopyEmailAction(clipboardManager, account, coroutineScope, snackbarHostState, copiedToClipboardMessage)
                            ),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.ExtraBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    ActiveStatusIcon(
                        imageVector = Icons.Filled.Circle, isActive = account.active
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // As in AccountItem, copying is possible only while the password is visible.
                    if (passwordVisible.value) {
                        Text(
                            text = account.password,
                            modifier = Modifier.clickable(
                                onClick = CopyPasswordAction(clipboardManager, account, coroutineScope, snackbarHostState, pwdCopiedToClipboardMessage)
                            ),
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    } else {
                        Text(
                            text = "**********",
                            color = MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        Icon(
                            imageVector = if (passwordVisible.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                            contentDescription = if (passwordVisible.value) "Hide password" else "Show password"
                        )
                    }

                }

            }
            // Overlaid at the bottom end in the same way as AccountItem's label.
            if (isExpired) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 16.dp)
                        .background(Color(0xFFFFCDD2), shape = MaterialTheme.shapes.medium)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = stringResource(R.string.expired),
                        color = Color.Red,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}



/**
 * Draws the given vector at 24 dp, tinted by isActive. The content description is the same fixed
 * text in both states, so the state shows only through the tint.
 */
@Composable
fun ActiveStatusIcon(
    imageVector: androidx.compose.ui.graphics.vector.ImageVector,
    isActive: Boolean
) {
    Icon(
        imageVector = imageVector,
        contentDescription = "Active status",
        modifier = Modifier.size(24.dp),
        tint = if (isActive) {
            Color(0xFF0BDA51) // Green for active
        } else {
            // Half transparency keeps the inactive marker visible but faded.
            Color.LightGray.copy(alpha = 0.5f) // Light gray for inactive
        }
    )
}
