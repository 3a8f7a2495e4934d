package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PasswordVisibilityIcon(
    private val passwordVisible: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon shows what a tap will do: VisibilityOff while the password is shown, Visibility
        // while it is hidden.
        Icon(
            if (passwordVisible.value) {
                Icons.Filled.VisibilityOff
            } else {
                Icons.Filled.Visibility
            },
            if (passwordVisible.value) {
                "Hide Password"
            } else {
                "Show Password"
            },
        )
    }
}
