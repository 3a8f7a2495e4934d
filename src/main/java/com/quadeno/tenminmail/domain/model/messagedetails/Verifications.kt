/*
 * One entry of the "verifications" list, holding SPF and DKIM results as booleans plus its TLS
 * details.
 */
package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

data class Verifications(
    @SerializedName("tls")
    val tls: TLS,
    @SerializedName("spf")
    val spf:Boolean,
    @SerializedName("dkim")
    val dkim: Boolean
)
