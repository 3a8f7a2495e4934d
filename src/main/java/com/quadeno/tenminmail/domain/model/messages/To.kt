/*
 * Recipient address and display name, read by Gson from matching JSON keys.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class To(
    @SerializedName("address")
    val address: String,
    @SerializedName("name")
    val name: String
)
