/*
 * Adds ten placeholder rows to a lazy list, each drawn by placeholderItem, with no keys.
 */
package com.quadeno.tenminmail.presentation.ui.screens.inbox

import androidx.compose.foundation.lazy.LazyListScope

internal object TenPlaceholderItems : (LazyListScope) -> Unit {
    override fun invoke(lazycolumn: LazyListScope) {
        lazycolumn.items(10, itemContent = placeholderItem)
    }
}
