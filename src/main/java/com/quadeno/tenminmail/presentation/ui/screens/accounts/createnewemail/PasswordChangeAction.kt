/*
 * Text-change callback for the password field: stores the new text and clears any password error
 * set by a failed submit.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.runtime.MutableState

internal class PasswordChangeAction(
    private val password: MutableState<String>,
    private val passwordError: MutableState<Boolean>,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        password.value = text
        passwordError.value = false
    }
}
