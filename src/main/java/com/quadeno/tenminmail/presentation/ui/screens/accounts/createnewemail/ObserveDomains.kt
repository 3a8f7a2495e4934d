/*
 * Suspends while collecting the view model's domain flow, writing each value into the given state
 * until the flow completes or the calling coroutine is cancelled.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.runtime.MutableState
import com.quadeno.tenminmail.domain.model.domains.DomainListResponse
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.util.Resource

internal suspend fun observeDomains(
    viewModel: AccountViewModel,
    domainListState: MutableState<Resource<DomainListResponse?>>,
) {
    viewModel.getDomains().collect(DomainListCollector(domainListState))
}
