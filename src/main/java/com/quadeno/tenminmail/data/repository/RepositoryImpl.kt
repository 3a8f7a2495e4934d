/*
 * Implements the Repository contract by combining remote mail API calls made through ApiService
 * with account rows stored through EmailAccountDao. Most operations return a cold Flow that emits
 * Resource.Loading(true), then a Success or Error, and usually Loading(false). Thrown exceptions
 * are turned into Error messages rather than propagated. Message operations read the active
 * account's stored token from the DAO and send it as a Bearer header, so an account must be stored
 * and activated before they can succeed; login, the default-account creators or updateActiveStatus
 * do this. Account rows carry defaultAccount and active flags. Default accounts are generated here
 * with random usernames on the first domain of page 1, and activation calls clearActiveStatus
 * before setting a row active.
 */
package com.quadeno.tenminmail.data.repository

import android.util.Log
import com.quadeno.tenminmail.data.local.EmailAccountDao
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import com.quadeno.tenminmail.data.remote.ApiService
import com.quadeno.tenminmail.domain.model.account.AccountRequest
import com.quadeno.tenminmail.domain.model.account.AccountResponse
import com.quadeno.tenminmail.domain.model.accountinfo.AccountInfoResponse
import com.quadeno.tenminmail.domain.model.domains.DomainListResponse
import com.quadeno.tenminmail.domain.model.messagedetails.MarkMessageAsReadRequest
import com.quadeno.tenminmail.domain.model.messagedetails.MarkMessageAsReadResponse
import com.quadeno.tenminmail.domain.model.messagedetails.MessageDetailsResponse
import com.quadeno.tenminmail.domain.model.messages.MessageListResponse
import com.quadeno.tenminmail.domain.model.token.AuthRequest
import com.quadeno.tenminmail.domain.model.token.TokenResponse
import com.quadeno.tenminmail.domain.repository.Repository
import com.quadeno.tenminmail.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import java.security.SecureRandom
import javax.inject.Inject
import kotlin.random.asKotlinRandom

/**
 * Holds no state beyond the two injected collaborators. Each flow reads the DAO only when it is
 * collected, so its results reflect the database at collection time, not at the time the method
 * was called.
 */
