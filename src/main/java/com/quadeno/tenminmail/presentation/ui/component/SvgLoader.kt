/*
 * Loads drawable resources through Coil with its SVG decoder and shows them as images.
 */
package com.quadeno.tenminmail.presentation.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

/**
 * Draws a drawable resource through Coil, which decodes SVG art as well as bitmaps.
 */
@Composable
fun SvgLoader(data: Int) {
    // A fixed 200 dp square around SvgLoaderLogo.
    SvgLoaderLogo(svgRes = data, modifier = Modifier.size(200.dp))
}

@Composable
fun SvgLoaderLogo(svgRes: Int, modifier: Modifier) {
    // The painter is remembered and decodes asynchronously, so the image stays empty until
    // decoding ends.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(svgRes)
            .decoderFactory(SvgDecoder.Factory())
            .build()
    )
    // contentDescription is null, so accessibility services treat the logo as decorative.
    Image(painter = painter, contentDescription = null, modifier = modifier)
}
