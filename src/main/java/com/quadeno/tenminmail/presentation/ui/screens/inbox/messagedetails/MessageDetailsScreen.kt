/*
 * Builds the message details screen. On entry it requests the message's details and marks the
 * message read, then shows a shimmer, an error panel or the message content according to the view
 * model's Resource state. The content shows the subject, sender, local date, the HTML body in a
 * WebView with JavaScript off, and a row of attachment cards. Each card downloads through
 * DownloadManager, sending the account token as a bearer header. A delete dialog driven by one
 * shared showDialog state is opened from the top bar and closed by CloseDialogAction or
 * DeleteMessageConfirmAction.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.VideoFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.data.remote.ApiService
import com.quadeno.tenminmail.domain.model.messagedetails.Attachment
import com.quadeno.tenminmail.domain.model.messagedetails.MessageDetailsResponse
import com.quadeno.tenminmail.presentation.ui.component.SecondaryTopAppBar
import com.quadeno.tenminmail.presentation.ui.component.ShimmerMessageDetailsItem
import com.quadeno.tenminmail.presentation.ui.component.SvgLoader
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.CircularBorder
import com.quadeno.tenminmail.presentation.ui.screens.inbox.MessageViewModel
import com.quadeno.tenminmail.presentation.ui.screens.inbox.generateColor
import com.quadeno.tenminmail.util.Resource
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen for one message. messageId drives both the fetch and the delete. The two transition
 * scopes are used for the shared-element animation of the outer box and are also handed down to
 * the content.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MessageDetailsScreen(
    messageId: String,
    navController: NavHostController,
    messageViewModel: MessageViewModel,
    accountViewModel: AccountViewModel,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope
) {
    val token by messageViewModel.activeAccountToken.collectAsState()
    // Kept as a State object as well as delegated, because DeleteMessageConfirmAction reads its
    // value when the button is clicked, not during this composition.
    val messageDetailsState = messageViewModel.messageDetails.collectAsState()
    val messageDetails by messageDetailsState

    // remember keeps the dialog flag across recompositions. The open, close and confirm actions
    // all write this same state object.
    val showDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so the fetch and the mark-as-read run once, when the screen enters
    // composition, not on every recomposition. They run on the IO dispatcher.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            markMessageOpened(messageViewModel, messageId)
        }
    }

    // The dialog is composed only while the flag is true. Tapping outside it and the No button
    // both only hide it, while Yes goes through the delete action.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = CloseDialogAction(showDialog),
            title = { Text(text = stringResource(R.string.delete_message)) },
            text = { Text(text = stringResource(R.string.are_you_sure_you_want_to_delete_this_message)) },
            confirmButton = {
                Button(
                    onClick = DeleteMessageConfirmAction(messageDetailsState, messageViewModel, messageId, navController, showDialog)
                ) {
                    Text(text = stringResource(R.string.yes))
                }
            },
            dismissButton = {
                TextButton(onClick = CloseDialogAction(showDialog)) {
                    Text(text = stringResource(R.string.no))
                }
            }
        )
    }
    // The back icon clears the view model's message details before popping back and refreshing the
    // unseen count. The action icon opens the delete dialog.
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            SecondaryTopAppBar(
                title = "",
                navigationIconClick = {
                    messageViewModel.clearMessageDetails()
                    PopBackAndRefreshCount(navController, messageViewModel)()
                },
                actionIconClick = OpenDialogAction(showDialog),
                navController = navController,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(0.dp)
    ) { padding ->

        Box(
            modifier = with(sharedTransitionScope) {
                // The shared-element key includes the message id, e.g. id "42" gives "card42".
                // While the data is still null, the key becomes "cardnull".
                Modifier
                    .fillMaxSize()
                    .sharedElement(
                        state = rememberSharedContentState(key = "card${messageDetails.data?.id}"),
                        animatedVisibilityScope = animatedContentScope
                    )
            }
                .verticalScroll(rememberScrollState())
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {
            // Each Resource subtype chooses one body. The else branch renders nothing for any
            // other state.
            when (val messageDetailsResponse = messageDetails) {
                is Resource.Loading -> ShimmerMessageDetailsItem()
                is Resource.Error -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // Shows the Resource's error message as is, above the generic
                            // illustration and the two fixed lines of text.
                            Text(
                                text = "Error: ${messageDetailsResponse.message}",
                                style = MaterialTheme.typography.labelLarge
                            )
                            SvgLoader(
                                data = R.drawable.error
                            )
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

                is Resource.Success -> {
                    // data can still be null on Success. MessageDetailsContent handles that case
                    // with its delayed no-details message.
                    val messageDetailsData = messageDetailsResponse.data
                    // Requires the active account token to be non-null by the time details
                    // succeed, because token!! throws otherwise.
                    MessageDetailsContent(
                        response = messageDetailsData,
                        accountViewModel,
                        token!!,
                        sharedTransitionScope,
                        animatedContentScope
                    )
                }

                else -> {}
            }

        }
    }
}

/**
 * Shows an HTML body in a WebView with JavaScript off, wrapped in dark CSS when the account is in
 * dark mode. It reports page load start and finish through onLoadingChanged. The HTML is loaded
 * only after a 500 ms delay has set isDelayFinished; before that the WebView stays empty.
 */
