/*
 * Describes one search variable and the property it maps to; the JSON "@type" key is read into
 * type.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class HydraMapping(
    @SerializedName("property")
    val property: String,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("@type")
    val type: String,
    @SerializedName("variable")
    val variable: String
)
