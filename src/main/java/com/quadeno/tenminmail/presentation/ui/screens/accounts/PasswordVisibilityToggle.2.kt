package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Flips the shared flag; composables reading passwordVisible recompose with the new value.
     */
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
