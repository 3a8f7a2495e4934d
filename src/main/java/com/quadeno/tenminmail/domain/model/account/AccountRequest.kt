/*
 * Pairs an account address with its password as one request value.
 */
package com.quadeno.tenminmail.domain.model.account

data class AccountRequest(
    val address: String,
    val password: String
)
