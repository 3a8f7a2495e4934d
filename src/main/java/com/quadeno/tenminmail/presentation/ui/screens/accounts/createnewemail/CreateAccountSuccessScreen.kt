/*
 * Shows the confirmation screen after an account is created, with the new address and an animation
 * in a centred area, and two full-width buttons at the bottom. The caller supplies the address and
 * both actions, and the screen only forwards button taps to them. While composing, it also writes
 * false to the view model's accountCreateSuccess flag.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel

@Composable
fun CreateAccountSuccessScreen(
    createdEmailAddress: String,
    onUseCreatedEmail: () -> Unit,
    onCreateAnotherAccount: () -> Unit,
    accountViewModel: AccountViewModel
) {

    // Lottie loads the composition asynchronously, so it is null at first and the animation below
    // draws nothing until loading finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.successprimaryyellow)
    )

    // This runs in the composable body, so the flag is set to false every time the screen composes
    // or recomposes, not only once.
    accountViewModel.accountCreateSuccess.value = false

    // Padding by the system bar insets keeps the title and buttons clear of the status and
    // navigation bars.
    val insets = WindowInsets.systemBars.asPaddingValues()

    // The inner centre column takes weight 1f, so it fills whatever height the button column
    // leaves, which pins the buttons to the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(insets)
            .padding(horizontal = 16.dp)
    ) {

        // ---------- CENTER CONTENT ----------
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The 16dp bottom padding plus the 12dp spacer below it leave a 28dp gap between the
            // title and the subtitle.
            Text(
                text = stringResource(R.string.success),
                modifier = Modifier.padding(bottom = 16.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(Modifier.height(12.dp))

            // Its 16dp bottom padding is the only gap between this line and the email address
            // below.
            Text(
                text = stringResource(R.string.your_account_has_been_created),
                modifier = Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.titleLarge
            )

            // ---------- EMAIL ----------
            Text(
                text = createdEmailAddress,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.titleMedium,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The height is fixed at 300dp, so the layout keeps that space even while the
            // composition is still null.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .width(300.dp),
                alignment = Alignment.Center
            )

            Spacer(Modifier.height(24.dp))
        }

        // ---------- BOTTOM BUTTONS ----------
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // Both buttons use the primary colour at 0.9 alpha, with onSurface text for the label.
            Button(
                onClick = onUseCreatedEmail,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.9f)
                )
            ) {
                Text(
                    text = stringResource(R.string.continue_using_this_emails),
                    modifier = Modifier.padding(vertical = 6.dp),
                    color = MaterialTheme.colorScheme.onSurface

                )
            }

            Spacer(Modifier.height(12.dp))

            // This button calls onCreateAnotherAccount directly, so anything that resets the form
            // has to happen in that callback.
            Button(
                onClick = onCreateAnotherAccount,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.9f)
                )
            ) {
                Text(
                    text = stringResource(R.string.create_eye_catching_emails),
                    modifier = Modifier.padding(vertical = 6.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }

            // Leaves 12dp between the last button and the navigation bar inset padding.
            Spacer(Modifier.height(12.dp))
        }
    }
}
