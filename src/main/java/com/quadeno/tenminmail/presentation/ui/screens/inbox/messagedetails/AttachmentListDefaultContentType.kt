package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

// Default content type for attachment items: every item has none.
object AttachmentListDefaultContentType: Function1<Any?, Nothing?> {
    /**
     * Every item reports null, so all attachments share one content type.
     */
    override fun invoke(item: Any?) = null
}
