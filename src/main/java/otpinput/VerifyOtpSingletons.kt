/*
 * Holds fixed composable lambdas that fill the content slots of the OTP verification screen: an
 * empty slot, an icon and a title block. Each lambda is a val on an object, so it is created once
 * when the object initialises. Callers get the same instance on every access. The title block
 * reads AppTheme spacing and typography, so it must run inside a themed composition.
 */
package otpinput

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as ImageIds
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor

/**
 * Composable content slots used by the OTP verification screen.
 */
internal object VerifyOtpSingletons {
    /**
     * A no-op slot for places that must receive content but should draw nothing.
     */
    val emptyContentLambda: @Composable () -> Unit = {}

    /**
     * Color.Unspecified keeps the drawable's own colours untinted, and the null contentDescription
     * marks the icon as decorative.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ImageIds.otpIcon),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }

    /**
     * The title gets top and side padding and the subtitle only side padding. An itemSpacing
     * spacer separates the two texts, which show fixed strings.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = "test title",
            modifier = Modifier.padding(
                start = AppTheme.dimensions.contentPadding,
                top = AppTheme.dimensions.contentPadding,
                end = AppTheme.dimensions.contentPadding,
            ),
            style = AppTheme.typography.title
                .bold()
                .withColor(AppTheme.colors.content.strong),
        )
        Spacer(
            modifier = Modifier.height(
                AppTheme.dimensions.itemSpacing
            ),
        )
        Text(
            text = "test subtitle",
            modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.contentPadding,
            ),
            style = AppTheme.typography.body
                .normal()
                .withColor(AppTheme.colors.content.secondary),
        )
    }
}
