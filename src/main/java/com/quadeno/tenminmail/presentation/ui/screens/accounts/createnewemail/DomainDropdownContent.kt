/*
 * Renders the domain picker inside an exposed dropdown box: a read-only outlined field anchored to
 * a menu of the given domains. The shared expanded, selectedDomain and domainError states tie the
 * parts together. The field shows the chosen domain or a placeholder, plus the error outline,
 * while the menu items and dismiss action write back to those states.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.quadeno.tenminmail.R

internal class DomainDropdownContent(
    private val expanded: MutableState<Boolean>,
    private val selectedDomain: MutableState<String>,
    private val domainError: MutableState<Boolean>,
    private val domains: List<String>,
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // menuAnchor links the field to the dropdown so the menu is placed against it. It
            // exists only in the box scope, which is why the body runs inside with(scope).
            val anchorModifier = Modifier.menuAnchor()
            val domain by selectedDomain
            // Shows the placeholder text while no domain is chosen
            val domainText = domain.ifEmpty { null } ?: stringResource(R.string.select_domain)
            val trailingIcon = @Composable { DomainFieldTrailingIcon(expanded) }
            OutlinedTextField(
                value = domainText,
                onValueChange = {},
                modifier = anchorModifier,
                readOnly = true,
                label = { Text("Domain") },
                isError = domainError.value,
                colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
                trailingIcon = trailingIcon,
            )
            // The dismiss callback is remembered per expanded state object, so it is not rebuilt
            // on each recomposition.
            val onDismiss = remember(expanded) { DomainMenuDismissAction(expanded) }
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = onDismiss,
            ) {
                DomainMenuItems(domains, selectedDomain, expanded, domainError)
            }
        }
    }
}
