/*
 * Draws a fixed-height card that shows a temporary email address and a status badge over an SVG
 * background image. The badge colour and the badge label both follow the same priority order: an
 * empty address first, then an error, then expiry, otherwise active. A half-transparent Card is
 * stacked on the image inside a clipped Box, so the image shows through it. Inside the card, a
 * centred column holds an icon, the address text and the badge.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.quadeno.tenminmail.R

@Composable
fun CustomEmailCard(
    email: String,
    isError: Boolean,
    isLoading: Boolean,
    isExpired: Boolean
) {

    // Branch order decides which state wins when several hold. For example, email "" with isError
    // true still gets the yellow tint, because the empty check comes first.
    val surfaceColor = when {
        email.isEmpty() -> Color.Yellow.copy(alpha = 0.2f)
        isError -> Color.Red.copy(alpha = .2f)
        isExpired -> Color(0xFFFFCDD2)
            else -> Color(0xFF0BDA51).copy(alpha = 0.4f)

    }

    // Uses the same branch order as surfaceColor, so the label and the tint always describe the
    // same state.
    val surfaceText = when {
        email.isEmpty() -> stringResource(R.string.no_account)
        isError -> stringResource(R.string.disbaled)
        isExpired -> stringResource(R.string.expired)
        else -> stringResource(R.string.active)
    }

    // Only expiry changes the badge text colour. An empty address or an error keeps onSurface,
    // even though its badge background differs.
    val textColor = when {
        isExpired -> Color.Red
        else -> MaterialTheme.colorScheme.onSurface
    }

    val context = LocalContext.current
    // Coil decodes the drawable with SvgDecoder, and Size.ORIGINAL requests the SVG's own
    // dimensions rather than the layout's. The painter is remembered across recompositions.
    val imagePainter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(R.drawable.macbook_air___9_11_)
            .decoderFactory(SvgDecoder.Factory())
            .size(Size.ORIGINAL) // Load SVG at its original size
            .build()
    )
    // The clip uses the same 12.dp radius as the Card's shape, so the image corners under the card
    // are rounded to match.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .height(150.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the Card, so the Box draws it underneath. FillWidth scales the image to
        // the box width, and the Box's clip trims anything taller than 150.dp.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )


        // The same width and height as the Box let the card cover the whole image. The 50% alpha
        // container colour is what keeps the image visible.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = .5f),
                contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                disabledContainerColor = MaterialTheme.colorScheme.tertiaryContainer,
                disabledContentColor = MaterialTheme.colorScheme.onTertiaryContainer
            ),
        ) {

            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,

                )
            {

                Icon(
                    painter = painterResource(R.drawable.homeemailicon),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Shows a prompt instead of a blank line when there is no address.
                Text(
                    text = if (email.isEmpty()) stringResource(R.string.please_create_an_account) else email,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )

                Spacer(modifier = Modifier.height(8.dp))
                // The badge background comes from surfaceColor, chosen above by the same state
                // order as surfaceText and textColor.
                Surface(
                    modifier = Modifier
                        .padding(end = 8.dp),
                    shape = MaterialTheme.shapes.medium,
                    color = surfaceColor
                ) {
                    Text(
                        text = surfaceText,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = textColor,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

            }
        }
    }
}
