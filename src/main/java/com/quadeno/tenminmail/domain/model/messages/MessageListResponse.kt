/*
 * Gson maps a paged message list onto these fields, reading each one from its "hydra:"-prefixed
 * JSON key.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class MessageListResponse(
    @SerializedName("hydra:member")
    val hydraMember: List<HydraMember>,
    @SerializedName("hydra:search")
    val hydraSearch: HydraSearch,
    @SerializedName("hydra:totalItems")
    val hydraTotalItems: Int,
    @SerializedName("hydra:view")
    val hydraView: HydraView
)
