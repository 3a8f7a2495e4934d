/*
 * Shares the email address captured at construction as plain text through an ACTION_SEND intent,
 * wrapped in a system chooser that has no title.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import android.content.Context
import android.content.Intent

class ShareEmailAction(
    private val context: Context,
    private val currentEmail: String,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, currentEmail)
        intent.type = "text/plain"
        context.startActivity(Intent.createChooser(intent, null))
    }
}
