/*
 * Builds the form for creating a mailbox: a username field, a domain dropdown and a password
 * field, plus a button whose label becomes a progress row while the view model's isLoadingRegister
 * is true. Domains are requested once through the view model, observed into local state and
 * flattened into the dropdown's list of names. Each text field marks itself in error when emptied,
 * and the button hands every input and error holder to CreateAccountClickAction. The caller's
 * accountCreateSuccess flag triggers navigation with the lowercased full address,
 * accountCreateError lets account-state changes raise snackbars, and leaving the screen clears
 * isLoadingRegister.
 */
package com.quadeno.tenminmail.presentation.ui.screens.accounts.createnewemail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.domain.model.domains.DomainListResponse
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel
import com.quadeno.tenminmail.util.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because ExposedDropdownMenuBox is experimental Material3 API; the two
 * Boolean flags come from the caller and are only read here, never written.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateAccountScreen(
    viewModel: AccountViewModel,
    accountCreateSuccess: Boolean,
    accountCreateError: Boolean,
    navigateToSuccess: (Any) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // This controller is nullable and is passed to HideKeyboardAction as it is.
    val keyboardController = LocalSoftwareKeyboardController.current

    // These holders use remember, so they survive recomposition but not recreation of the hosting
    // activity.
    val emailAddress = remember { mutableStateOf("") }
    val emailPassword = remember { mutableStateOf("") }
    // Starts as Loading, so domainList stays empty until observeDomains writes a Success.
    val domains = remember { mutableStateOf<Resource<DomainListResponse?>>(Resource.Loading()) }
    val selectedDomain = remember { mutableStateOf("") }

    // The error flags start false, so no error text shows until a field is edited and then
    // emptied.
    val emailAddressError = remember { mutableStateOf(false) }
    val emailPasswordError = remember { mutableStateOf(false) }
    val selectedDomainError = remember { mutableStateOf(false) }

    // Each new emission recomposes the screen and, as the key of the next effect, restarts it.
    val accountState = viewModel.getAccountState().collectAsState()

    val snackbarHostState = remember { SnackbarHostState() }
    val isLoading = viewModel.isLoadingRegister

    // accountCreateError is read when the effect starts; a change to that flag alone does not
    // rerun this block.
    LaunchedEffect(accountState.value) {
        launch(Dispatchers.IO) {
            if (accountCreateError) {
                val accountValue = accountState.value
                if (accountValue is Resource.Success || accountValue is Resource.Error) {
                    // The literal comparison applies to Success as well as Error, so a Success
                    // carrying this message also shows the network snackbar.
                    if (accountValue.message == "Network is unreachable") {
                        snackbarHostState.showSnackbar("Network is unreachable")
                    } else if (accountValue is Resource.Error) {
                        // Any other Error shows the generic text, while a Success with a different
                        // message shows nothing.
                        snackbarHostState.showSnackbar("Failed to create an account!")
                    }
                }
            }
        }
    }

    // A constant key makes this run once each time the screen enters composition.
    LaunchedEffect(true) {
        launch(Dispatchers.IO) {
            viewModel.getDomains(1)
        }
    }

    // Recomputed on every recomposition; a Success whose data is null would throw at the !! here.
    val domainList = when (val domainValues = domains.value) {
        is Resource.Success -> domainValues.data!!.hydraMember.map { it.domain }
        else -> emptyList()
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaffoldPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // onValueChange recomputes the error on every keystroke, so typing one character
                // clears it and deleting back to "" sets it again.
                OutlinedTextField(
                    value = emailAddress.value,
                    onValueChange = {
                        emailAddress.value = it
                        emailAddressError.value = it.isEmpty()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    label = { Text(stringResource(R.string.username)) },
                    isError = emailAddressError.value,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    singleLine = true
                )
                if (emailAddressError.value) {
                    Text(
                        text = stringResource(R.string.username_cannot_be_empty),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = 16.dp),
                        color = colorScheme.error,
                        style = typography.bodySmall
                    )
                }
                // The fixed spacers give 16dp between field groups and 24dp before the button.
                Spacer(modifier = Modifier.height(16.dp))

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Remembered inside the Box, so the open state belongs to this dropdown only
                    // and starts closed.
                    val isExpanded = remember { mutableStateOf(false) }
                    ExposedDropdownMenuBox(
                        expanded = isExpanded.value,
                        onExpandedChange = { isExpanded.value = it },
                        modifier = Modifier
                    ) {
                        // DomainDropdownContent returns a function that is applied to the
                        // ExposedDropdownMenuBox scope; it shares selectedDomain and
                        // selectedDomainError with the rest of the form.
                        DomainDropdownContent(isExpanded, selectedDomain, selectedDomainError, domainList)(this)
                    }
                }
                if (selectedDomainError.value) {
                    Text(
                        text = stringResource(R.string.domain_must_be_selected),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = 16.dp),
                        color = colorScheme.error,
                        style = typography.bodySmall
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))

                // Same empty check as the username field; ImeAction.Done ends input instead of
                // moving focus.
                OutlinedTextField(
                    value = emailPassword.value,
                    onValueChange = {
                        emailPassword.value = it
                        emailPasswordError.value = it.isEmpty()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    label = { Text(stringResource(R.string.pwd)) },
                    isError = emailPasswordError.value,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = HideKeyboardAction(keyboardController)),
                    singleLine = true
                )
                if (emailPasswordError.value) {
                    Text(
                        text = stringResource(R.string.pwd_cannot_be_empty),
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(start = 16.dp),
                        color = colorScheme.error,
                        style = typography.bodySmall
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))

                // The click action is rebuilt on each recomposition and receives each field's
                // value holder together with its error holder.
                Button(
                    onClick = CreateAccountClickAction(
                        viewModel, emailAddress, emailAddressError, emailPassword, emailPasswordError,
                        selectedDomain, selectedDomainError
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorScheme.primary.copy(alpha = 0.9f))
                ) {
                    // The button stays clickable while loading; only its content changes.
                    if (isLoading.value) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = colorScheme.onPrimary)
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                stringResource(R.string.creating_account),
                                style = MaterialTheme.typography.labelLarge.copy(
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                    } else {
                        Text(
                            stringResource(R.string.create_account),
                            style = MaterialTheme.typography.labelLarge.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            }
        }
    }

    // Follows the view model's domain list, which keeps its last successful page; until one
    // arrives the dropdown is empty.
    LaunchedEffect(viewModel.getDomains()) {
        // The local domains holder written here is the one domainList reads, and the effect key is
        // whatever viewModel.getDomains() returns, so a different return value restarts the
        // observation.
        observeDomains(viewModel, domains)
    }

    // Reruns only when the flag changes, so a flag that stays true navigates once per entry into
    // composition.
    LaunchedEffect(accountCreateSuccess) {
        if (accountCreateSuccess) {
            navigateToSuccess("${emailAddress.value}@${selectedDomain.value}".lowercase())
        }
    }

    // Does nothing on entry; on disposal it sets isLoadingRegister false so a later visit starts
    // with the plain button label, and the next effect returns its DisposableEffectResult from
    // AccountCreateErrorReset.
    DisposableEffect(Unit) {
        onDispose { viewModel.isLoadingRegister.value = false }
    }
    // Likewise a create error is not shown again on the next visit.
    DisposableEffect(Unit) { AccountCreateErrorReset(viewModel) }
}
