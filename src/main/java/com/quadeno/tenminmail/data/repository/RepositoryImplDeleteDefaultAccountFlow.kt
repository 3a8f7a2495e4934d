/*
 * Deletes a remote mail account and then its local copy, reporting progress through the given
 * FlowCollector as Resource values. It first authenticates with the email and password to get a
 * token, then sends the delete request with that token. Only after the server confirms the delete
 * does it remove the local row and promote another default account to active.
 */
package com.quadeno.tenminmail.data.repository

import android.util.Log
import com.quadeno.tenminmail.domain.model.token.AuthRequest
import com.quadeno.tenminmail.util.Resource
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import retrofit2.HttpException

internal suspend fun RepositoryImpl.deleteDefaultAccountFlow(
    collector: FlowCollector<Resource<Unit>>,
    accountId: String,
    email: String,
    password: String
) {
    collector.emit(Resource.Loading(true))

    // The outer try catches failures from the delete call and the database steps, and reports them
    // as "Error deleting account".
    try {
        Log.d("RepositoryImplD", "Deleting account with ID: $accountId")
        // Authentication has its own try so that its failures report "Error authenticating
        // account" and return early, before any delete is attempted.
        val authResponse = try {
            apiService.authenticate(AuthRequest(email, password))
        } catch (e: IOException) {
            collector.emit(Resource.Error("Error authenticating account: ${e.message}", null))
            return
        } catch (e: HttpException) {
            // For HTTP errors, the server's error body is read and logged alongside the message,
            // but only the exception message reaches the collector.
            val response = e.response()
            val errorResponse = response?.errorBody()?.string()
            Log.e(
                "RepositoryImplD",
                "Error authenticating account: ${e.message}, Response: $errorResponse",
                e
            )
            collector.emit(Resource.Error("Error authenticating account: ${e.message}", null))
            return
        } catch (e: Exception) {
            collector.emit(Resource.Error("Error authenticating account: ${e.message}", null))
            return
        }
        if (!authResponse.isSuccessful) {
            collector.emit(Resource.Error("Error authenticating account: ${authResponse.message()}", null))
            return
        }

        val idToken = authResponse.body()?.token

        // The token from the authentication response is sent as a Bearer Authorization header.
        val response = apiService.deleteAccount("Bearer $idToken", accountId)
        if (!response.isSuccessful) {
            val errorResponse = response.errorBody()?.string()
            Log.e(
                "RepositoryImplD",
                "Error deleting account: ${response.message()}, Response: $errorResponse"
            )
            collector.emit(Resource.Error("Error deleting account: ${response.message()}", null))
        } else {
            Log.d("RepositoryImplD", "Account deleted from server")
            // The local record is removed only after the server reports success, so a failed
            // remote delete leaves the local data untouched.
            emailAccountDao.deleteAccountByAccountId(accountId)
            Log.d("RepositoryImplD", "Account deleted from local database")
            // Активируем новый аккаунт, если есть другие аккаунты
            val defaultAccounts = emailAccountDao.getDefaultAccounts().firstOrNull()
            if (!defaultAccounts.isNullOrEmpty()) {
                val newActiveAccount = defaultAccounts[0]
                emailAccountDao.updateActiveStatus(newActiveAccount.accountId)
            }
            collector.emit(Resource.Success(Unit))
        }
    } catch (e: IOException) {
        Log.e("RepositoryImplD", "Error deleting account", e)
        collector.emit(Resource.Error("Error deleting account: ${e.message}", null))
    } catch (e: HttpException) {
        Log.e("RepositoryImplD", "Error deleting account", e)
        collector.emit(Resource.Error("Error deleting account: ${e.message}", null))
    } catch (e: Exception) {
        Log.e("RepositoryImplD", "Error deleting account", e)
        collector.emit(Resource.Error("Error deleting account: ${e.message}", null))
    }

    // This closing Loading(false) runs after the delete succeeds, after a failed delete response,
    // and after any exception caught by the outer handlers.
    collector.emit(Resource.Loading(false))
}
