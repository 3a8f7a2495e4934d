/*
 * Maps a list position to a content type by passing the account stored at that index to the
 * supplied function.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import com.quadeno.tenminmail.data.local.EmailAccountEntity

class CreatedAccountsTabContentTypeLookup(
    private val contentType: (EmailAccountEntity) -> Any?,
    private val items: List<EmailAccountEntity>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // A plain List lookup, so an index outside items throws IndexOutOfBoundsException.
        return contentType.invoke(items[index])
    }
}
