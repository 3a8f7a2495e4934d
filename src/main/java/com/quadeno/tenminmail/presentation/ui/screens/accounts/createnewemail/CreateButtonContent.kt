/*
 * Draws the inside of the create-account button: a small spinner while loading, otherwise the
 * localized create label. Because it reads the shared loading state, Compose redraws it when that
 * state flips.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quadeno.tenminmail.R

internal class CreateButtonContent(
    private val isLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        with(scope) {
            // Reading isLoading.value here subscribes this composable to the state, so the content
            // swaps on every change without any callback.
            if (isLoading.value) {
                // The spinner is fixed at 24dp, centered vertically in the button's row, and uses
                // the same near-white color as the label.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFFDFDFD),
                )
            } else {
                Text(
                    text = stringResource(R.string.create_account),
                    color = Color(0xFFFDFDFD),
                )
            }
        }
    }
}
