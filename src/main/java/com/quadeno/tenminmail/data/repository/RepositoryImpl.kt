package com.quadeno.tenminmail.data.repository

import android.util.Log
import com.quadeno.tenminmail.data.local.EmailAccountDao
import com.quadeno.tenminmail.data.remote.ApiService
import com.quadeno.tenminmail.domain.model.token.AuthRequest
import com.quadeno.tenminmail.util.Resource
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class RepositoryImpl(
    private val apiService: ApiService,
    private val emailAccountDao: EmailAccountDao
) {


    /**
     * Emits Loading(true), then one Success or Error. Failed authentication and the
     * default-account check return early, before any delete request is sent.
     */
    fun deleteAccount(accountId: String, email: String, password: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading(true))
        try {
            Log.d("RepositoryImplD", "Deleting account with ID: $accountId")
            val authResponse = try {
                apiService.authenticate(AuthRequest(email, password))
            } catch (e: IOException) {
                emit(Resource.Error("Error authenticating account: ${e.message}"))
                return@flow
            } catch (e: HttpException) {
                val errorBody = e.response()?.errorBody()?.string()
                Log.e("RepositoryImplD", "Error authenticating account: ${e.message}, Response: $errorBody", e)
                emit(Resource.Error("Error authenticating account: ${e.message}"))
                return@flow
            } catch (e: Exception) {
                emit(Resource.Error("Error authenticating account: ${e.message}"))
                return@flow
            }
            val localAccount = emailAccountDao.getAccountByEmail(email)
            // A stored default account is never deleted; an email with no local row can still be
            // deleted on the server.
            if (localAccount != null && localAccount.defaultAccount) {
                emit(Resource.Error("Cannot delete default account"))
                return@flow
            }

            // Uses the token from this fresh login, so every delete needs that account's own
            // credentials.
            val response = apiService.deleteAccount("Bearer ${authResponse.body()?.token}", accountId)

            if (response.isSuccessful) {
                Log.d("RepositoryImplD", "Account deleted from server")
                // The local row is removed only after the server confirms, so a failed request
                // leaves it in place.
                emailAccountDao.deleteAccountByAccountId(accountId)
                Log.d("RepositoryImplD", "Account deleted from local database")
                // firstOrNull takes one emission and stops collecting, giving a single snapshot of
                // the default accounts.
                val defaultAccounts = emailAccountDao.getDefaultAccounts().firstOrNull()

                // get only the first default account and make it active again
                if (!defaultAccounts.isNullOrEmpty()) {
                    emailAccountDao.updateActiveStatus(defaultAccounts[0].accountId)
                }
                emit(Resource.Success(Unit))
            } else {
                // The error body is only logged; the emitted message carries just the HTTP status
                // message.
                val errorBody = response.errorBody()?.string()
                Log.e("RepositoryImplD", "Error deleting account: ${response.message()}, Response: $errorBody")
                emit(Resource.Error("Error deleting account: ${response.message()}"))
            }
        } catch (e: IOException) {
            Log.e("RepositoryImplD", "Error deleting account", e)
            emit(Resource.Error("Error deleting account: ${e.message}"))
        } catch (e: HttpException) {
            Log.e("RepositoryImplD", "Error deleting account", e)
            emit(Resource.Error("Error deleting account: ${e.message}"))
        } catch (e: Exception) {
            Log.e("RepositoryImplD", "Error deleting account", e)
            emit(Resource.Error("Error deleting account: ${e.message}"))
        }
        emit(Resource.Loading(false))
    }

    }
