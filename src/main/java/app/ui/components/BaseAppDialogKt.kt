/*
 * Builds a modal dialog from the caller's strings, composable slots and a Styles bundle. The
 * layout is a column holding an optional picture, the title, a subtitle slot, a height-capped
 * message slot and a stack of buttons, with a close icon laid over the top end. Each optional part
 * appears or stays hidden according to the parameters. The secondary button needs both its text
 * and its callback, and the close icon appears when an icon is passed or the close flags allow the
 * default one. The close icon calls onDismiss, and each button calls only its own callback.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.resources.R.drawable as AppDrawables
import app.util.clickableIconButton

/**
 * Dialog with an optional picture, a title, optional subtitle, a message area, a primary button, an
 * optional secondary button and an optional top-end icon that acts as a close button.
 */
@Composable
fun BaseAppDialog(
    title: String,
    primaryButtonText: String,
    onPrimaryClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    primaryLoading: Boolean = false,
    primaryEnabled: Boolean = !primaryLoading,
    secondaryButtonText: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
    secondaryLoading: Boolean = false,
    secondaryEnabled: Boolean = !secondaryLoading,
    icon: Painter? = null,
    showCloseIcon: Boolean = false,
    isCloseIconHidden: Boolean = false,
    showIconBackground: Boolean = false,
    painter: Painter? = null,
    styles: AppDialogDefaults.Styles = AppDialogDefaults.styles(),
    subtitle: @Composable () -> Unit = {},
    message: @Composable () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Used only for the message cap. For example, a screen 800 dp tall gives the message area a
    // 560 dp maximum.
    val screenHeight = configuration.screenHeightDp.dp
    // The close control: the caller's icon, else the close icon where showCloseIcon asks for one
    // that isCloseIconHidden does not hide.
    val closeIcon = icon ?: painterResource(AppDrawables.ic_close).takeIf { showCloseIcon && !isCloseIconHidden }

    // Back press and outside taps do not dismiss. Without closeIcon there is no close control, so
    // the caller must close the dialog from its button callbacks.
    Dialog(
        onDismissRequest = onDismiss,
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
    ) {
        // The caller's modifier lands on this Surface, so any size or padding passed in applies to
        // the whole dialog card, drawn in the surface colour with the style's shape.
        Surface(
            modifier = modifier,
            shape = styles.shape,
            color = AppTheme.colors.colorScheme.surface,
        ) {
            // A Box lets the close icon, added after the Column, draw on top of the column and
            // align to the top end independently of the column layout.
            Box {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The picture heads the dialog, on a round background where showIconBackground asks.
                    painter?.let {
                        Image(
                            painter = it,
                            contentDescription = null,
                            modifier = Modifier.padding(top = AppTheme.dimensions.contentPadding).then(
                                if (showIconBackground) {
                                    // Order matters here. The background comes after the top
                                    // padding, so the circle leaves out the top gap, and the
                                    // padding after it insets the picture inside the circle by
                                    // iconPadding.
                                    Modifier.background(AppTheme.colors.colorScheme.secondaryContainer, CircleShape)
                                        .padding(AppTheme.dimensions.iconPadding)
                                } else Modifier
                            ),
                        )
                    }
                    Text(
                        text = title,
                        modifier =
                            Modifier.padding(styles.titlePadding).let {
                                // With a close control present, the title gets extra iconPadding
                                // on both sides rather than only the end. This keeps the centred
                                // text centred in the card while narrowing it near the top-end
                                // icon.
                                if (closeIcon != null) {
                                    it.padding(
                                        horizontal = AppTheme.dimensions.iconPadding,
                                        vertical = 0.dp,
                                    )
                                } else {
                                    it
                                }
                            },
                        style = styles.titleTextStyle,
                        textAlign = TextAlign.Center,
                    )

                    // The slot defaults to an empty lambda, so it takes no space unless the caller
                    // emits something, and it gets no padding of its own here.
                    subtitle()

                    // The message area is capped at 70% of the screen height.
                    Box(
                        modifier = Modifier.heightIn(max = screenHeight * 0.7f)
                    ) {
                        // heightIn sets only a maximum, so short messages keep their natural
                        // height. This Box adds no scrolling for content taller than the cap.
                        message()
                    }

                    // The buttons stack vertically with the primary first, each one filling the
                    // width, separated by styles.buttonSpacing.
                    Column(
                        modifier = Modifier.padding(styles.buttonsPadding),
                        verticalArrangement = Arrangement.spacedBy(styles.buttonSpacing),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // primaryEnabled defaults to !primaryLoading, so loading disables the
                        // button unless the caller passes primaryEnabled explicitly. For example,
                        // primaryLoading = true with primaryEnabled = true leaves it clickable
                        // while the spinner shows.
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = primaryButtonText,
                            onClick = onPrimaryClick,
                            colors = styles.primaryButtonColors,
                            textStyle = styles.primaryButtonTextStyle,
                            border = styles.primaryButtonBorderColor.takeIf { it.isSpecified }?.let {
                                // A specified primaryButtonBorderColor wins and is drawn as a
                                // stroke of the style's border width. An unspecified colour falls
                                // back to the theme's primary border, which is picked from
                                // primaryEnabled.
                                BorderStroke(styles.secondaryButtonBorderWidth, it)
                            } ?: AppTheme.styles.button.buttonStyle.border.primary.invoke(primaryEnabled),
                            enabled = primaryEnabled,
                            leadingIcon = {
                                if (primaryLoading) {
                                    // The spinner fills the leading slot beside the text; the
                                    // label itself stays in place while loading.
                                    AppPrimaryCircularProgressIndicator(
                                        styles = AppPrimaryCircularProgressIndicatorDefault.styles().small(),
                                    )
                                }
                            },
                        )

                        // Both text and callback must be non-null; passing only one of them hides
                        // the button. secondaryEnabled likewise defaults to !secondaryLoading.
                        if (secondaryButtonText != null && onSecondaryClick != null) {
                            // Unlike the primary button, the border here always comes from the
                            // style's colour and width, with no theme fallback and no change when
                            // the button is disabled.
                            SecondaryButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = secondaryButtonText,
                                onClick = onSecondaryClick,
                                colors = styles.secondaryButtonColors,
                                textStyle = styles.secondaryButtonTextStyle,
                                border =
                                    BorderStroke(
                                        styles.secondaryButtonBorderWidth,
                                        styles.secondaryButtonBorderColor,
                                    ),
                                enabled = secondaryEnabled,
                                leadingIcon = {
                                    if (secondaryLoading) {
                                        AppPrimaryCircularProgressIndicator(
                                            styles = AppPrimaryCircularProgressIndicatorDefault.styles().small(),
                                        )
                                    }
                                },
                            )
                        }
                    }
                }

                // Drawn last in the Box, so it sits above the column content. Tapping it only
                // calls onDismiss, so the dialog stays on screen until the caller stops composing
                // it.
                if (closeIcon != null) {
                    // Uses the same titlePadding inset as the title, so without a picture the icon
                    // sits level with the title. It has no content description.
                    Icon(
                        modifier =
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(styles.titlePadding)
                                .clickableIconButton(onClick = { onDismiss() }),
                        painter = closeIcon,
                        contentDescription = null,
                        tint = styles.closeIconColor,
                    )
                }
            }
        }
    }
}

