/*
 * Renders the item at a list index as an AttachmentCard, passing on the held context and token.
 * Each item is cast to Attachment, so a list entry of another type throws ClassCastException.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.quadeno.tenminmail.domain.model.messagedetails.Attachment

class AttachmentListItem(
    private val items: List<Any?>,
    private val context: Context,
    private val token: String
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val attachment = items[index] as Attachment
        AttachmentCard(attachment, context, token)
    }
}
