/*
 * Builds a cold Flow that registers a mail account with the remote API, stores it locally and then
 * authenticates to attach a token. Collectors see Loading(true), then a single Success or Error,
 * then Loading(false). The local row is first inserted inactive with an empty token, then re-read
 * by email and updated once authentication answers. Unsuccessful responses are reduced to the
 * first violation message in the error JSON, and thrown exceptions become Error messages.
 */
package com.quadeno.tenminmail.data.repository

import com.quadeno.tenminmail.data.local.EmailAccountEntity
import com.quadeno.tenminmail.domain.model.account.AccountRequest
import com.quadeno.tenminmail.domain.model.account.AccountResponse
import com.quadeno.tenminmail.domain.model.token.AuthRequest
import com.quadeno.tenminmail.util.Resource
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

// ---------------------------------------------------------------------------------
// Account creation logic
// ---------------------------------------------------------------------------------

internal fun RepositoryImpl.createAccountFlow(
    email: String,
    password: String
): Flow<Resource<AccountResponse>> = flow {
    emit(Resource.Loading(true))
    try {
        val accountRequest = AccountRequest(email, password)
        val response = apiService.createAccount(accountRequest)
        if (response.isSuccessful) {
            val accountResponse = response.body()
            if (accountResponse != null) {
                val accountEntity = EmailAccountEntity(
                    accountId = accountResponse.id,
                    email = email,
                    password = password,
                    token = "",
                    createdAt = accountResponse.createdAt,
                    retentionAt = accountResponse.retentionAt,
                    active = false,
                    defaultAccount = false
                )
                // Inserting before authentication means the row stays stored even if the auth call
                // or its token read fails.
                emailAccountDao.insertAccount(accountEntity)
                val authResponse = apiService.authenticate(AuthRequest(email, password))
                // If no row is found by this email, the token is dropped and no update runs.
                val account = emailAccountDao.getAccountByEmail(email)
                // A null auth body throws here, and the final catch reports it as an Error after
                // the insert has already happened.
                account?.token = authResponse.body()!!.token
                if (account != null) {
                    emailAccountDao.updateAccount(account)
                }
                emit(Resource.Success(accountResponse))
            } else {
                emit(Resource.Error("Account creation failed: Empty response", null))
            }
        } else {
            // A missing error body becomes an empty string, which JSONObject rejects with
            // JSONException, giving the parsing message.
            val errorMessage = response.errorBody()?.string() ?: ""
            val simpleMessage = try {
                val json = JSONObject(errorMessage)
                val violations = json.getJSONArray("violations")
                // For {"violations":[{"message":"x"}]} the result is "Account creation failed: x".
                // An empty array gives "Unknown error", and a missing "violations" key throws
                // JSONException.
                if (violations.length() > 0) {
                    violations.getJSONObject(0).getString("message")
                } else {
                    "Unknown error"
                }
            } catch (e: JSONException) {
                "Error parsing error response"
            }
            emit(Resource.Error("Account creation failed: $simpleMessage", null))
        }
    } catch (e: IOException) {
        emit(Resource.Error("Error creating account: ${e.message}", null))
    } catch (e: HttpException) {
        emit(Resource.Error("Error creating account: ${e.message}", null))
    } catch (e: Exception) {
        emit(Resource.Error("Error creating account: ${e.message}", null))
    }
    // This runs after both the success path and every caught failure, so collectors can clear
    // their loading state.
    emit(Resource.Loading(false))
}
