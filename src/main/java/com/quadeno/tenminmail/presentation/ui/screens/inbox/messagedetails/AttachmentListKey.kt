/*
 * Maps a list index to the key the given function returns for that item; an index outside the list
 * throws.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox.messagedetails

class AttachmentListKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
