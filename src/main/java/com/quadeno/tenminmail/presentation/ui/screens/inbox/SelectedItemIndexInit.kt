/*
 * Creates a fresh selection state holding -1, a value no list index ever equals.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SelectedItemIndexInit : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(-1)
    }
}
