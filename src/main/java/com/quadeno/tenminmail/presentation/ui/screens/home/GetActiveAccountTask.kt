/*
 * Suspending task that ignores its scope argument and calls getActiveAccount on the view model,
 * matching the suspend (CoroutineScope) -> Unit shape.
 */
package com.quadeno.tenminmail.presentation.ui.screens.home

import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import kotlinx.coroutines.CoroutineScope

class GetActiveAccountTask(
    private val accountViewModel: AccountViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        accountViewModel.getActiveAccount()
    }
}
