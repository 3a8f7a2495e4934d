/*
 * Shows the interstitial ad first and then invokes onLoginToAccount, following the same order as
 * CreateAccountAction but with a login callback.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.interstitial.InterstitialAd

class LoginAccountAction(
    private val onLoginToAccount: () -> Unit,
    private val context: Context,
    private val interstitialAd: MutableState<InterstitialAd?>,
) : () -> Unit {
    override fun invoke() {
        showInterstitialAd(context, interstitialAd)
        onLoginToAccount.invoke()
    }
}
