/*
 * Content-type function that returns null for every account it is given.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import com.quadeno.tenminmail.data.local.EmailAccountEntity

object CreatedAccountsTabNullLambda : (EmailAccountEntity) -> Any? {
    override fun invoke(it: EmailAccountEntity): Any? = null
}
