/*
 * Pieces of the domain picker: the arrow icon, the dismiss action and the menu items, all driven
 * by shared MutableState flags that the caller holds.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The arrow of the domain field; it points up while the menu is open.
 */
@Composable
internal fun DomainFieldTrailingIcon(expanded: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
}

/**
 * A reusable () -> Unit that closes the menu, suited to a dismiss handler such as a tap outside.
 */
internal class DomainMenuDismissAction(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}

/**
 * One item a domain; choosing one selects it, clears the domain error and closes the menu.
 */
@Composable
internal fun DomainMenuItems(
    domains: List<String>,
    selectedDomain: MutableState<String>,
    expanded: MutableState<Boolean>,
    domainError: MutableState<Boolean>,
) {
    // An empty domains list draws no items, so nothing here can clear domainError.
    domains.forEach { domain ->
        DropdownMenuItem(
            text = { Text(domain) },
            onClick = {
                selectedDomain.value = domain
                domainError.value = false
                expanded.value = false
            }
        )
    }
}
