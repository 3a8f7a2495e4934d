/*
 * Defines the app's light and dark Material colour schemes and applies one of them to a screen
 * tree.
 */
package com.quadeno.tenminmail.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Shared by both schemes, so the primary colour stays the same in light and dark mode.
 */
private val Amber = Color(0xFFFFC400)

/**
 * The screens draw cards and buttons in onPrimary with onSecondary text, unread mail in tertiary
 * and read mail in onTertiary.
 */
private val LightColors = lightColorScheme(
    primary = Amber,
    onPrimary = Color.White,
    onSecondary = Color(0xFF212121),
    tertiary = Color(0xFF212121),
    onTertiary = Color(0xFF757575),
    background = Color(0xFFF5F5F5),
    surface = Color.White,
    onSurface = Color(0xFF212121),
)

private val DarkColors = darkColorScheme(
    primary = Amber,
    onPrimary = Color(0xFF2C2C2C),
    onSecondary = Color(0xFFEEEEEE),
    tertiary = Color(0xFFEEEEEE),
    onTertiary = Color(0xFF9E9E9E),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
    onSurface = Color(0xFFEEEEEE),
)

@Composable
fun TempEmailTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The caller chooses darkTheme; roles not set above keep the Material defaults of the chosen
    // scheme.
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
