// Stand-in for the part of the Google Mobile Ads SDK that the app calls; the SDK is not served by
// Maven Central, and no ad network is reached from here. Initialisation completes at once and
// interstitials (interstitial/InterstitialAd.kt) load, report being shown and dismissed, and draw
// nothing.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // The SDK reports completion later and asynchronously; this stub calls the listener at
        // once, before initialize returns.
        listener.onInitializationComplete(InitializationStatus())
    }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

class InitializationStatus

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
