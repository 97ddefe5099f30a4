/*
 * Renders a pill-shaped tag as a row with a fully rounded background, an optional leading slot and
 * a text label. Colors, padding, spacing and text style all come from AppTagDefaults.Styles. A
 * preview draws the tag inside the app theme, using sample text from a parameter provider.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.ComposeTheme

@Composable
fun AppTag(
    text: String,
    modifier: Modifier = Modifier,
    styles: AppTagDefaults.Styles = AppTagDefaults.styles(),
    content: (@Composable () -> Unit)? = null,
) {
    // The background is applied before the padding, so the colored pill also fills the padded
    // area; swapping the two would shrink the fill to the content. The caller's modifier comes
    // first, so its size or offset wraps the whole pill.
    Row(
        modifier
            .background(
                shape = CircleShape,
                color = styles.backgroundColor,
            )
            .padding(styles.padding),
        horizontalArrangement = Arrangement.spacedBy(styles.contentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When content is null nothing is emitted here, so spacedBy adds no gap and the text
        // stands alone.
        content?.invoke()
        Text(
            text = text,
            color = styles.textColor,
            style = styles.textStyle,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AppTagPreview(
    @PreviewParameter(SampleSheetProvider::class) sampleSheet: SampleSheetProvider.Values
) {
    // ComposeTheme and Surface give the preview the theme context it renders in.
    ComposeTheme {
        Surface {
            AppTag(text = sampleSheet.text)
        }
    }
}
