/*
 * Draws a static placeholder of four rounded grey bars for a message that is still loading.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Grey blocks in the places of subject, sender, date and body while the details load.
 */
@Composable
fun ShimmerMessageDetailsItem() {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // Each value is a fraction of the row's width; the last, 1f, is the body and gets 200 dp
        // instead of 20 dp. Padding comes after height, so a 20 dp row draws a 12 dp bar with 4 dp
        // gaps above and below.
        listOf(0.7f, 0.5f, 0.4f, 1f).forEach { width ->
            Box(
                modifier = Modifier
                    .fillMaxWidth(width)
                    .height(if (width == 1f) 200.dp else 20.dp)
                    .padding(vertical = 4.dp)
                    .background(MaterialTheme.colorScheme.onTertiary.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
            )
        }
    }
}
