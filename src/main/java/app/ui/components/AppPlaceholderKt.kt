/*
 * Renders a full-size placeholder screen that stacks an image, an optional title, a description
 * and an optional primary button in a padded column. The column's items are centred horizontally,
 * while its position inside the box comes from the styles. Each gap is read by key from the
 * styles' spacing map and passed through resolve to get a height. A preview feeds each parameter
 * set from a provider into the placeholder inside the app theme.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.drawable as AppDrawables
import app.ui.components.AppPlaceholderPreviewProvider.PreviewPlaceholderParams
import app.ui.foundation.resolve
import app.theme.AppTheme
import app.theme.ComposeTheme

/**
 * The title and button appear only when their strings are non-null. isLoading matters only when a
 * button is shown. A button with a null onButtonClick still renders, but tapping it does nothing.
 */
@Composable
fun AppPlaceholder(
    painter: Painter,
    description: String,
    modifier: Modifier = Modifier,
    styles: AppPlaceHolderDefaults.Styles = AppPlaceHolderDefaults.styles(),
    title: String? = null,
    buttonText: String? = null,
    isLoading: Boolean = false,
    onButtonClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(styles.contentPadding)
                .align(
                    styles.contentAlignment
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = painter,
                contentDescription = null
            )
            // The icon-to-title gap belongs to the title, so omitting the title removes the gap as
            // well.
            title?.let {
                Spacer(
                    modifier = Modifier.height(styles.verticalArrangementSpacings["IconAndTitle"].resolve())
                )
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.dimensions.horizontalPadding),
                    textAlign = TextAlign.Center,
                    style = styles.titleTextStyle
                )
            }
            // This spacer is drawn even without a title, so in that case the "TitleAndDescription"
            // gap sits directly between the image and the description.
            Spacer(
                modifier = Modifier.height(styles.verticalArrangementSpacings["TitleAndDescription"].resolve()),
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.horizontalPadding),
                textAlign = TextAlign.Center,
                style = styles.descriptionTextStyle
            )
            // The button's gap comes from top padding rather than a Spacer, so it disappears
            // together with the button.
            buttonText?.let {
                PrimaryButton(
                    text = buttonText,
                    onClick = { onButtonClick?.invoke() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = styles.verticalArrangementSpacings[
                                "DescriptionAndButton"
                            ].resolve()
                        ),
                    leadingIcon = {
                        if (isLoading) {
                            // The leading-icon slot is always supplied but stays empty unless
                            // loading. While loading, enabled is false, which blocks repeat clicks
                            // as the spinner shows.
                            AppPrimaryCircularProgressIndicator(
                                styles = AppPrimaryCircularProgressIndicatorDefault.styles().small()
                            )
                        }
                    },
                    enabled = !isLoading
                )
            }
        }
    }

}

/**
 * Renders once per provider parameter set. isLoading and onButtonClick are left at their defaults,
 * so any button appears enabled and does nothing when tapped.
 */
@Composable
@Preview(showBackground = true)
private fun AppPlaceholderPreview(
    @PreviewParameter(AppPlaceholderPreviewProvider::class)
    params: PreviewPlaceholderParams
) {
    ComposeTheme {
        AppPlaceholder(
            painter = painterResource(id = AppDrawables.placeholder),
            description = params.description,
            buttonText = params.buttonText,
            title = params.title
        )
    }
}
