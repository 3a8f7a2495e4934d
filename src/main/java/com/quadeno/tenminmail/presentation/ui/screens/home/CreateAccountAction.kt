/*
 * Shows the interstitial ad first and then calls onCreateNewAccount, so both steps happen in that
 * order on each invocation.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.interstitial.InterstitialAd

class CreateAccountAction(
    private val onCreateNewAccount: () -> Unit,
    private val context: Context,
    private val interstitialAd: MutableState<InterstitialAd?>,
) : () -> Unit {
    override fun invoke() {
        showInterstitialAd(context, interstitialAd)
        onCreateNewAccount.invoke()
    }
}
