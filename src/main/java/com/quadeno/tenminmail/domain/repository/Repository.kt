/*
 * Declares the operations for fetching domains, accounts and messages and for managing stored
 * email accounts. Most calls return a Flow whose values are wrapped in Resource, so callers
 * collect the flow instead of getting a value directly. getUnseenMessageCount returns a plain Int.
 * The three active-account queries and the two account-list queries return Flows of entities or
 * tokens without Resource. The two status updates and createDefaultAccountIfNotExist return
 * nothing.
 */
package com.quadeno.tenminmail.domain.repository

import com.quadeno.tenminmail.data.local.EmailAccountEntity
import com.quadeno.tenminmail.domain.model.account.AccountResponse
import com.quadeno.tenminmail.domain.model.accountinfo.AccountInfoResponse
import com.quadeno.tenminmail.domain.model.domains.DomainListResponse
import com.quadeno.tenminmail.domain.model.messagedetails.MarkMessageAsReadResponse
import com.quadeno.tenminmail.domain.model.messagedetails.MessageDetailsResponse
import com.quadeno.tenminmail.domain.model.messages.MessageListResponse
import com.quadeno.tenminmail.domain.model.token.TokenResponse
import com.quadeno.tenminmail.util.Resource

import kotlinx.coroutines.flow.Flow

interface Repository {
    suspend fun getDomains(page: Int): Flow<Resource<DomainListResponse>>

    suspend fun createAccount(email: String, password: String): Flow<Resource<AccountResponse>>

    /**
     * Takes the token explicitly, unlike getActiveAccountInfo, which takes no argument.
     */
    suspend fun getAccountInfo(token: String): Flow<Resource<AccountInfoResponse>>

    suspend fun getMessages(page: Int): Flow<Resource<MessageListResponse>>

    suspend fun getMessageById(id: String): Flow<Resource<MessageDetailsResponse>>

    suspend fun markMessageAsRead(id: String): Flow<Resource<MarkMessageAsReadResponse>>

    suspend fun deleteMessageById(id: String): Flow<Resource<Unit>>

    suspend fun deleteAccount(
        accountId: String,
        email: String,
        password: String
    ): Flow<Resource<Unit>>

    suspend fun login(email: String, password: String): Flow<Resource<TokenResponse>>

    suspend fun getUnseenMessageCount(): Int

    /**
     * The nullable type lets the flow emit null when no account is available.
     */
    suspend fun getActiveAccount() : Flow<EmailAccountEntity?>

    suspend fun getActiveAccountToken() : Flow<String?>

    suspend fun getActiveAccountInfo() : Flow<Resource<AccountInfoResponse>>

    suspend fun getDefaultAccounts() : Flow<List<EmailAccountEntity>>

    suspend fun getAllAccounts() : Flow<List<EmailAccountEntity>>

    suspend fun updateActiveStatus(accountId: String)

    suspend fun updateActiveStatusByEmail(email: String)

    /**
     * Takes the same id, email and password parameters as deleteAccount.
     */
    suspend fun deleteDefaultAccount(
        accountId: String,
        email: String,
        password: String
    ): Flow<Resource<Unit>>

    suspend fun createDefaultAccountIfNotExist()

    suspend fun replaceDefaultAccount(): Flow<Resource<Unit>>
}
