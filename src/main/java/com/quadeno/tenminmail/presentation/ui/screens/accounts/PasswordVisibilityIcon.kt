/*
 * Draws an eye icon whose image and accessibility text follow the passwordVisible state. When the
 * password is visible it shows a crossed-out eye labelled Hide Password, and when hidden an open
 * eye labelled Show Password.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class PasswordVisibilityIcon(private val passwordVisible: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the state here makes the icon recompose each time it flips.
        Icon(
            imageVector = if (passwordVisible.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
            contentDescription = if (passwordVisible.value) "Hide Password" else "Show Password"
        )
    }
}
