/*
 * Carries one message as Gson parses it from JSON: its sender, its recipients, its subject and
 * intro, and flags for seen, deleted and attachments.
 */
package com.quadeno.tenminmail.domain.model.messages

import com.google.gson.annotations.SerializedName

data class HydraMember(
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("@context")
    val context: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("downloadUrl")
    val downloadUrl: String,
    @SerializedName("from")
    val from: From,
    @SerializedName("hasAttachments")
    val hasAttachments: Boolean,
    @SerializedName("@id")
    val iri: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("intro")
    val intro: String,
    @SerializedName("isDeleted")
    val isDeleted: Boolean,
    @SerializedName("msgid")
    val msgid: String,
    @SerializedName("seen")
    val seen: Boolean,
    @SerializedName("size")
    val size: Int,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("to")
    val to: List<To>,
    @SerializedName("@type")
    val type: String,
    @SerializedName("updatedAt")
    val updatedAt: String
)
