/*
 * Sets the dialog state to false and then shows the interstitial ad, the same closing steps
 * DeleteAccountAction takes but without deleting anything.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.interstitial.InterstitialAd

class HideDialogAndShowAdAction(
    private val showDialog: MutableState<Boolean>,
    private val context: Context,
    private val interstitialAd: MutableState<InterstitialAd?>,
) : () -> Unit {
    override fun invoke() {
        setShowDialog(showDialog, false)
        showInterstitialAd(context, interstitialAd)
    }
}
