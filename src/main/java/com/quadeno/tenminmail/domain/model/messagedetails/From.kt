/*
 * Sender of a message: Gson fills its address and display name.
 */
package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

data class From(
    @SerializedName("address")
    val address: String,
    @SerializedName("name")
    val name: String
)
