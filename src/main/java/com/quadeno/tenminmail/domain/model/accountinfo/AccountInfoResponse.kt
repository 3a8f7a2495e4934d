package com.quadeno.tenminmail.domain.model.accountinfo

/**
 * The account as GET /me returns it; quota and used are byte counts.
 */
data class AccountInfoResponse(
    val id: String,
    val quota: Long,
    val used: Long,
    val createdAt: String,
    val retentionAt: String,
)
