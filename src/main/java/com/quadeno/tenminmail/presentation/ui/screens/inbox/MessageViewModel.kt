/*
 * Holds the inbox screen's state and fills it from the Repository. Each public action starts a
 * coroutine in viewModelScope that collects a repository flow of Resource values and copies the
 * results into private MutableStateFlows, which are exposed read-only. The message list, the
 * message details and the delete result are kept as Resource, so the UI can tell loading, success
 * and error apart; marking a message as read is only logged. The active account token is mirrored
 * from the repository from construction onward. A successful delete reloads page 1 through
 * getMessages.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadeno.tenminmail.domain.model.messagedetails.MessageDetailsResponse
import com.quadeno.tenminmail.domain.model.messages.MessageListResponse
import com.quadeno.tenminmail.domain.repository.Repository
import com.quadeno.tenminmail.util.Resource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Every coroutine here runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
class MessageViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {
    /**
     * Starts as Loading, so the UI sees a loading state before the first getMessages result
     * arrives.
     */
    private val _messages = MutableStateFlow<Resource<MessageListResponse>>(Resource.Loading())
    private val _allMessages = MutableStateFlow<List<MessageListResponse>>(emptyList())
    val allMessages: StateFlow<List<MessageListResponse>> get() = _allMessages
    /**
     * clearMessageDetails resets to this same Loading value, so a reopened detail view does not
     * show the previous message.
     */
    private val _messageDetails =
        MutableStateFlow<Resource<MessageDetailsResponse>>(Resource.Loading())
    /**
     * Loading is also the value before any delete. Later Loading emissions are never stored here,
     * so after the first delete this keeps the last Success or Error.
     */
    private val _deleteMessageState = MutableStateFlow<Resource<Unit>>(Resource.Loading())

    /**
     * Null means no subject is selected. It is set directly or by a successful getMessageDetails.
     */
    private val _selectedMessageSubject = MutableStateFlow<String?>(null)
    val selectedMessageSubject: StateFlow<String?> get() = _selectedMessageSubject

    // Use mutableState to store the scroll state directly in Compose
    private val _scrollState: MutableState<LazyListState?> = mutableStateOf(null)
    val scrollState: State<LazyListState?> = _scrollState

    private val _isRefreshing = MutableStateFlow(false)

    /**
     * Stays null until the repository token flow emits its first value.
     */
    private val _activeAccountToken = MutableStateFlow<String?>(null)
    val activeAccountToken: StateFlow<String?> = _activeAccountToken

    /**
     * Stays 0 until a fetchUnseenMessageCount call completes.
     */
    private val _unseenMessageCount = MutableStateFlow(0)
    val unseenMessageCount: StateFlow<Int> = _unseenMessageCount

    init {
        // This collection lives as long as viewModelScope, so each later token change in the
        // repository is mirrored here.
        viewModelScope.launch {
            repository.getActiveAccountToken().collect {
                _activeAccountToken.value = it
            }
        }
    }

    /**
     * The fetched count replaces the old value rather than adding to it, and each call launches
     * its own coroutine.
     */
    fun fetchUnseenMessageCount() {
            viewModelScope.launch {
                val count = repository.getUnseenMessageCount()
                _unseenMessageCount.value = count
            }
    }

    fun setSelectedMessageSubject(subject: String?) {
        _selectedMessageSubject.value = subject
    }

    fun clearSelectedMessageSubject() {
        _selectedMessageSubject.value = null
    }

    fun clearMessageDetails() {
        _messageDetails.value = Resource.Loading()
    }

    val messages: StateFlow<Resource<MessageListResponse>> get() = _messages
    val messageDetails: StateFlow<Resource<MessageDetailsResponse>> get() = _messageDetails
    val deleteMessageState: StateFlow<Resource<Unit>> get() = _deleteMessageState
    val isRefreshing: StateFlow<Boolean> get() = _isRefreshing.asStateFlow()


    fun getMessages(page: Int) {
        viewModelScope.launch {
            // collectLatest cancels the block for an older emission if a newer one arrives while
            // that block is suspended in emit.
            repository.getMessages(page).collectLatest { resource ->
                _isRefreshing.emit(true)
                // Every emission first sets refreshing to true, and only Success or Error clears
                // it. For example, the sequence Loading then Success leaves refreshing true, true,
                // then false.
                when (resource) {
                    is Resource.Success -> {
                        _messages.value = resource
                        resource.data?.let {
                            Log.d("MessageViewModel", "Messages data: $it")
                        }
                        _isRefreshing.emit(false)
                    }

                    is Resource.Error -> {
                        Log.e("MessageViewModel", "Error fetching messages: ${resource.message}")
                        _isRefreshing.emit(false)
                        // An Error replaces the stored list, so earlier Success data is no longer
                        // available through messages.
                        _messages.value = resource
                    }

                    is Resource.Loading -> {
                        Log.d(
                            "MessageViewModel",
                            "Loading: ${resource.isLoading}"
                        )
                        _isRefreshing.emit(true)
                    }
                }
            }
        }
    }

    fun getMessageDetails(id: String) {
        viewModelScope.launch {
            // Details are stored as they arrive. On success, the subject is also copied into
            // selectedMessageSubject.
            repository.getMessageById(id).collectLatest { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _messageDetails.value = resource
                        // Reads back the value just written. If the data or its subject is null,
                        // the selected subject keeps its previous value.
                        _messageDetails.value.data?.subject?.let { subject ->
                            setSelectedMessageSubject(subject)
                            Log.d("MessageViewModelDETAILS", "Selected message subject: $subject")
                        }
                        Log.d("MessageViewModelDETAILS", "Message details: $resource")
                    }

                    is Resource.Error -> {
                        _messageDetails.value = resource
                        Log.e(
                            "MessageViewModelDETAILS",
                            "Error fetching message details: ${resource.message}"
                        )
                    }

                    is Resource.Loading -> {
                        Log.d(
                            "MessageViewModelDETAILS",
                            "Loading: ${resource.isLoading}"
                        )
                    }
                }
            }
        }
    }

    fun deleteMessageById(id: String) {
        viewModelScope.launch {
            // Success and Error are stored; Loading is only logged.
            repository.deleteMessageById(id).collectLatest { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _deleteMessageState.value = resource
                        Log.d("MessageViewModel", "Message deleted: $resource")
                        // The list is read again only after the server has deleted the message.
                        getMessages(1)
                    }

                    is Resource.Error -> {
                        _deleteMessageState.value = resource
                        Log.e("MessageViewModel", "Error deleting message: ${resource.message}")
                    }

                    is Resource.Loading -> {
                        Log.d("MessageViewModel", "Loading: ${resource.isLoading}")
                    }
                }
            }
        }
    }

    /**
     * The result is only logged, so neither the stored list nor unseenMessageCount changes here.
     * The count changes only through fetchUnseenMessageCount.
     */
    fun markMessageAsRead(id: String) {
        viewModelScope.launch {
            repository.markMessageAsRead(id).collectLatest { resource ->
                when (resource) {
                    is Resource.Success -> {
                        Log.d("MessageViewModelSEEN", "Message marked as read: $resource")
                    }

                    is Resource.Error -> {
                        Log.e(
                            "MessageViewModelSEEN",
                            "Error marking message as read: ${resource.message}"
                        )
                    }

                    is Resource.Loading -> {
                        Log.d("MessageViewModelSEEN", "Loading: ${resource.isLoading}")
                    }
                }
            }
        }
    }

    /**
     * A single LazyListState is created with the ViewModel, so the list's scroll position lasts as
     * long as the ViewModel rather than a single composition.
     */
    private val _lazyListState = LazyListState()

    val lazyListState: LazyListState
        get() = _lazyListState

}
