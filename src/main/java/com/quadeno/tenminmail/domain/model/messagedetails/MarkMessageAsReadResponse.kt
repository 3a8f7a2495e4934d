/*
 * The seen flag the API returns once the merge-patch applies.
 */
package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

data class MarkMessageAsReadResponse(
    @SerializedName("seen")
    val seen: Boolean
)
