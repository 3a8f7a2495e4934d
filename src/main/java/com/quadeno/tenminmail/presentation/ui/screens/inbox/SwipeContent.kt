/*
 * Binds item to content, giving row-scoped content that ignores its RowScope receiver.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal fun swipeContent(
    content: @Composable (Any?) -> Unit,
    item: Any?
): @Composable RowScope.() -> Unit {
    return { content(item) }
}
