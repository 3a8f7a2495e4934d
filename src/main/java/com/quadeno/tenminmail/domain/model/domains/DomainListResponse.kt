/*
 * Gson maps the listing's hydra:member array onto hydraMember.
 */
package com.quadeno.tenminmail.domain.model.domains

import com.google.gson.annotations.SerializedName

data class DomainListResponse(
    @SerializedName("hydra:member")
    val hydraMember: List<HydraMember>
)
