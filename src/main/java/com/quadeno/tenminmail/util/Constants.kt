/*
 * Shared compile-time strings: help and policy page addresses, database and table names, and an ad
 * unit id.
 */
package com.quadeno.tenminmail.util

object Constants {
    const val FAQ = "https://faq.example/"
    const val PRIVACY_POLICY = "https://privacy-policy.example/privacy"

    const val DATABASE_NAME = "email_database"
    const val DATABASE_TABLE = "email_accounts"

    const val INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
}
