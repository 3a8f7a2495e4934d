/*
 * Starts replaceDefaultAccount in a coroutine on the given scope, then closes the change dialog
 * and shows an interstitial ad; invoke does not wait for the replacement to complete.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmChangeAccountAction(
    private val coroutineScope: CoroutineScope,
    private val accountViewModel: AccountViewModel,
    private val showChangeDialog: MutableState<Boolean>,
    private val context: Context,
    private val interstitialAd: MutableState<InterstitialAd?>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            accountViewModel.replaceDefaultAccount()
        }
        // Runs right after launch returns, so the dialog may close before the default account has
        // been replaced.
        setShowChangeDialog(showChangeDialog, false)
        showInterstitialAd(context, interstitialAd)
    }
}
