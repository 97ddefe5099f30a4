/*
 * Builds a feedback prompt sheet: a header slot, then a padded, centred column with an icon,
 * title, description and two full-width buttons. The public composable fills any omitted text,
 * icon and styles from resources and FeedbackSheetDefaults. It wraps both button callbacks so the
 * review view model is marked as rated before the caller's handler runs. The private content
 * composable takes only plain values and lambdas, so the preview can render it without a view
 * model.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import app.review.AppReviewViewModel
import app.resources.R.drawable as FeedbackImages
import app.resources.R.string as FeedbackStrings
import app.ui.foundation.resolve
import app.theme.ComposeTheme
import app.ui.components.BottomSheetAppBar
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton

/**
 * The default content slot is a BottomSheetAppBar wired to onClickClose. Passing custom content
 * replaces it, and then onClickClose is used nowhere. Closing never calls updateRated.
 */
@Composable
fun FeedbackSheet(
    onClickClose: () -> Unit,
    onClickPositive: () -> Unit,
    onClickNegative: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {
        BottomSheetAppBar(onClickClose = onClickClose)
    },
    primaryButtonText: String = stringResource(FeedbackStrings.give_feedback_positive_button),
    secondaryButtonText: String = stringResource(FeedbackStrings.give_feedback_negative_button),
    descriptionText: String = stringResource(FeedbackStrings.give_feedback_description),
    icon: Painter = painterResource(FeedbackImages.feedback_icon),
    titleText: String = stringResource(FeedbackStrings.give_feedback_title),
    styles: FeedbackSheetDefaults.Styles = FeedbackSheetDefaults.styles(),
    viewModel: AppReviewViewModel = hiltViewModel()
) {
    // Both answers call updateRated(true) first, so choosing either button records the prompt as
    // rated. Only the caller's callback differs between the two.
    FeedbackSheetContent(
        onPrimaryClick = {
            viewModel.updateRated(true)
            onClickPositive()
        },
        onSecondaryClick = {
            viewModel.updateRated(true)
            onClickNegative()
        },

        modifier = modifier,
        content = content,

        primaryButtonText = primaryButtonText,
        secondaryButtonText = secondaryButtonText,
        descriptionText = descriptionText,
        icon = icon,
        titleText = titleText,
        styles = styles
    )
}

/**
 * Every visible value arrives as a parameter and no view model is touched, so this layout can be
 * drawn with any callbacks and strings.
 */
@Composable
private fun FeedbackSheetContent(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    content: @Composable () -> Unit,

    primaryButtonText: String,
    secondaryButtonText: String,
    descriptionText: String,
    icon: Painter,
    titleText: String,
    styles: FeedbackSheetDefaults.Styles,
    modifier: Modifier = Modifier
) {
    // navigationBarsPadding is applied to the outer column, so the header and all buttons sit
    // above the system navigation bar.
    Column(
        modifier = modifier.navigationBarsPadding()
    ) {
        // The header slot sits outside the inner padded column, so contentPadding never insets it.
        content()
        Column(
            modifier = Modifier
                .padding(styles.contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and the title carries the meaning.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            )
            // Spacing is looked up by string key, which must match the map exactly. A missing key
            // resolves to 0 dp instead of failing.
            Spacer(
                modifier = Modifier.height(
                    styles.verticalArrangementSpacings["IconAndTitle"].resolve()
                )
            )
            // The text fills the full width, so the column's centring does not centre the words.
            // Their alignment comes from titleTextStyle.
            Text(
                text = titleText,
                modifier = Modifier
                    .fillMaxWidth(),
                style = styles.titleTextStyle
            )
            // The gaps between elements use four keys in order: IconAndTitle, TitleAndDescription,
            // DescriptionAndButtons and Buttons. A style map should define all four.
            Spacer(
                modifier = Modifier.height(
                    styles.verticalArrangementSpacings["TitleAndDescription"].resolve()
                )
            )
            Text(
                text = descriptionText,
                modifier = Modifier
                    .fillMaxWidth(),
                style = styles.descriptionTextStyle
            )
            Spacer(
                modifier = Modifier.height(
                    styles.verticalArrangementSpacings["DescriptionAndButtons"].resolve()
                )
            )

            // The primary button carries the positive answer and the secondary button the negative
            // one, matching the callbacks wrapped in FeedbackSheet.
            PrimaryButton(
                primaryButtonText,
                onClick = onPrimaryClick,
                modifier = Modifier.fillMaxWidth(),
                buttonStyle = styles.primaryButton
            )
            Spacer(
                modifier = Modifier.height(
                    styles.verticalArrangementSpacings["Buttons"].resolve()
                )
            )

            SecondaryButton(
                secondaryButtonText,
                onClick = onSecondaryClick,
                modifier = Modifier.fillMaxWidth(),
                buttonStyle = styles.secondaryButton
            )

        }
    }
}

/**
 * The preview must pass every string and the icon explicitly because the private content
 * composable has no resource defaults. Its lambdas are no-ops, so no rating is recorded.
 */
@Preview
@Composable
private fun FeedbackSheetPreview() {
    ComposeTheme {
        FeedbackSheetContent(
            onPrimaryClick = {
            },
            onSecondaryClick = {

            },
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            content = {
                BottomSheetAppBar(
                    onClickClose = {}
                )
            },
            styles = FeedbackSheetDefaults.styles(),
            primaryButtonText = stringResource(FeedbackStrings.give_feedback_positive_button),
            secondaryButtonText = stringResource(FeedbackStrings.give_feedback_negative_button),
            descriptionText = stringResource(FeedbackStrings.give_feedback_description),
            icon = painterResource(FeedbackImages.feedback_icon),
            titleText = stringResource(FeedbackStrings.give_feedback_title),
        )
    }
}
