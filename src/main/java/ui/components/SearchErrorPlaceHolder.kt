/*
 * Shows a centred placeholder for a failed search, built entirely from the given SearchError: its
 * image, its header text, an optional caption and, for an API failure only, a tappable "try again"
 * link. The link only invokes the caller's onClickTryAgain, so any retry logic lives with the
 * caller.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.semiBold as semibold
import app.theme.withColor
import components.SearchError

@Composable
fun SearchErrorPlaceHolder(
    error: SearchError,
    onClickTryAgain: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so that both spacers use the same theme spacing.
    val dimens = AppTheme.dimensions

    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(AppSizes.S),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription leaves the image without a label for accessibility services,
        // since the header text carries the message.
        Image(
            painter = painterResource(id = error.imagePlaceholder),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(dimens.spacing))

        Text(
            text = stringResource(error.header),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.size19.bold().withColor(AppTheme.colors.neutral.whiteDove)
        )

        // This spacer is always drawn, even when there is no caption below it.
        Spacer(modifier = Modifier.height(dimens.spacing))

        // The caption is optional, so an error without one shows only the image and header.
        error.caption?.let { caption ->
            Text(
                text = stringResource(caption),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.size11.semibold().withColor(AppTheme.colors.neutral.doveGrey)
            )
        }

        // Only an API failure offers the "try again" link
        if(error == SearchError.ApiFailed()){
            // The whole text is one blue span and the offset passed to the click handler is
            // ignored, so a tap anywhere on the text calls onClickTryAgain.
            ClickableText(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = AppTheme.colors.brand.primaryBlue
                        )
                    ) {
                        append(stringResource(StringIds.try_again))
                    }
                },
                style = AppTheme.typography.clickSemibold16,
            ) {
                onClickTryAgain()
            }
        }
    }
}

/**
 * The preview renders SearchError.InvalidAddress, so the "try again" link does not appear in it.
 */
@Preview(showBackground = true)
@Composable
private fun SearchErrorPlaceHolderPreview(
    @PreviewParameter(SamplePreviewProvider::class) sample: SamplePreviewProvider.SampleItem,
) {
    RensavelTheme {
        SearchErrorPlaceHolder(
            error = SearchError.InvalidAddress,
            onClickTryAgain = {}
        )
    }
}
