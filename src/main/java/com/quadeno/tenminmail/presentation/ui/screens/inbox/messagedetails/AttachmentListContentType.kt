/*
 * Maps a list index to the content type the given function returns for the item at that index.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

class AttachmentListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
