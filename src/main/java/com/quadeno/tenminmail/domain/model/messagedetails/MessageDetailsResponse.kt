/*
 * Holds one message's details as Gson decodes them from JSON. Each property is bound to its JSON
 * key by @SerializedName, so a Kotlin name can differ from the key it reads. Nested objects and
 * lists are decoded into their own types, such as To and Verifications. The createdAt, updatedAt
 * and retentionDate values stay as raw strings.
 */
package com.quadeno.tenminmail.domain.model.messagedetails

import com.google.gson.annotations.SerializedName

data class MessageDetailsResponse(
    @SerializedName("accountId")
    val accountId: String,
    @SerializedName("attachments")
    val attachments: List<Attachment>,
    @SerializedName("bcc")
    val bcc: List<Bcc>,
    @SerializedName("cc")
    val cc: List<Cc>,
    @SerializedName("@context")
    val context: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("downloadUrl")
    val downloadUrl: String,
    @SerializedName("flagged")
    val flagged: Boolean,
    @SerializedName("from")
    val from: From,
    @SerializedName("hasAttachments")
    val hasAttachments: Boolean,
    @SerializedName("html")
    val html: List<String>,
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
    @SerializedName("retention")
    val retention: Boolean,
    @SerializedName("retentionDate")
    val retentionDate: String,
    @SerializedName("seen")
    val seen: Boolean,
    @SerializedName("size")
    val size: Int,
    @SerializedName("sourceUrl")
    val sourceUrl: String,
    @SerializedName("subject")
    val subject: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("to")
    val to: List<To>,
    @SerializedName("@type")
    val type: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("verifications")
    val verifications: List<Verifications>
)
