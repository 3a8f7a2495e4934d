/*
 * Deletes the account captured at construction by passing its id, email and password to
 * deleteAccount, then hides the dialog and shows an interstitial ad.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.google.android.gms.ads.interstitial.InterstitialAd

class DeleteAccountAction(
    private val accountViewModel: AccountViewModel,
    private val currentActiveAccount: EmailAccountEntity,
    private val showDialog: MutableState<Boolean>,
    private val context: Context,
    private val interstitialAd: MutableState<InterstitialAd?>,
) : () -> Unit {
    override fun invoke() {
        // The account is fixed when this action is built, so a new instance is needed whenever the
        // active account changes.
        accountViewModel.deleteAccount(
            currentActiveAccount.accountId,
            currentActiveAccount.email,
            currentActiveAccount.password,
        )
        setShowDialog(showDialog, false)
        showInterstitialAd(context, interstitialAd)
    }
}
