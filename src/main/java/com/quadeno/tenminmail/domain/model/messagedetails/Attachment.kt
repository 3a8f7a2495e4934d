package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

/**
 * downloadUrl is a path under the API's base URL.
 */
data class Attachment(
    @SerializedName("contentType")
    val contentType: String,
    @SerializedName("downloadUrl")
    val downloadUrl: String,
    @SerializedName("filename")
    val filename: String
)
