/*
 * Holds one shared composable lambda that draws a centred title above a centred message, with
 * spacing, typography and colours all taken from the app theme.
 */
package ui.stores

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R.string as AppStrings
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor

internal object StoreCardPagerSingletons {

    /**
     * Kept as a property value rather than a function, so every caller gets the same lambda
     * object; strings and theme values are read only when it runs inside composition.
     */
    val storeCardPagerContent = @Composable {
        val theme = AppTheme2

        Column(
            modifier = Modifier.padding(theme.dimensions.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both texts fill the width so TextAlign.Center centres them even though the column
            // aligns its children to Start.
            Text(
                text = stringResource(AppStrings.storeCardPagerTitle),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = theme.typography.title.bold()
                    .withColor(theme.colors.text.primary),
            )
            Spacer(modifier = Modifier.height(theme.dimensions.itemSpacing))
            // The message uses the regular weight and the secondary text colour, setting it apart
            // from the bold, primary-coloured title.
            Text(
                text = stringResource(AppStrings.storeCardPagerMessage),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = theme.typography.body.regular()
                    .withColor(theme.colors.text.secondary),
            )
        }
    }

}
