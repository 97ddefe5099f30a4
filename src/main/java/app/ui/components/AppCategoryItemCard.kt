/*
 * Renders a fixed-width clickable category card with a square image and a centered title below it,
 * both clipped to the style's item shape. The caller's modifier gets clipping, a debounced click
 * handler and the item width, so the image, the touch area and the title column all share
 * styles.itemSize. By default the image model is imageUrl passed through appendSquarePreview with
 * that size rounded to whole pixels, and callers can replace it with imageModel.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import app.ui.foundation.toRoundPx
import app.dispatch.appendSquarePreview
import app.theme.AppTheme

@Preview
@Composable
private fun AppCategoryItemCardPreview() {
    Surface {
        AppCategoryItemCard(
            modifier = Modifier,
            imageUrl = "https://images.example/image-repository/famous-person/lionel-messi.png",
            title = "Lionel Messi",
            onClick = {},
        )
    }
}


@Composable
fun AppCategoryItemCard(
    imageUrl: String,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    styles: AppCategoryItemCardDefaults.Styles = AppCategoryItemCardDefaults.styles(),
    imageModel: @Composable () -> String = { imageUrl.appendSquarePreview(styles.itemSize.toRoundPx()) },
) {
    // Clipping comes before the click handling, so the press indication is also bounded by
    // itemShape.
    Column(
      modifier = modifier
        .clip(styles.itemShape)
        .composed {
            // Ignores clicks that arrive within 500 ms of the last accepted one
            var lastClickTime by remember { mutableLongStateOf(0L) }
            // The debounce state is held by remember inside composed, so each card keeps its own
            // lastClickTime across recompositions. It starts at 0, so the first click always
            // passes.
            clickable(enabled = true) {
                val now = System.currentTimeMillis()
                // Example: after a click is accepted at 10000 ms, a tap at 10300 is dropped
                // without moving lastClickTime, and a tap at 10500 is accepted.
                if (now - lastClickTime >= 500L) {
                    lastClickTime = now
                    onClick()
                }
            }
        }
        .width(styles.itemSize),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {

        app.ui.components.AppAsyncImage(
          model = imageModel.invoke(),
          modifier = Modifier
            .size(styles.itemSize)
            .clip(styles.itemShape)
        )

        // minLines and maxLines are both 2, so every card gets the same title height. softWrap =
        // false keeps a long title on one line that ends in an ellipsis.
        Text(
          text = title,
          modifier = Modifier.padding(top = AppTheme.dimensions.textTopPadding),
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          softWrap = false,
          maxLines = 2,
          minLines = 2,
          style = styles.itemTitleTextStyle
        )
    }
}
