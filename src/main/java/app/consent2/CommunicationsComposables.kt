package app.consent2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.bold as heading
import app.theme.medium as subheading
import app.theme.withColor

// Composable lambdas used by the communications screen.
object CommunicationsComposables {

    // Icon of the communications screen
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.communicationsIcon),
            contentDescription = null, // Decorative icon
            tint = AppTheme2.colors.content.primary
        )
    }

    // The title section of the list, using a fillParentMaxWidth() modifier
    // to span the parent's full width.
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        val theme = AppTheme2

        Text(
            text = stringResource(ResourceIds.communicationsTitle),
            modifier = Modifier.fillParentMaxWidth(),
            style = theme.typography.title.heading()
                .withColor(theme.colors.content.primary)
        )

        Text(
            text = stringResource(ResourceIds.communicationsSubtitle),
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(top = theme.dimensions.itemSpacing),
            style = theme.typography.body.subheading()
                .withColor(theme.colors.content.secondary)
        )
    }
}
