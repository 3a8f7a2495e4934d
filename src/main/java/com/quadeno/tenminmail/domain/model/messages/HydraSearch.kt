/*
 * Holds a parsed search descriptor: a template string and the mappings of its variables, with
 * "hydra:" and "@type" keys renamed into valid Kotlin names.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class HydraSearch(
    @SerializedName("hydra:mapping")
    val hydraMapping: List<HydraMapping>,
    @SerializedName("hydra:template")
    val hydraTemplate: String,
    @SerializedName("hydra:variableRepresentation")
    val hydraVariableRepresentation: String,
    @SerializedName("@type")
    val type: String
)
