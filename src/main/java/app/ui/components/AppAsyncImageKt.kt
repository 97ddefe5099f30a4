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
import K0.c_2
import K0.r_2
import X0.f_2
import X0.g_2

/**
 * Loads model using the theme's image style; onState is passed as the error callback, so it runs
 * when loading fails.
 */
@Composable
fun AppAsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Crop,
    onState: ((c_2.c_3.b_2) -> Unit)? = null,
    style: ImageStyle = AppTheme2.styles.image
) {
    val context = LocalContext.current
    r_2.SubcomposeAsyncImage(
        model = g_2.a(f_2.a_2(context).c(model), true)
            .b(Dispatchers.IO)
            .h(model.toString())
            .e(model.toString())
            .f(X0.c_2.ENABLED)
            .i(X0.c_2.ENABLED)
            .a(),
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
            // Without a color the modifier passes through unchanged, so no background is drawn.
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
