/*
 * Pairs an address with its password to send as credentials.
 */
package com.quadeno.tenminmail.domain.model.token

data class AuthRequest (
    val address : String,
    val password : String
)
