/*
 * Fetches one page of messages for the active account and reports through the collector:
 * Loading(true), then Success or Error, then Loading(false). The bearer token comes from the first
 * value of the DAO's active-account flow.
 */
package com.quadeno.tenminmail.data.repository

import android.util.Log

import com.quadeno.tenminmail.domain.model.messages.MessageListResponse
import com.quadeno.tenminmail.util.Resource

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun FlowCollector<Resource<MessageListResponse>>.getMessagesPage(
    page: Int,
    repository: RepositoryImpl
) {
    Log.d(
        "Repository",
        "Fetching messages from page: $page"
    )
    emit(Resource.Loading(true))
    try {
        val tokenAccount =
            repository.emailAccountDao.getActiveAccount().firstOrNull()
        // A missing account and a null token both become an empty string, so one check covers
        // both.
        val token = tokenAccount?.token ?: ""
        if (token.isEmpty()) {
            Log.e("Repository", "Token is empty")
            emit(Resource.Error("Token is empty"))
            // The early return skips the final Loading(false), so it is emitted here.
            emit(Resource.Loading(false))
            return
        }
        Log.d("Repository", "Token: present")
        val response =
            repository.apiService.getMessages("Bearer $token", page)
        if (response.isSuccessful) {
            Log.d("Repository", "Messages fetched successfully")
            // The body may be null, and it is wrapped as is.
            emit(Resource.Success(response.body()))
        } else {
            val responseMessagesErrorMsg =
                "Failed to get messages: ${response.code()} - ${response.message()}"
            Log.e("Repository", responseMessagesErrorMsg)
            emit(Resource.Error(responseMessagesErrorMsg))
        }
    } catch (e: Exception) {
        // Exceptions from the DAO or the API call become an Error carrying their message.
        val messagesCallExceptionMsg =
            "Error getting messages: ${e.message}"
        Log.e("Repository", messagesCallExceptionMsg)
        emit(Resource.Error(messagesCallExceptionMsg))
    }
    emit(Resource.Loading(false))
}
