/*
 * Room row for one saved mail account: its login, API token, timestamps kept as strings, and
 * active and default flags.
 */
package com.quadeno.tenminmail.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "accounts")
data class EmailAccountEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val accountId: String,
    val email: String,
    val password: String,
    var token: String,
    val createdAt: String,
    val retentionAt: String,
    val active: Boolean,
    val defaultAccount: Boolean
)
