/*
 * One entry of the "to" list, decoded by Gson into an address and a name.
 */
package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

data class To(
    @SerializedName("address")
    val address: String,
    @SerializedName("name")
    val name: String
)
