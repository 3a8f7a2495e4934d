/*
 * Flips the passwordVisible state on each call, so true becomes false and false becomes true.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.runtime.MutableState

class PasswordVisibilityToggle(private val passwordVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
