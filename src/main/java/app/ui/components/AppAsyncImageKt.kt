/*
 * Loads an image from any model with Coil's SubcomposeAsyncImage, caching it in memory and on
 * disk, and shows theme-styled resource images while loading and after a failure. AppAsyncImage
 * builds the request and picks the slot content from the ImageStyle. Placeholder draws either
 * fallback image with an optional background colour. The preview renders a string model inside
 * ComposeTheme.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import app.theme.ImageStyle
import kotlinx.coroutines.Dispatchers
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * onState is passed on as onError, so it runs only when loading fails, and it receives the Error
 * state.
 */
@Composable
fun AppAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    onState: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    style: ImageStyle = AppTheme2.styles.image
) {
    val context = LocalContext.current
    // Both cache keys are model.toString(), so models with the same string form share cache
    // entries, and a null model gets the key "null". If the style has no loading or error
    // resource, that slot draws nothing.
    SubcomposeAsyncImage(
        model = ImageRequest.Builder(context).data(model).crossfade(true)
            .coroutineContext(Dispatchers.IO)
            .memoryCacheKey(model.toString())
            .diskCacheKey(model.toString())
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build(),
        contentDescription = null,
        contentScale = scale,
        modifier = modifier,
        loading = {
            style.placeholderResId?.let { placeholder ->
                Placeholder(
                    painter = painterResource(placeholder),
                    scale = style.placeholderContentScale,
                    color = style.placeholderBackgroundColor
                )
            }
        },
        error = {
            style.errorResId?.let { error ->
                Placeholder(
                    painter = painterResource(error),
                    scale = style.placeholderContentScale,
                    color = style.errorBackgroundColor
                )
            }
        },
        onError = onState
    )
}

@Composable
private fun Placeholder(painter: Painter, scale: ContentScale, color: Color?) {
    Image(
        painter = painter,
        contentDescription = null,
        contentScale = scale,
        modifier = Modifier.run {
            // With a null color this keeps the empty Modifier, so no background is applied.
            color?.let { background(it) } ?: this
        }
    )
}

@Preview
@Composable
private fun AppAsyncImagePreview(@PreviewParameter(PreviewArgsProviderC::class) previewArg: PreviewArgsProviderC.PreviewArgC) {
    ComposeTheme {
        AppAsyncImage("image")
    }
}
