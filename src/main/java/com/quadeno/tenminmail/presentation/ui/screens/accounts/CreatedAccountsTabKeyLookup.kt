/*
 * Turns a list index into an item key by applying the key function to the account at that
 * position.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import com.quadeno.tenminmail.data.local.EmailAccountEntity

class CreatedAccountsTabKeyLookup(
    private val key: (EmailAccountEntity) -> Any,
    private val items: List<EmailAccountEntity>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
