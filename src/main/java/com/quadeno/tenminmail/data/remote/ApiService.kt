/*
 * Retrofit declaration of the mail HTTP API: creating accounts, logging in for a token, reading
 * the profile and the domains, and listing, reading, marking and deleting messages. Paths have no
 * leading slash, so they resolve under the address given by baseUrl. Authorization arguments go
 * out verbatim as the header value, so callers must add any scheme prefix themselves. Most calls
 * return Response, so callers check the status; getDomains returns the body.
 */
package com.quadeno.tenminmail.data.remote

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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @POST(value = "token")
    suspend fun authenticate(@Body authRequest: AuthRequest?): Response<TokenResponse?>

    @GET("me")
    suspend fun getAccountInfo(@Header("Authorization") token: String): Response<AccountInfoResponse?>

    /**
     * Returns the parsed body directly, so a non-2xx status raises HttpException instead of giving
     * a Response to inspect.
     */
    @GET("domains")
    suspend fun getDomains(@Query("page") page: Int): DomainListResponse

    /**
     * page selects one page of results; a null token sends no Authorization header.
     */
    @GET(value = "messages")
    suspend fun getMessages(
        @Header("Authorization") token: String?,
        @Query("page") page: Int
    ): Response<MessageListResponse?>

    @GET(value = "messages/{id}")
    suspend fun getMessageById(
        @Header("Authorization") token: String?,
        @Path("id") id: String?
    ): Response<MessageDetailsResponse?>

    /**
     * Response<Unit> means success is judged by the status code alone, and no body is parsed.
     */
    @DELETE(value = "messages/{id}")
    suspend fun deleteMessageById(
        @Header("Authorization") token: String?,
        @Path("id") id: String?
    ): Response<Unit>

    @POST("accounts")
    suspend fun createAccount(@Body accountRequest: AccountRequest?): Response<AccountResponse?>

    /**
     * The static Content-Type makes Retrofit send the body as JSON merge-patch rather than with
     * the converter's plain JSON type.
     */
    @PATCH(value = "messages/{id}")
    @Headers("Content-Type: application/merge-patch+json")
    suspend fun markMessageAsRead(
        @Header("Authorization") authorization: String?,
        @Path("id") id: String?,
        @Body body: MarkMessageAsReadRequest?
    ): Response<MarkMessageAsReadResponse?>

    @DELETE(value = "accounts/{id}")
    suspend fun deleteAccount(
        @Header("Authorization") authorization: String,
        @Path("id") accountId: String
    ): Response<Unit>

    companion object {
        const val BASE_URL: String = "https://api.mail.gw"

        /**
         * The API that Retrofit and attachment downloads use: the system property
         * tenminmail.api.url where it is set (a stand-in API), else BASE_URL.
         */
        fun baseUrl(): String = System.getProperty("tenminmail.api.url") ?: BASE_URL
    }
}
