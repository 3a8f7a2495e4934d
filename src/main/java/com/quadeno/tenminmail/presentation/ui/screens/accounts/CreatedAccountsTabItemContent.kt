/*
 * Renders one account row of a lazy list. The index selects an account from items, which is passed
 * to AccountItem together with an ActivateAccountAction built from the same account, view model
 * and home navigation callback. The shared snackbar state and coroutine scope are passed through
 * unchanged.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.quadeno.tenminmail.data.local.EmailAccountEntity
import kotlinx.coroutines.CoroutineScope

class CreatedAccountsTabItemContent(
    private val items: List<EmailAccountEntity>,
    private val accountViewModel: AccountViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val navigateToHome: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Direct indexing, so the index must lie within items.
        val account = this.items[index]
        AccountItem(
            account,
            ActivateAccountAction(
                account = account,
                accountViewModel = this.accountViewModel,
                navigateToHome = this.navigateToHome
            ),
            this.accountViewModel,
            this.snackbarHostState,
            this.coroutineScope
        )
    }
}
