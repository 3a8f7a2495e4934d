/*
 * Adapts an account list to a lazy-list item callback: each call takes the account at the given
 * index and renders it with DefaultAccountItem, paired with a selection handler built from the
 * same view model and home-navigation callback.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

import com.quadeno.tenminmail.data.local.EmailAccountEntity

import kotlinx.coroutines.CoroutineScope

class AccountItemContent(
    private val items: List<EmailAccountEntity>,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val accountViewModel: AccountViewModel,
    private val navigateToHome: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, since list access outside its bounds throws.
        val account = items[index]
        DefaultAccountItem(
            account,
            DefaultAccountSelectedHandler(account, accountViewModel, navigateToHome),
            snackbarHostState,
            coroutineScope,
            accountViewModel
        )
    }
}
