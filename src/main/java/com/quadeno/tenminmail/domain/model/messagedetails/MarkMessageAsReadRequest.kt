package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

/**
 * Body of the merge-patch that marks a message seen.
 */
data class MarkMessageAsReadRequest(
    @SerializedName("seen")
    val isSeen: Boolean
)
