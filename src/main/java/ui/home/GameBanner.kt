package ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme

@Composable
internal fun GameBanner(onClickStartGame: () -> Unit) {
    val myAssetImages = DrawableIds.GAME_BANNER

    val theme = AppTheme
    val painterImages = painterResource(myAssetImages)
    // A null description marks the image as decorative for accessibility. FillBounds stretches the
    // image and ignores its aspect ratio. Padding comes before clickable, so the margin does not
    // respond to taps.
    Image(
        painter = painterImages,
        contentDescription = null,
        modifier =
            Modifier
                .padding(
                    start = theme.dimensions.paddingLarge,
                    top = theme.dimensions.paddingMedium,
                    end = theme.dimensions.paddingLarge
                ).background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(AppSizes.cornerRadius)
                ).fillMaxWidth()
                .composed {
                    // Ignores clicks that come within 500 ms of the last accepted one
                    var lastClickTime by remember { mutableLongStateOf(0L) }
                    clickable(enabled = true) {
                        val now = System.currentTimeMillis()
                        // Taps at 1000, 1300 and 1600 ms give accept, drop (300 < 500), accept
                        // (600 from the last accepted tap). Since the start value is 0L, the first
                        // tap always passes.
                        if (now - lastClickTime >= 500L) {
                            lastClickTime = now
                            onClickStartGame()
                        }
                    }
                },
        contentScale = ContentScale.FillBounds
    )
}

// region Preview

@Preview
@Composable
private fun GameBannerPreview() {
    RensavelTheme { GameBanner(onClickStartGame = {}) }
}

// endregion
