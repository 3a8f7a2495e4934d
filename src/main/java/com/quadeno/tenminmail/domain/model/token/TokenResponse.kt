/*
 * Holds the id and token string that login results carry.
 */
package com.quadeno.tenminmail.domain.model.token

data class TokenResponse(
    val id : String ,
    val token : String,
)