class RepositoryImpl @Inject constructor(
    internal val apiService: ApiService,
    internal val emailAccountDao: EmailAccountDao
) : Repository {

    /**
     * Fetches one page of domains. A reply whose hydraMember list is empty is reported as
     * Error("Empty response") rather than Success, and either outcome is followed by
     * Loading(false). On a thrown exception the flow emits the Error and ends, so no
     * Loading(false) follows in that case.
     */
    override suspend fun getDomains(page: Int): Flow<Resource<DomainListResponse>> = flow {
        emit(Resource.Loading(true))
        val domains = try {
            apiService.getDomains(page)
        } catch (e: IOException) {
            e.printStackTrace()
            emit(Resource.Error("Error fetching domain data: ${e.message}"))
            return@flow
        } catch (e: HttpException) {
            e.printStackTrace()
            emit(Resource.Error("Error fetching domain data: ${e.message}"))
            return@flow
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.Error("Error fetching domain data: ${e.message}"))
            return@flow
        }
        if (domains.hydraMember.isNotEmpty()) {
            emit(Resource.Success(domains))
        }else{
            emit(Resource.Error("Empty response"))
        }
        Log.d("RepositoryImpl", "getDomains: $domains")

        emit(Resource.Loading(false))
    }

    /**
     * Stops when a local row with this email already exists, emitting only Loading(true) and an
     * Error. Otherwise it forwards every emission of createAccountFlow into this flow and emits
     * nothing of its own after that.
     */
    override suspend fun createAccount(
        email: String,
        password: String
    ): Flow<Resource<AccountResponse>> = flow {
        emit(Resource.Loading(true))
        val existingAccount = emailAccountDao.getAccountByEmail(email)
        if (existingAccount != null) {
            emit(Resource.Error("Account already exists"))
            return@flow
        }
        // Creating, storing and authenticating the new account is createAccountFlow's work.
        emitAll(createAccountFlow(email, password))
    }

    /**
     * Authenticates with the server, fetches account info with the returned token, then stores the
     * account and makes it the active one. A local row with the same email ends the flow with an
     * Error before any network call, so an already-stored address is refused here. An exception in
     * either network step ends the flow with an Error and no Loading(false). Unsuccessful replies
     * instead fall through to the final Loading(false).
     */
    override suspend fun login(email: String, password: String): Flow<Resource<TokenResponse>> =
        flow {
            emit(Resource.Loading(true))

            val existingAccount = emailAccountDao.getAccountByEmail(email)
            if (existingAccount != null) {
                emit(Resource.Error("Account already exists"))
                return@flow
            }

            val response = try {
                val account = AuthRequest(email, password)
                apiService.authenticate(account)
            } catch (e: IOException) {
                emit(Resource.Error("Error fetching authentication data: ${e.message}"))
                return@flow
            } catch (e: HttpException) {
                emit(Resource.Error("Error fetching authentication data: ${e.message}"))
                return@flow
            } catch (e: Exception) {
                emit(Resource.Error("Error fetching authentication data: ${e.message}"))
                return@flow
            }

            // Continues only on a 2xx reply with a non-null body, because the token it carries is
            // needed for the account-info request.
            if (response.isSuccessful) {
                val tokenResponse = response.body()
                if (tokenResponse != null) {
                    val token = tokenResponse.token

                    val accountInfoResponse = try {
                        // Uses the fresh token rather than a stored one, since the earlier check
                        // guarantees no row exists for this email yet.
                        apiService.getAccountInfo("Bearer $token")
                    } catch (e: IOException) {
                        emit(Resource.Error("Error fetching account information: ${e.message}"))
                        return@flow
                    } catch (e: HttpException) {
                        emit(Resource.Error("Error fetching account information: ${e.message}"))
                        return@flow
                    } catch (e: Exception) {
                        emit(Resource.Error("Error fetching account information: ${e.message}"))
                        return@flow
                    }

                    if (accountInfoResponse.isSuccessful) {
                        val accountInfo = accountInfoResponse.body()
                        // The stored row keeps the password given here alongside the token. This
                        // lets other methods re-authenticate from the row and send Bearer headers.
                        if (accountInfo != null) {
                            // Сохраняем аккаунт в базу данных
                            emailAccountDao.insertAccount(
                                EmailAccountEntity(
                                    accountId = accountInfo.id,
                                    email = email,
                                    password = password,
                                    token = token,
                                    createdAt = accountInfo.createdAt,
                                    retentionAt = accountInfo.retentionAt,
                                    defaultAccount = false,
                                    active = false
                                )
                            )
                            // Called after the insert, so a row with this email exists when
                            // activation looks it up. The row is inserted with active = false
                            // and changes only through this call.
                            emailAccountDao.clearActiveStatus()
                            emailAccountDao.updateActiveStatusByEmail(email)

                            emit(Resource.Success(tokenResponse))
                        } else {
                            emit(Resource.Error("Account information retrieval failed: Empty response"))
                        }
                    } else {
                        emit(Resource.Error("Account information retrieval failed: ${accountInfoResponse.message()}"))
                    }
                } else {
                    emit(Resource.Error("Token retrieval failed: Empty response"))
                }
            } else {
                // Reads the server's error body and extracts its "message" field. A missing body
                // becomes an empty string, which JSONObject rejects with JSONException. A body
                // without "message" also throws from getString, so both cases give "Error parsing
                // error response". For a body {"message":"Invalid credentials"} the emitted text
                // is "Login failed: Invalid credentials".
                val errorBody = response.errorBody()?.string()
                val errorMessage = try {
                    JSONObject(errorBody ?: "").getString("message")
                } catch (e: JSONException) {
                    "Error parsing error response"
                }
                emit(Resource.Error("Login failed: $errorMessage"))
            }

            emit(Resource.Loading(false))
        }



    /**
     * Deletes a non-default account on the server and then locally. It re-authenticates with the
     * given email and password to get a fresh token instead of reading the stored one. The
     * default-account check runs only after that authentication succeeds. Once the server confirms
     * the deletion, the local row is removed by accountId and the first stored default account is
     * marked active.
     */
    override suspend fun deleteAccount(accountId: String, email: String, password: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading(true))
        try {
            Log.d("RepositoryImplD", "Deleting account with ID: $accountId")
            // This inner try reports authentication exceptions with their own message. The outer
            // try catches exceptions from the later deleteAccount and DAO calls.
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
            if (!authResponse.isSuccessful) {
                emit(Resource.Error("Error authenticating account: ${authResponse.message()}"))
                return@flow
            }
            val localAccount = emailAccountDao.getAccountByEmail(email)
            // A missing local row does not block deletion; only a row flagged defaultAccount does.
            if (localAccount != null && localAccount.defaultAccount) {
                emit(Resource.Error("Cannot delete default account"))
                return@flow
            }

            val response = apiService.deleteAccount("Bearer ${authResponse.body()?.token}", accountId)

            if (response.isSuccessful) {
                Log.d("RepositoryImplD", "Account deleted from server")
                emailAccountDao.deleteAccountByAccountId(accountId)
                Log.d("RepositoryImplD", "Account deleted from local database")
                // getDefaultAccounts returns a Flow, so firstOrNull takes only its first emitted
                // list and does not observe later changes. A null or empty list means no default
                // account remains, and nothing is activated.
                val defaultAccounts = emailAccountDao.getDefaultAccounts().firstOrNull()

                // get only the first default account and make it active again
                if (!defaultAccounts.isNullOrEmpty()) {
                    // Calls the DAO directly, without the clearActiveStatus step that the
                    // repository's updateActiveStatus performs first.
                    emailAccountDao.updateActiveStatus(defaultAccounts[0].accountId)
                }
                emit(Resource.Success(Unit))
            } else {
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
        // Reached after every path that did not return early, including those handled by the outer
        // catch blocks.
        emit(Resource.Loading(false))
    }

    /**
     * Deletes an account using the token stored for its email rather than authenticating again.
     * With no stored row, the header is sent with an empty token. After a successful server reply,
     * the local row is looked up by accountId and deleted, and the first remaining default
     * account, if any, is made active. The row must exist by accountId at that point; if it does
     * not, the non-null assertion throws and the catch emits the generic Error.
     */
    override suspend fun deleteDefaultAccount(
        accountId: String,
        email: String,
        password: String
    ): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading(true))
        try {
            val token = emailAccountDao.getAccountByEmail(email)?.token ?: ""
            val response = apiService.deleteAccount("Bearer $token", accountId)
            if (response.isSuccessful) {
                emailAccountDao.deleteAccount(
                    emailAccountDao.getAccountById(accountId)!!
                )

                val accounts = emailAccountDao.getDefaultAccounts().firstOrNull()
                if (accounts != null && accounts.isNotEmpty()) {
                    val firstAccount = accounts.first()
                    emailAccountDao.updateActiveStatus(firstAccount.accountId)
                }

                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error("Failed to delete account"))
            }
        } catch (e: Exception) {
            emit(Resource.Error("Error deleting account: ${e.message}"))
        }
        emit(Resource.Loading(false))
    }

    /**
     * Queries account info for a caller-supplied token, independent of any stored row. Every
     * exception type becomes an Error followed by Loading(false).
     */
    override suspend fun getAccountInfo(token: String): Flow<Resource<AccountInfoResponse>> = flow {
        emit(Resource.Loading(true))
        try {
            val response = apiService.getAccountInfo("Bearer $token")
            emit(Resource.Success(response.body()))
        } catch (e: IOException) {
            emit(Resource.Error("Error fetching account info: ${e.message}"))
        } catch (e: HttpException) {
            emit(Resource.Error("Error fetching account info: ${e.message}"))
        } catch (e: Exception) {
            emit(Resource.Error("Error fetching account info: ${e.message}"))
        }
        emit(Resource.Loading(false))
    }

    /**
     * Makes sure a default account exists and reports nothing to the caller. When the first list
     * from getDefaultAccounts is empty or absent, it creates a server account on the first domain
     * of page 1, stores it as default and active, then authenticates it and saves the token. A
     * domain-listing failure, an empty domain list or five failed creation attempts simply return
     * with nothing stored.
     */
    override suspend fun createDefaultAccountIfNotExist() {
        val existingAccounts = emailAccountDao.getDefaultAccounts().firstOrNull()
        if (existingAccounts.isNullOrEmpty()) {
            val domainResponse = try {
                apiService.getDomains(1)
            } catch (e: IOException) {
                return
            } catch (e: HttpException) {
                return
            } catch (e: Exception) {
                return
            }

            if (domainResponse.hydraMember.isNotEmpty()) {
                val domain = domainResponse.hydraMember.first().domain
                val accountPassword = generateDefaultPassword()
                var accountCreated = false
                var createdEmail = ""

                // Each attempt draws a new random username but reuses the same password, so a
                // rejected address is retried with another. The loop stops at the first response
                // coded 200 to 204, and createdEmail then holds that address.
                for (attempt in 1..5) {
                    val email = "${generateRandomUsername()}@$domain"
                    createdEmail = email
                    val accountRequest = AccountRequest(email, accountPassword)

                    val accountResponse = try {
                        apiService.createAccount(accountRequest)
                    } catch (e: Exception) {
                        null
                    }

                    // The row is inserted before authentication, with an empty token. Missing body
                    // fields become empty strings.
                    if (accountResponse != null && accountResponse.code() in 200..204) {
                        emailAccountDao.insertAccount(
                            EmailAccountEntity(
                                accountId = accountResponse.body()?.id ?: "",
                                email = email,
                                password = accountPassword,
                                token = "",
                                createdAt = accountResponse.body()?.createdAt ?: "",
                                retentionAt = accountResponse.body()?.retentionAt ?: "",
                                defaultAccount = true,
                                active = true
                            )
                        )
                        accountCreated = true
                        break
                    }
                }

                // A failed authentication still updates the row, leaving its token empty. The
                // message methods later report that state as "Token is empty".
                if (accountCreated) {
                    val authRequest = AuthRequest(createdEmail, accountPassword)
                    val authResponse = try {
                        apiService.authenticate(authRequest)
                    } catch (e: Exception) {
                        null
                    }

                    val defaultAccount = emailAccountDao.getAccountByEmail(createdEmail)
                    if (defaultAccount != null) {
                        defaultAccount.token = authResponse?.body()?.token ?: ""
                        emailAccountDao.updateAccount(defaultAccount)
                    }
                }
            }
        }
    }

    /**
     * Deletes the first stored default account through deleteDefaultAccount. Then, if no default
     * account remains, it creates and authenticates a new one the same way
     * createDefaultAccountIfNotExist does. The inner deletion flow's emissions, including its
     * Loading(true), Loading(false) and any Error, are re-emitted here, so collectors can see
     * Loading(false) before the new account is created.
     */
    override suspend fun replaceDefaultAccount(): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading(true))
        try {

            val existingDefaultAccount = emailAccountDao.getDefaultAccounts()
                .firstOrNull()
                ?.firstOrNull()

            if (existingDefaultAccount != null) {
                deleteDefaultAccount(
                    existingDefaultAccount.accountId,
                    existingDefaultAccount.email,
                    existingDefaultAccount.password
                ).collect { result ->
                    emit(result)
                }

            }


            // Re-reads the defaults after deletion. If any default remains, for example because
            // the inner deletion emitted an Error or a second default exists, no new account is
            // made and Success is emitted, possibly right after that inner Error.
            val defaultAccounts = emailAccountDao.getDefaultAccounts().firstOrNull()
            if (defaultAccounts.isNullOrEmpty()) {
                val domainResponse = try {
                    apiService.getDomains(1)
                } catch (e: IOException) {
                    emit(Resource.Error("Error fetching domain data: ${e.message}"))
                    return@flow
                } catch (e: HttpException) {
                    emit(Resource.Error("Error fetching domain data: ${e.message}"))
                    return@flow
                } catch (e: Exception) {
                    emit(Resource.Error("Error fetching domain data: ${e.message}"))
                    return@flow
                }

                if (domainResponse.hydraMember.isNotEmpty()) {
                    val domain = domainResponse.hydraMember.first().domain
                    val newPassword = generateDefaultPassword()
                    var accountCreated = false
                    var createdEmail = ""
                    val maxAttempts = 5

                    for (attempt in 1..maxAttempts) {
                        val newEmail = "${generateRandomUsername()}@$domain"
                        createdEmail = newEmail
                        val accountRequest = AccountRequest(newEmail, newPassword)

                        val accountResponse = try {
                            apiService.createAccount(accountRequest)
                        } catch (e: Exception) {
                            null
                        }

                        // Unlike createDefaultAccountIfNotExist, success here needs isSuccessful
                        // and a non-null body. A null body counts as a failed attempt, and the
                        // loop moves on to a new username.
                        if (accountResponse != null && accountResponse.isSuccessful) {
                            val response = accountResponse.body()
                            if (response != null) {
                                val newAccount = EmailAccountEntity(
                                    accountId = response.id ?: "",
                                    email = newEmail,
                                    password = newPassword,
                                    token = "",
                                    createdAt = response.createdAt ?: "",
                                    retentionAt = response.retentionAt ?: "",
                                    defaultAccount = true,
                                    active = true
                                )
                                emailAccountDao.insertAccount(newAccount)
                                accountCreated = true
                                break
                            }
                        }
                    }

                    if (accountCreated) {
                        val authRequest = AuthRequest(createdEmail, newPassword)
                        val authResponse = try {
                            apiService.authenticate(authRequest)
                        } catch (e: Exception) {
                            null
                        }

                        val newAccount = emailAccountDao.getAccountByEmail(createdEmail)
                        if (newAccount != null) {
                            newAccount.token = authResponse?.body()?.token ?: ""
                            emailAccountDao.updateAccount(newAccount)
                        }

                        // The finally block still runs on this return, so a second Loading(false)
                        // follows this one.
                        emit(Resource.Success(Unit))
                        emit(Resource.Loading(false))
                        return@flow
                    } else {
                        emit(Resource.Error("Failed to create a new default account after $maxAttempts attempts"))
                    }
                } else {
                    emit(Resource.Error("No available domains for account creation"))
                }
            } else {
                emit(Resource.Success(Unit))
            }
        } catch (e: Exception) {
            emit(Resource.Error("Unexpected error: ${e.message}"))
        } finally {
            // Runs on every exit from the try, including the early returns after domain errors and
            // the return after success.
            emit(Resource.Loading(false))
        }
    }


    /**
     * Uses the active row's stored token. A missing active row and an empty token each give a
     * distinct Error without any network call. A non-2xx reply gives a generic Error.
     */
    override suspend fun getActiveAccountInfo(): Flow<Resource<AccountInfoResponse>> = flow {
        emit(Resource.Loading(true))
        try {
            val activeAccount = emailAccountDao.getActiveAccount().firstOrNull()
            if (activeAccount == null) {
                emit(Resource.Error("Active account not found"))
            } else if (activeAccount.token.isEmpty()) {
                emit(Resource.Error("Token is empty"))
            } else {
                val response = apiService.getAccountInfo("Bearer ${activeAccount.token}")
                if (response.isSuccessful) {
                    emit(Resource.Success(response.body()))
                } else {
                    emit(Resource.Error("Failed to fetch account info"))
                }
            }
        } catch (e: Exception) {
            emit(Resource.Error("Error fetching account info: ${e.message}"))
        }
        emit(Resource.Loading(false))
    }

    /**
     * Fetches one page of the active account's messages. A missing active row and an empty token
     * both yield an empty string here, so either one ends the flow with Error and Loading(false)
     * before any request is made.
     */
    override suspend fun getMessages(page: Int): Flow<Resource<MessageListResponse>> = flow {
        emit(Resource.Loading(true))

        try {
            val activeAccount = emailAccountDao.getActiveAccount().firstOrNull()
            val token = activeAccount?.token ?: ""

            if (token.isEmpty()) {
                emit(Resource.Error("Token is empty"))
                emit(Resource.Loading(false))
                return@flow
            }

            val response = apiService.getMessages("Bearer $token", page)
            if (response.isSuccessful) {
                emit(Resource.Success(response.body()))
            } else {
                emit(Resource.Error("Failed to get messages"))
            }
        } catch (e: Exception) {
            emit(Resource.Error("Error getting messages: ${e.message}"))
        }

        emit(Resource.Loading(false))
    }


    override suspend fun getMessageById(id: String): Flow<Resource<MessageDetailsResponse>> = flow {
        emit(Resource.Loading(true))

        try {
            /**Получаем токен активного аккаунта из базы данных. Если активный аккаунт отсутствует,
             * используем пустую строку как значение по умолчанию.*/
            val token = emailAccountDao.getActiveAccount().firstOrNull()?.token ?: ""

            /**Проверяем, что токен не пустой. Если токен отсутствует, выводим ошибку и
             * завершаем выполнение потока.*/
            if (token.isEmpty()) {
                Log.e("RepositoryDetails", "Token is empty")
                emit(Resource.Error("Token is empty"))
                // Returns without emitting Loading(false), unlike getMessages, whose early return
                // emits it first.
                return@flow
            }

            /**Если токен есть, отправляем запрос к API для получения деталей сообщения по его ID.*/
            val response = apiService.getMessageById("Bearer $token", id)

            if (response.isSuccessful) {
                /**Если запрос к API прошел успешно, извлекаем данные из ответа и испускаем их как успешный ответ.*/
                val data = response.body()
                emit(Resource.Success(data))
            } else {
                /**Если запрос к API не прошел успешно, выводим ошибку с кодом и сообщением об ошибке.*/
                Log.e(
                    "RepositoryDetails",
                    "Failed to get message details: ${response.code()} - ${response.message()}"
                )
                emit(Resource.Error("Failed to get message details: ${response.code()} - ${response.message()}"))
            }
        } catch (e: Exception) {
            /**В случае возникновения исключения во время выполнения запроса, выводим ошибку с сообщением об ошибке.*/
            Log.e("RepositoryDetails", "Error getting message details: ${e.message}")
            emit(Resource.Error("Error getting message details: ${e.message}"))
        }

        emit(Resource.Loading(false))
    }

    /**
     * Deletes one message of the active account. Success carries Unit because the reply body is
     * not read.
     */
    override suspend fun deleteMessageById(id: String): Flow<Resource<Unit>> = flow {
        emit(Resource.Loading(true))

        try {
            val token = emailAccountDao.getActiveAccount().firstOrNull()?.token ?: ""
            if (token.isEmpty()) {
                Log.e("RepositoryDetails", "Token is empty")
                emit(Resource.Error("Token is empty"))
                return@flow
            }
            val response = apiService.deleteMessageById("Bearer $token", id)
            if (response.isSuccessful) {
                emit(Resource.Success(Unit))
            } else {
                emit(Resource.Error("Failed to delete message"))
            }
        } catch (e: Exception) {
            emit(Resource.Error("Error deleting message: ${e.message}"))
        }

        emit(Resource.Loading(false))
    }

    /**________________________Работа с базой данных Room_____________________________*/

    private fun generateRandomUsername(): String {
        // Builds six lowercase letters followed by four digits, such as abcdef0123, using Kotlin's
        // default Random. That gives 26^6 × 10^4, about 3.09 trillion, possible names, and the
        // create loops retry with a fresh name when the server rejects one.
        val letters = ('a'..'z')
        val numbers = ('0'..'9')

        return (1..6).map { letters.random() }.joinToString("") +
                (1..4).map { numbers.random() }.joinToString("")
    }

    private fun generateDefaultPassword(): String {
        // Draws six characters from a 62-symbol alphabet (26 lowercase, 26 uppercase, 10 digits)
        // using a SecureRandom source, giving 62^6 = 56,800,235,584 possible passwords.
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom().asKotlinRandom()
        return (1..6).map { chars.random(random) }.joinToString("")
    }

    /**
     * These pass-throughs return the DAO's flows unchanged, so collectors see exactly what the DAO
     * emits.
     */
    override suspend fun getAllAccounts() = emailAccountDao.getAllAccounts()
    override suspend fun getDefaultAccounts() = emailAccountDao.getDefaultAccounts()
    override suspend fun getActiveAccount() = emailAccountDao.getActiveAccount()
    override suspend fun updateActiveStatus(accountId: String) {
        // The clear runs before the set so it cannot undo the flag just set on accountId. The same
        // order is used in updateActiveStatusByEmail and in login.
        emailAccountDao.clearActiveStatus()
        emailAccountDao.updateActiveStatus(accountId)
    }

    override suspend fun updateActiveStatusByEmail(email: String) {
        emailAccountDao.clearActiveStatus()
        emailAccountDao.updateActiveStatusByEmail(email)
    }

    override suspend fun getActiveAccountToken(): Flow<String?> {
        return emailAccountDao.getActiveAccountToken()
    }

    /**
     * Sends a request with isSeen = true for the message and emits the server's reply body. The
     * error body is only logged, not returned.
     */
    override suspend fun markMessageAsRead(id: String): Flow<Resource<MarkMessageAsReadResponse>> =
        flow {
            emit(Resource.Loading(true))

            try {
                val token = emailAccountDao.getActiveAccount().firstOrNull()?.token ?: ""
                if (token.isEmpty()) {
                    Log.e("RepositoryDetailsSEEN", "Token is empty")
                    emit(Resource.Error("Token is empty"))
                    return@flow
                }

                Log.d("RepositoryDetailsSEEN", "Marking message as read with ID: $id")
                val response = apiService.markMessageAsRead("Bearer $token", id, MarkMessageAsReadRequest(isSeen = true))

                if (response.isSuccessful) {
                    val data = response.body()
                    Log.d("RepositoryDetailsSEEN", "Message marked as read successfully: $data")
                    emit(Resource.Success(data))
                } else {
                    Log.e("RepositoryDetailsSEEN", "Failed to mark message as read: ${response.errorBody()?.string()}")
                    emit(Resource.Error("Failed to mark message as read"))
                }
            } catch (e: Exception) {
                Log.e("RepositoryDetailsSEEN", "Error marking message as read: ${e.message}", e)
                emit(Resource.Error("Error marking message as read: ${e.message}"))
            }

            emit(Resource.Loading(false))
        }

    /**
     * Counts unseen messages on page 1 of the active account's list only; messages on later pages
     * are not counted. It returns 0 for an empty token, a non-2xx reply or an exception, so a 0
     * does not distinguish a failure from an inbox with nothing unseen. For a page of five
     * messages of which two have seen = false, the result is 2.
     */
    override suspend fun getUnseenMessageCount(): Int {
        val token = emailAccountDao.getActiveAccount().firstOrNull()?.token ?: ""
        if (token.isEmpty()) {
            Log.e("Repository", "Token is empty")
            return 0
        }

        return try {
            val response = apiService.getMessages("Bearer $token", 1)  // Получаем сообщения
            if (response.isSuccessful) {
                val messages = response.body()?.hydraMember ?: emptyList()

                messages.count { !it.seen }
            } else {
                Log.e("Repository", "Failed to get messages: ${response.code()} - ${response.message()}")
                0
            }
        } catch (e: Exception) {
            Log.e("Repository", "Error getting messages: ${e.message}")
            0
        }
    }

}
