/*
 * Holds the first, last, next and previous page references plus the view's own "@id", each kept as
 * a plain string from its "hydra:" prefixed key.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class HydraView(
    @SerializedName("hydra:first")
    val hydraFirst: String,
    @SerializedName("hydra:last")
    val hydraLast: String,
    @SerializedName("hydra:next")
    val hydraNext: String,
    @SerializedName("hydra:previous")
    val hydraPrevious: String,
    @SerializedName("@id")
    val id: String,
    @SerializedName("@type")
    val type: String
)
