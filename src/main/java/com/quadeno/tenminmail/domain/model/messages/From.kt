/*
 * Holds a sender's address and display name as parsed by Gson.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class From(
    @SerializedName("address")
    val address: String,
    @SerializedName("name")
    val name: String
)
