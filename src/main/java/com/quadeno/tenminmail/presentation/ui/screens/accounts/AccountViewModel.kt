/*
 * Holds the account screens' state as StateFlows and Compose states, and fills them by launching
 * repository flow collectors in viewModelScope. Login and registration follow the same path: raise
 * a loading flag, collect the repository flow, record the Resource, set a success or error flag,
 * then drop the loading flag. An active-account emission restarts a single shared countdown job
 * that rewrites the remaining-time text once a second. Dark mode and language are seeded from
 * their managers and written back on each change. Switching the active account updates the
 * repository first and only then re-reads account info and the active account.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import com.quadeno.tenminmail.domain.model.account.AccountResponse
import com.quadeno.tenminmail.domain.model.domains.DomainListResponse
import com.quadeno.tenminmail.domain.model.token.TokenResponse
import com.quadeno.tenminmail.domain.repository.Repository
import com.quadeno.tenminmail.presentation.ui.screens.home.GetActiveAccountTask
import com.quadeno.tenminmail.util.LanguageManager
import com.quadeno.tenminmail.util.PreferencesManager
import com.quadeno.tenminmail.util.Resource
import java.time.Duration
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AccountViewModel @Inject constructor(
    private val repository: Repository, private val preferencesManager: PreferencesManager,
    private val languageManager: LanguageManager
) : ViewModel() {

    /**
     * Starts as Loading and is replaced only by a successful page fetch, so a failed fetch leaves
     * the previous value in place.
     */
    private val _domains = MutableStateFlow<Resource<DomainListResponse>>(Resource.Loading())

    private val _accountState = MutableStateFlow<Resource<AccountResponse>>(Resource.Loading())

    private val _loginState = MutableStateFlow<Resource<TokenResponse>>(Resource.Loading())

    /**
     * Empty until getAllAccounts is called and the repository emits.
     */
    private val _allAccounts = MutableStateFlow<List<EmailAccountEntity>>(emptyList())
    val allAccounts: StateFlow<List<EmailAccountEntity>> = _allAccounts

    private val _defaultAccounts = MutableStateFlow<List<EmailAccountEntity>>(emptyList())
    val defaultAccounts: StateFlow<List<EmailAccountEntity>> = _defaultAccounts

    /**
     * Null until getActiveAccount collects an emission; a null emission does not cancel a
     * countdown that is already running.
     */
    private val _activeAccount = MutableStateFlow<EmailAccountEntity?>(null)
    val activeAccount: StateFlow<EmailAccountEntity?> = _activeAccount

    /**
     * Null means replaceDefaultAccount has not produced any result yet.
     */
    private val _replaceDefaultAccountResult = MutableStateFlow<Resource<Unit>?>(null)
    val replaceDefaultAccountResult: StateFlow<Resource<Unit>?> = _replaceDefaultAccountResult

    /**
     * Seeded from the saved preference, so the first value matches what toggleDarkMode last
     * persisted.
     */
    private val _isDarkMode = MutableStateFlow(preferencesManager.getDarkModeState())
    val isDarkMode: StateFlow<Boolean> = _isDarkMode

    /**
     * Set true when a login starts and false once its flow finishes or throws.
     */
    var isLoadingLogin = mutableStateOf(false)
        private set
    var isLoadingRegister = mutableStateOf(false)
        private set

    private val _language = MutableStateFlow(languageManager.getLanguage())
    private val language: StateFlow<String> = _language

    /**
     * These outcome flags are set to true here, and nothing in this class sets them back to false.
     */
    var accountCreateSuccess = mutableStateOf(false)
        private set
    var accountCreateError = mutableStateOf(false)
        private set

    var accountLoginSuccess = mutableStateOf(false)
        private set
    var accountLoginError = mutableStateOf(false)
        private set

    /**
     * Quota and used space hold the raw byte counts divided by 1,000,000, truncated toward zero.
     */
    private val _quota = MutableStateFlow(0)
    private val _usedSpace = MutableStateFlow(0)

    var activeAccountInfoError = mutableStateOf(false)
        private set

    /**
     * Empty until the first countdown tick; after that it holds either the formatted time or
     * "Expired".
     */
    private val _remainingTime = MutableStateFlow("")

    /**
     * Holds the single running countdown; startCountdown cancels it before launching a
     * replacement, so ticks never interleave.
     */
    private var countdownJob: Job? = null

    /**
     * The loads HomeScreen runs each time it is entered.
     */
    val homeEntryLoads: List<suspend (CoroutineScope) -> Unit> = listOf(GetActiveAccountTask(this))

    fun getDomains(): StateFlow<Resource<DomainListResponse>> = _domains
    fun getAccountState(): StateFlow<Resource<AccountResponse>> = _accountState
    fun getLoginState(): StateFlow<Resource<TokenResponse>> = _loginState

    fun toggleDarkMode() {
        // Flips the value first so the persisted state is the new one.
        _isDarkMode.value = !_isDarkMode.value
        preferencesManager.saveDarkModeState(_isDarkMode.value)
    }

    fun setLanguage(languageCode: String) {
        _language.value = languageCode
        languageManager.setLanguage(languageCode)
    }

    fun getLanguage(): StateFlow<String> = language

    fun getQuota(): StateFlow<Int> = _quota
    fun getUsedSpace(): StateFlow<Int> = _usedSpace

    fun getRemainingTime(): StateFlow<String> = _remainingTime

    /**
     * Each call launches another collector that runs until the ViewModel is cleared, so repeated
     * calls leave several collectors writing the same list.
     */
    fun getAllAccounts() {
        viewModelScope.launch {
            repository.getAllAccounts().collect { accounts ->
                _allAccounts.value = accounts
            }
        }
    }

    fun getDefaultAccounts() {
        viewModelScope.launch {
            repository.getDefaultAccounts().collect { accounts ->
                _defaultAccounts.value = accounts
            }
        }
    }

    fun getActiveAccount() {
        viewModelScope.launch {
            // Every emission carrying an account restarts the countdown from that account's
            // retention time.
            repository.getActiveAccount().collect { account ->
                _activeAccount.value = account
                account?.let { startCountdown(it.retentionAt) }
            }
        }
    }

    private fun startCountdown(retentionAt: String) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Instant.parse expects a "Z" suffix instead of a "+00:00" offset
            val retentionTime = Instant.parse(retentionAt.replace("+00:00", "Z"))
            // Loops until the retention instant has passed; the delay makes it tick about once a
            // second.
            while (true) {
                val remaining = Duration.between(Instant.now(), retentionTime)
                // A remaining time of exactly zero is not negative, so that tick shows all zeros
                // and the next tick shows "Expired".
                if (remaining.isNegative) {
                    _remainingTime.value = "Expired"
                    break
                } else {
                    // Each unit is reduced modulo the next larger one. For 93,784 s: toDays gives
                    // 1, 26 hours % 24 gives 2, 1,563 minutes % 60 gives 3, and 93,784 % 60 gives
                    // 4, which formats as "01 days 02 hours 03 minutes 04 seconds".
                    val days = remaining.toDays()
                    val hours = remaining.toHours() % 24
                    val minutes = remaining.toMinutes() % 60
                    val seconds = remaining.seconds % 60
                    _remainingTime.value =
                        String.format("%02d days %02d hours %02d minutes %02d seconds", days, hours, minutes, seconds)
                }
                delay(1000L)
            }
        }
    }

    /**
     * Overloads the getter above: this version fetches a page, while getDomains() only exposes the
     * state.
     */
    fun getDomains(page: Int) {
        viewModelScope.launch {
            repository.getDomains(page).collectLatest { result ->
                if (result is Resource.Success) {
                    _domains.value = result
                    Log.d("AccountViewModel", "Domain data: $result")
                } else if (result is Resource.Error) {
                    Log.e("AccountViewModel", "Error fetching domains: ${result.message}")
                } else if (result is Resource.Loading) {
                    Log.d("AccountViewModel", "Loading: ${result.isLoading}")
                }
            }
        }
    }

    /**
     * The domain argument is only logged; the repository receives just the email and password.
     */
    fun createAccount(email: String, password: String, domain: String) {
        viewModelScope.launch {
            Log.d(
                "AccountViewModel",
                "Creating account: Email - $email, Domain - $domain"
            )
            isLoadingRegister.value = true
            // Exceptions thrown while collecting are turned into an Error on _accountState, but
            // accountCreateError is not set on that path.
            try {
                repository.createAccount(email, password).collectLatest { result ->
                    Log.d("AccountViewModel", "Account creation response: $result")
                    when (result) {
                        is Resource.Success -> {
                            _accountState.value = result
                            accountCreateSuccess.value = true
                        }

                        is Resource.Error -> {
                            _accountState.value = result
                            accountCreateError.value = true
                            Log.e("AccountViewModel", "Error creating account: ${result.message}")
                        }

                        is Resource.Loading -> {
                            Log.d("AccountViewModel", "Loading account creation: ${result.isLoading}")
                        }
                    }
                }
            } catch (e: Exception) {
                _accountState.value = Resource.Error("Error creating account: ${e.message}", null)
            }
            // Runs after the flow completes or after the catch, so the loading flag is cleared on
            // both paths.
            isLoadingRegister.value = false
        }
    }

    fun login(email: String, password: String) {
        viewModelScope.launch {
            isLoadingLogin.value = true
            try {
                // The block does not suspend, so collectLatest handles every emission in order.
                repository.login(email, password).collectLatest { result ->
                    when (result) {
                        is Resource.Success -> {
                            _loginState.value = result
                            accountLoginSuccess.value = true
                        }

                        is Resource.Error -> {
                            _loginState.value = result
                            accountLoginError.value = true
                            Log.e("AccountViewModelD", "Error logging in: ${result.message}")
                        }

                        is Resource.Loading -> {
                            Log.d("AccountViewModelD", "Loading: ${result.isLoading}")
                        }
                    }
                }
            } catch (e: Exception) {
                // Like registration, a thrown exception updates only _loginState, not
                // accountLoginError.
                _loginState.value = Resource.Error("Error logging in: ${e.message}", null)
            }
            isLoadingLogin.value = false
        }
    }

    fun deleteAccount(accountId: String, email: String, password: String) {
        viewModelScope.launch {
            // Results are only logged; no state exposed by this ViewModel changes after a delete.
            repository.deleteAccount(accountId, email, password).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        Log.e("AccountViewModelD", "Succest: ${result.message}")
                    }

                    is Resource.Error -> {
                        Log.e("AccountViewModelD", "Error deleting account: ${result.message}")
                    }

                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun getActiveAccountInfo() {
        viewModelScope.launch {
            repository.getActiveAccountInfo().collect { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.let {
                            // A zero quota is stored as 1, so the quota value is never zero after
                            // a success. Example: quota 500,000,000 becomes 500 and used 1,234,567
                            // becomes 1. A nonzero quota under 1,000,000 still truncates to 0.
                            _quota.value = if (it.quota != 0L) (it.quota / 1000000).toInt() else 1
                            _usedSpace.value = (it.used / 1000000).toInt()
                        }
                        // The error flag is cleared on each success, even when data is null and
                        // the figures are left unchanged.
                        activeAccountInfoError.value = false
                    }

                    is Resource.Error -> {
                        Log.e("AccountViewModel", "Error fetching active account info: ${result.message}")
                        activeAccountInfoError.value = true
                    }

                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun replaceDefaultAccount() {
        viewModelScope.launch {
            // Every emission, Loading included, is forwarded as it arrives, so observers see the
            // whole progression.
            repository.replaceDefaultAccount().collect { result ->
                _replaceDefaultAccountResult.value = result
            }
        }
    }

    fun createDefaultAccountIfNotExist() {
        viewModelScope.launch {
            // The call is made in the background with no result recorded; callers get no
            // completion signal.
            repository.createDefaultAccountIfNotExist()
        }
    }

    fun updateActiveStatus(accountId: String) {
        viewModelScope.launch {
            // The update suspends before the refreshes start, so they read the newly active
            // account. Each refresh launches another collector.
            repository.updateActiveStatus(accountId)
            getActiveAccountInfo()
            getActiveAccount()
        }
    }

    fun updateActiveStatusByEmail(email: String) {
        viewModelScope.launch {
            // Unlike updateActiveStatus, this does not re-read account info or the active account
            // afterwards.
            repository.updateActiveStatusByEmail(email)
        }
    }
}