@Composable
fun WebViewContent(
    htmlContent: String,
    accountViewModel: AccountViewModel,
    onLoadingChanged: (Boolean) -> Unit
) {
    // isDelayFinished gates loading the HTML in update. isLoading follows the page start and
    // finish events of the client below.
    var isDelayFinished by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(true) }

    // Collected as state, so a theme change recomposes this function and rebuilds
    // styledHtmlContent.
    val isDarkTheme by accountViewModel.isDarkMode.collectAsState()


    // In dark mode the message body is wrapped in a page with dark colours
    val styledHtmlContent = if (isDarkTheme) {
        """
            <html>
            <head><style>
    body {
        background-color: #121212;
        color: #ffffff;
    }
    a {
        color: #bb86fc;
    }
    /* Add more CSS rules as needed to style the content */
</style></head>
            <body>$htmlContent</body>
            </html>
        """.trimIndent()
    } else {
        // In light mode the HTML is used unchanged, with the WebView's default background.
        htmlContent
    }

    // The content is only loaded into the WebView once this short delay has passed
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            // Setting the flag after the wait triggers a recomposition, and it is the update block
            // of the AndroidView that then loads the content.
            delay(500)
            isDelayFinished = true
        }
    }

    // factory runs once, when the WebView is created, so the client and the background are fixed
    // at that point. update is the part that runs again on later recompositions.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // JavaScript stays off, so scripts in the message body do not run.
                settings.javaScriptEnabled = false
                // The black view background reflects the theme at creation time only. A later
                // theme switch changes the CSS wrapper but not this background.
                if(isDarkTheme) {

                    setBackgroundColor(android.graphics.Color.BLACK)
                }
                setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
                webViewClient = object : WebViewClient() {
                    // onPageStarted and onPageFinished keep the local flag and the caller's
                    // progress bar in step: true at the start of a page, false at its end.
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        isLoading = true
                        onLoadingChanged(true)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        isLoading = false
                        onLoadingChanged(false)
                    }

                    // Links from the message open outside the app; one that no app opens is ignored
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                        } catch (e: ActivityNotFoundException) {
                        }
                        return true
                    }
                }
            }
        },
        update = { webView ->
            if (isDelayFinished) {
                // Runs only once the delay has finished. The possibly dark-wrapped HTML is loaded
                // with no base URL and no history URL.
                webView.loadDataWithBaseURL(
                    null,
                    styledHtmlContent,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    )
}

/**
 * Shows one attachment as a card, with an icon picked from its content type and its shortened
 * filename. Tapping the card queues a download of the API base URL joined with the attachment's
 * downloadUrl, authorised with the token.
 */
@Composable
fun AttachmentCard(attachment: Attachment, context: Context, token: String) {
    // Looked up on every composition and handed to downloadAttachment when the card is clicked.
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    Column(
        modifier = Modifier.padding(8.dp)
    ) {
        ElevatedCard(
             modifier = Modifier
                 .fillMaxWidth()
                 .clickable {
                     // The attachment's downloadUrl is appended to ApiService.baseUrl() as it is,
                     // with no separator added or removed.
                     val downloadUrl = "${ApiService.baseUrl()}${attachment.downloadUrl}"
                     Log.d("AttachmentCard", "Download URL: $downloadUrl")
                     downloadAttachment(
                         downloadUrl = downloadUrl,
                         filename = attachment.filename,
                         downloadManager = downloadManager,
                         token = token,
                         contentType = attachment.contentType,
                         context = context
                     )
                 }
         ) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only exact MIME strings match. image/jpg and image/png get the image icon,
                    // while image/jpeg and upper-case variants fall through to the generic
                    // paperclip.
                    when (attachment.contentType) {
                        "image/jpg", "image/png" -> {
                            Icon(
                                imageVector = Icons.Filled.Image,
                                contentDescription = "Image Attachment",
                                tint = Color.Red
                            )
                        }

                        "application/pdf" -> {
                            Icon(
                                imageVector = Icons.Filled.PictureAsPdf,
                                contentDescription = "PDF Attachment",
                                tint = Color.Red
                            )
                        }

                        "video/mp4" -> {
                            Icon(
                                imageVector = Icons.Filled.VideoFile,
                                contentDescription = "Video Attachment",
                                tint = Color.Red
                            )
                        }

                        else -> {
                            Icon(
                                imageVector = Icons.Filled.AttachFile,
                                contentDescription = "Attachment",
                                tint = Color.Red
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(4.dp))
                    // Names longer than 20 characters are cut to their first 20 plus "...", so a
                    // 25-character name shows 23 characters. maxLines and Ellipsis trim further if
                    // the row is too narrow.
                    Text(
                        text = if (attachment.filename.length > 20) {
                            attachment.filename.take(20) + "..."
                        } else {
                            attachment.filename
                        },
                        style = MaterialTheme.typography.labelLarge,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }
}

/**
 * Lays the attachments out in a horizontally scrolling LazyRow, one AttachmentCard per attachment.
 * All the cards share the same context and token.
 */
@Composable
fun AttachmentList(attachments: List<Attachment>, context: Context, token: String) {
    LazyRow {
        items(attachments) { attachment ->
            AttachmentCard(attachment, context, token)
        }
    }

}


/**
 * Shows a loaded message: a progress bar while the WebView loads, then the subject, the sender
 * avatar and lines, the local date, the HTML body and the attachments. When response is null, it
 * shows an empty Text for one second, then a no-details message if the response is still null.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun MessageDetailsContent(
    response: MessageDetailsResponse?,
    accountViewModel: AccountViewModel,
    token: String,
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope
) {

    val currentDateTime = LocalDateTime.now()
    val context = LocalContext.current
    // Starts true, so the progress bar shows until the WebView reports its first page finished.
    var isWebViewLoading by remember { mutableStateOf(true) }
    var showNoDetailsMessage by remember { mutableStateOf(false) }

    // Keyed on response, so each new response restarts the one-second wait. A non-null response
    // never sets the flag, and a flag that is already true stays true. It is only read while
    // response is null, though.
    LaunchedEffect(response) {
        launch(Dispatchers.IO) {
            delay(1000)
            if (response == null) {
                showNoDetailsMessage = true
            }
        }
    }
    if (response != null) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)
        ) {

            Box (
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The bar and a 4 dp spacer swap in place, so the content below shifts only by the
                // difference in their heights.
                if (isWebViewLoading) {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.TopCenter)
                    )
                } else Spacer(Modifier.height(4.dp))
            }
            Box (
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A subject that is blank, including one made only of spaces, shows "(no
                // subject)".
                Text(
                    text = response.subject.ifBlank { "(no subject)" },
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Spacer(Modifier.height(16.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Avatar label: the sender's name if it is present and non-empty. Otherwise it is
                // the text before the first '@' of the address, or the whole address if it has no
                // '@'.
                val senderInfo = response.from.name?.takeIf { it.isNotEmpty() } ?: response.from.address.substringBefore('@')
                CircularBorder(
                    text = senderInfo,
                    color = generateColor(senderInfo),
                    sharedTransitionScope = sharedTransitionScope,
                    animatedContentScope = animatedContentScope,
                    modifier = Modifier
                )
                Spacer(modifier = Modifier.width(8.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = buildAnnotatedString {
                            append("From: ")
                            // Unlike the avatar label, this falls back to the full address, so a
                            // sender with no name shows the address both here and on the next
                            // line.
                            val senderInfo = response.from.name?.takeIf { it.isNotEmpty() } ?: response.from.address

                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(senderInfo)
                            }
                        },
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = response.from.address,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = buildAnnotatedString {
                            append("Date: ")

                            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                // The timestamp is converted from its own offset to the device's
                                // zone before formatting.
                                append(formatCreationTime(response.createdAt, currentDateTime))
                            }
                        },
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Only the first HTML part is shown. An empty list gives an empty page.
                val htmlContent = response.html.firstOrNull() ?: ""

                // The callback writes isWebViewLoading, which toggles the progress bar at the top
                // of this column.
                WebViewContent(htmlContent, accountViewModel, onLoadingChanged = { isWebViewLoading = it })
                HorizontalDivider()
                // isNullOrEmpty covers both a null list and an empty one. Either way an empty Text
                // is shown instead of the header and the row.
                if (!response.attachments.isNullOrEmpty()) {
                    Text(
                        text = stringResource(id = R.string.attachments),
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    AttachmentList(response.attachments, context, token)
                    Spacer(modifier = Modifier.height(16.dp))
                } else { Text("") }
            }

            Spacer(modifier = Modifier.height(50.dp))
        }
    } else if (showNoDetailsMessage) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(id = R.string.no_message_details_available),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    } else {
        // Placeholder shown during the first second while response is null.
        Text("")
    }
}

/**
 * Queues an attachment download with the system DownloadManager into the public Downloads folder
 * under the given filename. The download is visible in a notification and allowed on metered
 * networks, and the token is sent in an Authorization Bearer header. A null manager, or any
 * exception while building or enqueuing the request, shows a short toast instead. The later
 * outcome of the download is left to DownloadManager.
 */
private fun downloadAttachment(
    downloadUrl: String,
    filename: String,
    downloadManager: DownloadManager?,
    token: String,
    contentType: String,
    context: Context
) {
    // Checked first, so no request is built when there is no manager.
    if (downloadManager == null) {
        Toast.makeText(context, "Download Manager is disabled or not available", Toast.LENGTH_SHORT).show()
        return
    }

    try {
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(filename)
            .setMimeType(contentType)
            .setDescription("Downloading attachment...")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            .addRequestHeader("Authorization", "Bearer $token")

        // enqueue only hands the request over; it returns before the download starts.
        downloadManager.enqueue(request)
    } catch (e: Exception) {
        // The exception is logged with its stack trace, and its message is shown to the user.
        Log.e("DownloadManager", "Download failed: ${e.message}", e)
        Toast.makeText(context, "Download failed: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Parses an ISO-8601 timestamp that carries an offset, moves it to the device's zone, then formats
 * it. java.time needs API level 26, hence the annotation.
 */
@RequiresApi(Build.VERSION_CODES.O)
private fun formatCreationTime(createdAt: String, currentDateTime: LocalDateTime): String {
    // A string without an offset fails to parse with DateTimeParseException, which is not caught
    // here.
    val zonedDateTime = ZonedDateTime.parse(createdAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    val localDateTime = zonedDateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()

    // Output is the abbreviated month, a two-digit day, the year, then the 12-hour time with an
    // AM/PM marker.
    return localDateTime.format(DateTimeFormatter.ofPattern("MMM dd, yyyy, h:mm a"))
}

/**
 * Requests the message's details, then marks the message read, in that order. MessageDetailsScreen
 * calls this once, on the IO dispatcher.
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
    // A non-null value clears the flag at once. Otherwise the flag is set after two seconds
    // whatever arrives meanwhile, because the argument is a snapshot taken at call time.
    if (messageDetails != null) {
        showNoDetailsMessage.value = false
    } else {
        delay(2000)
        showNoDetailsMessage.value = true
    }
}

/**
 * Sets the given flag. delay(0) returns without waiting, so this differs from the 500 ms wait
 * inside WebViewContent.
 */
suspend fun finishWebViewDelay(
    isDelayFinished: MutableState<Boolean>
) {
    delay(0)
    isDelayFinished.value = true
}
