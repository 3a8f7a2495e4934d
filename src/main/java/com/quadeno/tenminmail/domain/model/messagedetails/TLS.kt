/*
 * Holds the TLS name, standard name and version that Gson decodes from a verification's "tls"
 * object.
 */
package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

data class TLS(
    @SerializedName("name")
    val name: String,
    @SerializedName("standardName")
    val standardName: String,
    @SerializedName("version")
    val version: String
)
