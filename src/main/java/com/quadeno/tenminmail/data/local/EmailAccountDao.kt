/*
 * Room queries over the accounts table of saved mail accounts and their tokens. Queries that
 * return Flow emit again on each change to the table, so observers can follow which account is
 * active; suspend queries run once.
 */
package com.quadeno.tenminmail.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface EmailAccountDao {
    /**
     * With REPLACE, a row whose id already exists is deleted and written again; an entity left at
     * id 0 gets a newly generated id instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccount(account: EmailAccountEntity)

    @Update
    suspend fun updateAccount(account: EmailAccountEntity)

    @Query("UPDATE accounts SET `active` = 1 WHERE accountId = :accountId")
    suspend fun updateActiveStatus(accountId: String?)

    /**
     * Run before either updateActiveStatus query, so that one account stays active.
     */
    @Query("UPDATE accounts SET active = 0 WHERE active = 1")
    suspend fun clearActiveStatus()

    /**
     * LIMIT 1 picks one row if several are marked active, and emits null when none is.
     */
    @Query("SELECT * FROM accounts WHERE active = 1 LIMIT 1")
    fun getActiveAccount(): Flow<EmailAccountEntity?>

    @Query("SELECT * FROM accounts ORDER BY accountId DESC")
    fun getAllAccounts(): Flow<List<EmailAccountEntity>>

    @Query("SELECT * FROM accounts WHERE defaultAccount = 1")
    fun getDefaultAccounts(): Flow<List<EmailAccountEntity>>

    @Query("SELECT * FROM accounts WHERE email = :email LIMIT 1")
    suspend fun getAccountByEmail(email: String?): EmailAccountEntity?

    @Query("UPDATE accounts SET active = 1 WHERE email = :email")
    suspend fun updateActiveStatusByEmail(email: String?)

    @Query("DELETE FROM accounts WHERE accountId = :accountId")
    suspend fun deleteAccountByAccountId(accountId: String?)

    @Query("SELECT * FROM accounts WHERE accountId = :accountId LIMIT 1")
    suspend fun getAccountById(accountId: String): EmailAccountEntity?

    @Delete
    suspend fun deleteAccount(account: EmailAccountEntity)

    /**
     * Emits null while no account is active.
     */
    @Query("SELECT token FROM accounts WHERE active = 1 LIMIT 1")
    fun getActiveAccountToken(): Flow<String?>
}
