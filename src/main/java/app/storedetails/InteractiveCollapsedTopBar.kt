/*
 * Draws the store details top bar: a full-width box, padded below the status bar, that always
 * shows a circular back button at its start edge. Only when collapsed is true does it also show
 * the title centered on one line and a divider along the bottom edge. The caller controls the
 * collapsed flag and background color, and a back click goes straight to onClickBack.
 */
package app.storedetails

import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.theme.semiBold as emphasized
import app.theme.withColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun InteractiveCollapsedTopBar(
    title: String,
    isFavorite: Boolean,
    onCheckFavorite: (Boolean) -> Unit,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
    collapsed: Boolean = false,
    backgroundColor: Color = Color.Unspecified,
) {
    // The background is set before statusBarsPadding, so the color also fills the status bar area
    // while the children are placed below it.
    Box(
        modifier =
        modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        if (collapsed) {
            // The title is padded on both sides by the title padding plus the icon size, so it
            // stays centered yet ends before reaching the back button; a long title is cut to one
            // line with an ellipsis.
            Text(
                text = title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .padding(
                            horizontal = AppTheme.dimensions.titleHorizontalPadding() + AppSizes.iconSizeDefault(),
                            vertical = 0.dp,
                        ),
                style =
                    AppTheme.typography.title().emphasized().withColor(
                        color = AppTheme.colors.text().primary(),
                    ),
            )
        }

        // The button is declared after the title, so it is drawn over the title if they meet.
        // Padding comes before clip and background, so the padding stays transparent and only the
        // inner iconSizeDefault square is clipped to a circle and filled.
        IconButton(
            onClick = onClickBack,
            modifier =
                Modifier
                    .padding(AppTheme.dimensions.backButtonPadding())
                    .clip(CircleShape)
                    .background(
                        AppTheme.colors.button().background()
                    )
                    .size(AppSizes.iconSizeDefault())
                    .align(Alignment.CenterStart),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

        // The bottom divider appears only in the collapsed state and marks the bar's lower edge.
        if (collapsed) {
            HorizontalDivider(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Renders the collapsed variant inside RensavelTheme with no-op callbacks.
 */
@Preview
@Composable
private fun InteractiveCollapsedTopBarPreview() {
    RensavelTheme {
        InteractiveCollapsedTopBar(
            title = "Store name",
            isFavorite = false,
            onCheckFavorite = {},
            onClickBack = {},
            collapsed = true,
        )
    }
}
