/*
 * Renders the login form for an existing address and reacts to the view model's login flags and
 * result. Inputs and error flags live in remembered state; the button checks both fields, then
 * calls viewModel.login. Success runs onLoginSuccess once and clears its flag; each new error
 * result shows a snackbar, and leaving the screen clears the error flag.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme.colorScheme
import androidx.compose.material3.MaterialTheme.typography
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail.HideKeyboardAction
import com.quadeno.tenminmail.util.Resource

/**
 * Logs in to an existing address: the view model stores the account and makes it the active one,
 * then onLoginSuccess runs. A refused login shows the repository's message.
 */
@Composable
fun LoginScreen(
    viewModel: AccountViewModel,
    accountLoginSuccessState: Boolean,
    accountLoginErrorState: Boolean,
    onLoginSuccess: () -> Unit,
) {
    // Held with remember, not rememberSaveable, so typed text and errors are lost when the screen
    // leaves composition or the activity is recreated.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val emailError = remember { mutableStateOf(false) }
    val passwordError = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Delegation reads the flow's current Resource, so each new result recomposes this screen and
    // rekeys the effect below.
    val loginState by viewModel.getLoginState().collectAsState()

    // The view model's flags stay set until cleared: success once it is acted on, an error when the
    // screen leaves, so that neither is acted on again on the next visit.
    LaunchedEffect(accountLoginSuccessState) {
        if (accountLoginSuccessState) {
            onLoginSuccess()
            // Resetting the flag changes this effect's key to false; the rerun then finds nothing
            // to do.
            viewModel.accountLoginSuccess.value = false
        }
    }
    // Each login result is a new state, so every refusal shows its message.
    LaunchedEffect(loginState) {
        // Both conditions must hold: a Resource.Error left from an earlier visit is skipped
        // because the error flag was cleared on dispose. A null message shows an empty snackbar.
        if (accountLoginErrorState && loginState is Resource.Error) {
            // showSnackbar suspends until dismissed; a newer loginState cancels this effect, which
            // also dismisses the snackbar still showing.
            snackbarHostState.showSnackbar(loginState.message ?: "")
        }
    }
    DisposableEffect(Unit) {
        onDispose { viewModel.accountLoginError.value = false }
    }

    Scaffold(snackbarHost = { SnackbarHost(hostState = snackbarHostState) }) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // With KeyboardActions.Default, Next moves focus on to the password field; Done on the
            // password runs HideKeyboardAction with the controller.
            LoginField(email, emailError, R.string.email, R.string.email_cannot_be_empty, ImeAction.Next)
            LoginField(password, passwordError, R.string.pwd, R.string.pwd_cannot_be_empty, ImeAction.Done,
                KeyboardActions(onDone = HideKeyboardAction(keyboardController)))
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = {
                    emailError.value = email.value.isBlank()
                    passwordError.value = password.value.isBlank()
                    if (!emailError.value && !passwordError.value) {
                        viewModel.login(email.value, password.value)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
            ) {
                // isLoadingLogin is read during composition, so its changes swap the spinner and
                // the label.
                if (viewModel.isLoadingLogin.value) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = colorScheme.onPrimary)
                } else {
                    Text(stringResource(R.string.login))
                }
            }
        }
    }
}

/**
 * One field plus its error text, which takes space below the field only while error is set.
 */
@Composable
private fun LoginField(
    value: MutableState<String>,
    error: MutableState<Boolean>,
    label: Int,
    errorText: Int,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Typing sets the error to whether the field is empty, so it clears on the first character;
    // text of only spaces is caught by the button's isBlank check.
    OutlinedTextField(
        value = value.value,
        onValueChange = {
            value.value = it
            error.value = it.isEmpty()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = { Text(stringResource(label)) },
        isError = error.value,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = keyboardActions,
        singleLine = true
    )
    if (error.value) {
        Text(
            text = stringResource(errorText),
            modifier = Modifier.padding(start = 16.dp),
            color = colorScheme.error,
            style = typography.bodySmall
        )
    }
}
