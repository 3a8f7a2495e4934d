/*
 * Builds the body of a navigation drawer inside the caller's Column, from top to bottom: a user
 * header with the email, storage usage as text and a bar, a remaining-time line, three menu items,
 * a dark mode switch, and a "Powered by" logo pinned to the bottom. It keeps no state of its own.
 * The State parameters are read through .value, so the parts that read them recompose when those
 * values change. Clicks go to the passed callbacks or to listeners built from the view model and
 * context.
 */
package com.quadeno.tenminmail.presentation.ui.component

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quadeno.tenminmail.R
import com.quadeno.tenminmail.presentation.ui.screens.accounts.AccountViewModel

/**
 * The ColumnScope receiver is required because the weight spacers below only exist in that scope.
 * The spaceUsed and quota values are only formatted as text, and the bar shows the separate
 * progress value, so the caller must keep the two consistent.
 */
@Composable
internal fun ColumnScope.NavigationDrawerSheetContent(
    spaceUsed: Int,
    quota: Int,
    progress: Float,
    onLanguageChange: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onFAQClick: () -> Unit,
    userEmail: String,
    remainingTime: State<String>,
    currentLanguage: State<String>,
    isDarkMode: State<Boolean>,
    accountViewModel: AccountViewModel,
    svgRefId: Int,
    context: Context,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A 36dp circle with a 1dp amber border. The inner icon's align(Center) overrides the
        // box's TopStart alignment, which centres the 22dp icon in the circle.
        Box(
            modifier = Modifier
                .size(36.dp)
                .border(
                    width = 1.dp,
                    color = Color(0xFFFFC400),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.navdrawerusericon),
                contentDescription = "User Icon",
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.Center),
                tint = Color(0xFFFFC400),
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = userEmail,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // For example, spaceUsed 12 and quota 100 render as "12 MB / 100 MB".
    Text(
        text = "$spaceUsed MB / $quota MB",
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.bodySmall,
    )
    // The lambda form reads progress when the bar is drawn. No clamping happens here, so 0.12
    // fills 12% of the width.
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The localized prefix is joined with ": " and the live value. A remaining time of "05:00"
    // appears after that prefix.
    Text(
        text = stringResource(R.string.expiring_in) + ": " + remainingTime.value,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(modifier = Modifier.height(24.dp))
    // The labels are built from currentLanguage, so they follow language changes. Because selected
    // is false on all three items, none is ever highlighted.
    NavigationDrawerItem(
        label = navigationDrawerLanguageLabel(currentLanguage),
        selected = false,
        onClick = onLanguageChange,
        modifier = Modifier.padding(horizontal = 4.dp),
    )
    NavigationDrawerItem(
        label = navigationDrawerPrivacyLabel(currentLanguage),
        selected = false,
        onClick = onPrivacyPolicyClick,
        modifier = Modifier.padding(horizontal = 4.dp),
    )
    NavigationDrawerItem(
        label = navigationDrawerFaqLabel(currentLanguage),
        selected = false,
        onClick = onFAQClick,
        modifier = Modifier.padding(horizontal = 4.dp),
    )
    Spacer(modifier = Modifier.height(4.dp))
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            imageVector = Icons.Default.DarkMode,
            contentDescription = "Dark Mode Icon",
            tint = MaterialTheme.colorScheme.onSurface,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.dark_mode),
            color = MaterialTheme.colorScheme.onSurface,
        )
        // This weighted spacer takes the leftover row width and pushes the switch to the right
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // The switch is controlled: it shows isDarkMode and only moves once the listener's change
        // comes back through that State.
        Switch(
            checked = isDarkMode.value,
            onCheckedChange = darkModeSwitchListener(accountViewModel),
        )
    }
    // This spacer takes the remaining column height, so the logo section sits at the bottom of the
    // drawer.
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Powered by",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
        // The 110dp side padding shrinks the logo. Because clickable comes after the padding, only
        // the logo's own area responds to taps.
        SvgLoaderLogo(
            svgRes = svgRefId,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 110.dp)
                .clickable(
                    onClick = navigationDrawerSvgClick(context),
                ),
        )
    }
    // This gap keeps the logo off the drawer's bottom edge.
    Spacer(modifier = Modifier.height(10.dp))
}
