/*
 * Describes one account: its identifiers, address, quota and used amounts, disabled and deleted
 * flags, and timestamps kept as strings.
 */
package com.quadeno.tenminmail.domain.model.account

data class AccountResponse(
    val context: String,
    val id: String,
    val type: String,
    val address: String,
    val quota: Int,
    val used: Int,
    val isDisabled: Boolean,
    val isDeleted: Boolean,
    val createdAt: String,
    val updatedAt: String,
    val retentionAt: String,
)
