/*
 * Draws the soft launch dialog body: a centred column with a title, a full-width banner, body
 * text, a confirm button and a checkbox row, with a close button over its top-end corner. All
 * behaviour is delegated to the four constructor callbacks, and the checkbox shows whatever
 * isChecked the caller supplies. It keeps no state of its own, so each change has to come back in
 * as a new instance or new values.
 */
package ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R
import app.theme.AppTheme as AppTheme2
import app.typography.TextStyles
import app.ui.components.AppCheckBox
import app.ui.components.PrimaryButton

/**
 * Implementing a composable () -> Unit lets this instance be passed straight in as dialog content.
 */
class SoftLaunchDialogLambda(
            private val onDismiss: () -> Unit,
            private val onConfirm: () -> Unit,
            private val isChecked: Boolean,
            private val onCheckedChange: (Boolean) -> Unit,
        ): @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // The theme object is held once so the texts, spacers and buttons below all read
            // colours, dimensions and typography from it.
            val theme = AppTheme2

            // A Box lays its children on top of each other in order, so the close button, added
            // last, draws over the column. Being in the Box scope is also what lets it use
            // align(TopEnd) to sit in the corner.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title is padded on all sides and centred, unlike the body text further
                    // down, which is padded horizontally only and start-aligned.
                    Text(
                        text = stringResource(R.string.soft_launch_title),
                        modifier = Modifier.padding(theme.dimensions.contentPadding),
                        color = theme.colors.text.title,
                        textAlign = TextAlign.Center,
                        style = TextStyles.emphasized(theme.typography.title)
                    )

                    // A null contentDescription makes accessibility services skip the banner.
                    // FillWidth scales it to the full column width while keeping its aspect ratio,
                    // so its height follows the width.
                    Image(
                        painter = painterResource(id = R.drawable.soft_launch_banner),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    // The section spacing separates the banner from the body text, and the smaller
                    // item spacing separates the body text from the button.
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(theme.dimensions.sectionSpacing))

                    Text(
                        text = stringResource(R.string.soft_launch_are_you_ready),
                        modifier = Modifier.padding(horizontal = theme.dimensions.contentPadding),
                        textAlign = TextAlign.Start,
                        style = TextStyles.withColor(
                            TextStyles.regular(theme.typography.body),
                            theme.colors.text.body
                        )
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(theme.dimensions.itemSpacing))

                    // CTA: primary button
                    PrimaryButton(
                        text = stringResource(R.string.soft_launch_button),
                        onClick = onConfirm,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = theme.dimensions.contentPadding)
                    )

                    // Checkbox with its label, directly under the CTA
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checkbox is controlled: it shows isChecked and reports taps through
                        // onCheckedChange. It only changes on screen once the caller supplies a
                        // new isChecked value, so a caller that ignores the callback leaves it as
                        // it was.
                        AppCheckBox(
                            checked = isChecked,
                            onCheckedChange = onCheckedChange,
                            modifier = Modifier.padding(horizontal = theme.dimensions.compactPadding)
                        )
                        // The label sits beside the box in the same start-aligned, vertically
                        // centred row, in caption style with the secondary text colour.
                        Text(
                            text = stringResource(R.string.soft_launch_terms),
                            style = TextStyles.withColor(
                                TextStyles.regular(theme.typography.caption),
                                theme.colors.text.secondary
                            )
                        )
                    }
                }

                // Icon button pinned to top-end of the whole dialog
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(theme.dimensions.compactPadding),
                    content = { HomeScreenComposables.SoftLaunchDialogIcon() }
                )
            }
        }
    }
