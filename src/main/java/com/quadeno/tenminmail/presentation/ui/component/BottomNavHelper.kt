/*
 * Builds the three destinations for a navigation bar, pairing each localized label with an
 * outlined and a filled icon and the route string from Screen.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.outlined.AccountBox
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.navigation.Screen

/**
 * Must run inside composition because stringResource reads the current resources, so labels follow
 * the active locale; the list is rebuilt on each call in the fixed order Accounts, Home, Inbox.
 */
@Composable
fun bottomNavigationItems() = listOf(
    BottomNavigationItem(
        label = stringResource(R.string.accounts),
        iconOutlined = Icons.Outlined.AccountBox,
        iconFilled = Icons.Filled.AccountBox,
        route = Screen.Accounts.route
    ),
    BottomNavigationItem(
        label = stringResource(R.string.home),
        iconOutlined = Icons.Outlined.Home,
        iconFilled = Icons.Filled.Home,
        route = Screen.Home.route
    ),
    BottomNavigationItem(
        label = stringResource(R.string.inbox),
        iconOutlined = Icons.Outlined.Inbox,
        iconFilled = Icons.Filled.Inbox,
        route = Screen.Inbox.route
    )
)
