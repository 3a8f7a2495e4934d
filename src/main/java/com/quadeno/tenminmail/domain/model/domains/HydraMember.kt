package com.quadeno.tenminmail.domain.model.domains

import com.google.gson.annotations.SerializedName

/**
 * One domain that addresses can be created under.
 */
data class HydraMember(
    @SerializedName("domain")
    val domain: String
)