/**
 * The preview runs once for each value SampleDateProvider supplies.
 */
@Preview
@Composable
private fun BaseAppDialogPreview(
    @PreviewParameter(SampleDateProvider::class) info: SampleDateProvider.Values,
) {
    ComposeTheme {
        Surface {
            // Passing this as icon makes closeIcon non-null regardless of showCloseIcon, so the
            // preview shows the close control and the narrowed title. The subtitle keeps at most
            // 100 characters of phaseDescription, and a null becomes an empty string.
            val iconPainter = painterResource(AppDrawables.ic_close)
            // Prepare dummy subtitle with specific length
            val subtitle = info.phaseDescription?.take(100) ?: ""

            // Prepare message text of specific length
            val message =
                buildString {
                    // The finished text is "Message start" (13 characters) plus 500 copies of "
                    // sample " (8 characters each), 4013 characters in all, so the message area
                    // reaches its height cap.
                    append("Message start")
                    // Repeat to exceed 500 chars
                    repeat(500) {
                        append(" sample ")
                    }
                }

            // primaryLoading stays false, so no spinner shows, and the secondary button is absent
            // because its text and callback are omitted.
            BaseAppDialog(
                title = "Sample Dialog",
                primaryButtonText = "Primary",
                onPrimaryClick = {},
                onDismiss = {},
                primaryEnabled = true,
                icon = iconPainter,
                subtitle = {
                    Text(subtitle)
                },
                message = {
                    Text(message)
                },
            )
        }
    }
}
