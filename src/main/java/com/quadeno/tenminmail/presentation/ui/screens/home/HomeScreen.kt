/*
 * Draws the home screen for the active temporary mail account and wires its buttons to click
 * handlers built from the view model, the navigation callbacks and one interstitial ad slot. On
 * entering composition it runs the view model's entry loads on the IO dispatcher and starts
 * loading an ad into a remembered MutableState. The active account arrives through a StateFlow,
 * and its email and retention time decide the card's loading and expired looks. The delete and
 * change buttons only raise flags, and the dialogs drawn from those flags start the real actions.
 * Loading fills the shared ad slot, showing empties it, and dismissing the ad loads the next one.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.presentation.ui.component.CustomEmailCard
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

/**
 * Stateless apart from remembered UI flags and the ad slot. The account itself lives in
 * accountViewModel, and navigation goes out through the two callbacks, which are handed to the
 * create and login click handlers together with the ad slot.
 */
@Composable
fun HomeScreen(
    onCreateNewAccount: () -> Unit,
    onLoginToAccount: () -> Unit,
    accountViewModel: AccountViewModel,
    paddingValues: PaddingValues
) {

    // Keyed on Unit, so every load runs once each time the screen enters composition. A
    // recomposition does not run them again.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {  // Run on the IO dispatcher
            // Each entry of homeEntryLoads is a function that takes the IO child scope as its
            // argument, so a load can launch its own coroutines there. They are started in list
            // order, but that says nothing about the order in which they finish.
            accountViewModel.homeEntryLoads.forEach { it(this) }
        }
    }

    // collectAsState with no initial value works on a StateFlow, so the screen recomposes each
    // time the view model publishes a new active account, including null.
    val account by accountViewModel.activeAccount.collectAsState()
    val email = account?.email ?: "" // shown on the card and copied to the clipboard
    // Flag for the delete confirmation dialog; it is remembered, so it survives recomposition but
    // resets to false when the screen leaves composition.
    val showDialog = remember { mutableStateOf(false) }
    // Flag for the change-to-random-account dialog, with the same lifetime as showDialog.
    val showChangeDialog = remember { mutableStateOf(false) }

    // The outer Scaffold's padding is applied by hand to the content column and the snackbar box,
    // because this Scaffold's own inner padding is discarded below.
    val topPadding = paddingValues.calculateTopPadding()
    val bottomPadding = paddingValues.calculateBottomPadding()

    // Its value is read again on each composition and handed to the card as its error look.
    val errorInInfoRetrieval =
        accountViewModel.activeAccountInfoError

    val clipboardManager = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here during composition, because a click handler is not a composable and cannot
    // call stringResource.
    val copiedToClipboardMessage =
        stringResource(R.string.copied_to_clipboard)


    val context = LocalContext.current
    // Worked only out at composition time, so the card turns to expired at the next recomposition
    // after the deadline, not at the deadline itself. ISO_OFFSET_DATE_TIME needs an offset in
    // retentionAt, or parse throws.
    val emailHasExpired = account?.let {
        val retention =
            ZonedDateTime.parse(it.retentionAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        // Moved into the device's time zone first, so both sides are the device's local clock.
        val retentionDateTime = retention.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
        // Example: a retention of 10:00 at +02:00 becomes 08:00 on a device set to UTC, so from
        // 08:00 onward the email counts as expired. With no account the value falls back to false.
        LocalDateTime.now().isAfter(retentionDateTime)
    } ?: false

    // The one held ad, or null when none is ready. The click handlers, showInterstitialAd and the
    // load callbacks all read and write this same state.
    val interstitialAd = remember { mutableStateOf<InterstitialAd?>(null) }

    // Starts a load on entering composition only when no ad is held; the load callbacks fill the
    // slot later.
    LaunchedEffect(Unit, Dispatchers.IO) {
        if (interstitialAd.value == null) {
            loadInterstitialAd(context, interstitialAd)
        }
    }




    // Snackbars are raised from the copy handler through snackbarHostState and the coroutine scope
    // remembered above.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = {
            Box(modifier = Modifier.padding(bottom = bottomPadding)) {
                // The wrapping Box adds the outer bottom padding, so snackbars sit above whatever
                // the parent reserves at the bottom.
                SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(
                    Alignment.BottomCenter))
            }
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets(left = 0.dp)
    ) { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = topPadding, bottom = bottomPadding), // Adjust content padding
            // to fit content area
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                Spacer(modifier = Modifier.height(16.dp))

                // An empty email, which includes the case of no account at all, is drawn as
                // loading rather than as an error.
                CustomEmailCard(
                    email = email,
                    isError = errorInInfoRetrieval.value,
                    isLoading = email.isEmpty(),
                    isExpired = emailHasExpired
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The handler is built again on each recomposition, so it always copies the email
                // from the latest composition.
                Button(
                    onClick = CopyEmailAction(clipboardManager, email, scope, snackbarHostState, copiedToClipboardMessage),
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(
                        12.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {
                    Text(
                        text = stringResource(R.string.copy_email),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Justify
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                // Gets the current email and context; no ad slot is passed to this handler.
                Button(
                    onClick = ShareEmailAction(context, email),
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(
                        12.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {
                    Text(
                        text = stringResource(R.string.open_mail_app),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Justify
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                // This button and the login button take the ad slot with their navigation
                // callback, so they can reach the held interstitial.
                Button(
                    onClick = CreateAccountAction(onCreateNewAccount, context, interstitialAd),
                    shape = RoundedCornerShape(
                        12.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {

                    Text(
                        text = stringResource(R.string.create_new_account),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Justify
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                Button(
                    onClick = LoginAccountAction(onLoginToAccount, context, interstitialAd),
                    shape = RoundedCornerShape(
                        12.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {

                    Text(
                        text = stringResource(R.string.login),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Justify
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                // Gets the coroutine scope and the change-dialog flag; its only visible effect is
                // through that flag, which opens the dialog further down.
                Button(
                    onClick = ShowChangeDialogAction(scope, showChangeDialog),
                    enabled = account?.defaultAccount == true,   // Enabled only for the default account
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {

                    Text(
                        text = stringResource(R.string.change_to_random_account),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Justify
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))
                // Only raises showDialog; the deletion itself starts from the dialog's confirm
                // button.
                Button(
                    onClick = ShowDialogAction(showDialog),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.onPrimary,
                        contentColor = MaterialTheme.colorScheme.onSecondary
                    )
                ) {
                    Text(
                        text = stringResource(R.string.delete_account),
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Visible,
                        textAlign = TextAlign.Justify
                    )
                }
            }
        }
    }

    // Drawn after the Scaffold, from the flag alone, so any click handler that sets showDialog
    // opens it.
    if (showDialog.value) {
        // With no account this returns from HomeScreen itself, so in that composition neither
        // dialog is drawn; the flag stays true, and the dialog appears once an account arrives.
        val safeAccount = account ?: return
        AlertDialog(
            onDismissRequest = HideDialogAction(showDialog),
            title = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(R.string.confirm_deletion),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            },
            text = {
                Text(
                    if (safeAccount.defaultAccount) {
                        // The default account gets its own warning text, and its confirm button
                        // runs no delete from this screen.
                        stringResource(R.string.default_account_deletion_warning)
                    } else {
                        stringResource(R.string.account_deletion_warning)
                    },
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            confirmButton = {
                if (safeAccount.defaultAccount) {
                    // Show interstitial ad for default account
                    Button(
                        onClick = HideDialogAndShowAdAction(showDialog, context, interstitialAd)
                    ) {
                        Text(
                            text = stringResource(R.string.ok),
                            fontWeight = FontWeight.Bold
                        )
                    }
                } else {
                    // The delete action is built and run at once inside the handler, and
                    // getActiveAccount is called right after it returns, in that order.
                    Button(
                        onClick = {
                            DeleteAccountAction(accountViewModel, safeAccount, showDialog, context, interstitialAd)()
                            accountViewModel.getActiveAccount()
                        }
                    ) {
                        Text(stringResource(R.string.submit))
                    }
                }
            },
            dismissButton = if (!safeAccount.defaultAccount) {
                {
                    TextButton(onClick = HideDialogAction(showDialog)) {
                        Text(stringResource(R.string.cancel))
                    }
                }
            } else null
        )
    }

    if (showChangeDialog.value) {
        // Confirming runs the change action and then calls getActiveAccount; cancelling or tapping
        // outside only clears the flag.
        AlertDialog(
            onDismissRequest = HideChangeDialogAction(showChangeDialog),
            confirmButton = {
                // The old default account is deleted and a new one made active by the view model;
                // the dialog closes and the ad shows without waiting for that.
                Button(onClick = {
                    ConfirmChangeAccountAction(scope, accountViewModel, showChangeDialog, context, interstitialAd)()
                    accountViewModel.getActiveAccount()
                }) {
                    Text(stringResource(R.string.confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = HideChangeDialogAction(showChangeDialog)) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = {
                Text(stringResource(R.string.change_to_random_account))
            },
            text = {
                Text(stringResource(R.string.change_account_confirmation))
            }
        )
    }

}

/**
 * Loading is asynchronous: the call returns at once, and the result reaches the ad slot only
 * through the callback. A failure leaves the slot empty and starts no retry, so the next attempt
 * comes from a later entry into the screen or a dismissed ad.
 */
private fun loadInterstitialAd(
    context: Context, interstitialAd: MutableState<InterstitialAd?>
) {
    val adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    val adRequest = AdRequest.Builder().build()

    // The context is used only to start the request here; showing needs an Activity later.
    InterstitialAd.load(
        context,
        adUnitId,
        adRequest,
        object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("HomeScreen", "Ad failed to load: ${adError.message}")
                interstitialAd.value = null
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("HomeScreen", "Ad was loaded.")
                interstitialAd.value = ad
            }
        }
    )
}

/**
 * Does nothing when the slot is empty, because both the callback setup and show go through a safe
 * call.
 */
internal fun showInterstitialAd(
    context: Context,
    interstitialAd: MutableState<InterstitialAd?>
) {

    // The callback is set before show is called, so the show, fail and dismiss events of this ad
    // all reach it.
    interstitialAd.value?.fullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("HomeScreen", "Ad was dismissed.")
                interstitialAd.value = null // Clear the ad after it's dismissed
                loadInterstitialAd(context, interstitialAd) // Preload the next ad
            }

            // The slot is cleared and no new load is started, so no ad is held until another load
            // runs.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d("HomeScreen", "Ad failed to show.")
                interstitialAd.value = null
            }

            override fun onAdShowedFullScreenContent() {
                Log.d("HomeScreen", "Ad showed fullscreen content.")
                // The slot is emptied as soon as the ad appears, so the same ad can't be shown
                // twice. The dismiss callback then loads the next one.
                interstitialAd.value = null
            }
        }

    // The context given must be an Activity, or this cast throws a ClassCastException.
    interstitialAd.value?.show(context as Activity)


}

/**
 * The dialog flags are remembered MutableState read during HomeScreen's composition, so writing
 * through this setter redraws the screen with the dialog shown or hidden.
 */
internal fun setShowDialog(showDialog: MutableState<Boolean>, value: Boolean) {
    showDialog.value = value
}

/**
 * Same as setShowDialog, for the change-to-random-account dialog flag.
 */
internal fun setShowChangeDialog(showChangeDialog: MutableState<Boolean>, value: Boolean) {
    showChangeDialog.value = value
}
