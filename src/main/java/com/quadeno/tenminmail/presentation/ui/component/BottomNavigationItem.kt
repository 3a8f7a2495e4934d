/*
 * Holds one navigation destination: its label, two icon variants and its route.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavigationItem(
    val label: String,
    val iconOutlined: ImageVector,
    val iconFilled: ImageVector,
    val route: String
)
