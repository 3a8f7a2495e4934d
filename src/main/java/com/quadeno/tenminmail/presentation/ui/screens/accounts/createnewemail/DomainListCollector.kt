/*
 * Copies each emission of a domain-list flow into a Compose state, so composables reading that
 * state recompose with every new value, including null payloads.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.runtime.MutableState
import com.quadeno.tenminmail.domain.model.domains.DomainListResponse
import com.quadeno.tenminmail.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class DomainListCollector(
    private val domainListState: MutableState<Resource<DomainListResponse?>>,
) : FlowCollector<Resource<DomainListResponse?>> {
    override suspend fun emit(value: Resource<DomainListResponse?>) {
        domainListState.value = value
    }
}
