/*
 * Returns row-scoped swipe background content that draws DeleteBackground with the same dismiss
 * state it was given.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composable

internal fun swipeDeleteBackground(state: SwipeToDismissBoxState): @Composable RowScope.() -> Unit {
    return { DeleteBackground(state) }
}
