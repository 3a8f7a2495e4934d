/*
 * Validates the create-account form when clicked. Only when the name, password and domain are all
 * non-blank does it ask the view model to create the account.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.runtime.MutableState
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel

internal class CreateAccountClickAction(
    private val viewModel: AccountViewModel,
    private val email: MutableState<String>,
    private val emailError: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val passwordError: MutableState<Boolean>,
    private val selectedDomain: MutableState<String>,
    private val domainError: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Every error flag is reassigned on each click, so a field fixed since the last attempt
        // loses its error here. Blank means empty or whitespace only.
        emailError.value = email.value.isBlank()
        passwordError.value = password.value.isBlank()
        domainError.value = selectedDomain.value.isBlank()
        val isValid =
            !emailError.value &&
                !passwordError.value &&
                !domainError.value
        if (isValid) {
            // The API takes the whole address, name@domain, lowercased as the screen shows it.
            val fullEmail = "${email.value}@${selectedDomain.value}".lowercase()
            viewModel.createAccount(
                email = fullEmail,
                password = password.value,
                domain = selectedDomain.value,
            )
        }
    }
}
