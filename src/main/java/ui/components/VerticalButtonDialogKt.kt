/*
 * Shows a modal dialog with a centred title, an optional message, optional caller content and up
 * to two full-width buttons stacked vertically, plus an optional close icon in the top-right
 * corner. Both the dialog's dismiss request and the close icon call onClose, while tapping outside
 * the dialog does nothing. Button clicks go straight to their own callbacks, so the caller decides
 * whether a button also closes the dialog. Shape, colours and spacing come from the styles
 * argument and from the theme's dimensions and colours.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton

@Composable
fun VerticalButtonDialog(
    title: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    primaryButtonOnClick: () -> Unit = {},
    secondaryButtonOnClick: () -> Unit = {},
    onClose: () -> Unit = {},
    content: @Composable (() -> Unit)? = null,
    styles: VerticalButtonDialogDefaults.Styles = VerticalButtonDialogDefaults.styles()
) {
    // Turning off the platform default width lets the Surface's horizontal dialogPadding decide
    // how wide the dialog is. Because outside clicks are ignored, only the dismiss request or the
    // close icon can reach onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = modifier
                .padding(horizontal = AppTheme2.dimensions.dialogPadding),
            shape = styles.shape,
            color = AppTheme2.colors.surface.primary
        ) {
            // The Box lets the close icon sit on top of the column at the top end, so it takes no
            // room in the vertical layout.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme2.dimensions.dialogPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title is padded by titleSpacing only when a close icon is drawn, which
                    // keeps centred text from running under the icon laid over the top end.
                    Text(
                        modifier = if (styles.closeIcon != null) Modifier.padding(styles.titleSpacing) else Modifier,
                        text = title,
                        color = styles.titleColor,
                        textAlign = TextAlign.Center,
                        style = TextStyles.titleStyle(
                            textStyle =  AppTheme2.typography.title
                        )
                    )

                    // Each section that is present is followed by one contentSpacing gap. With
                    // only a title and buttons, a single gap separates them, and a missing message
                    // or content leaves no empty space.
                    Spacer(Modifier.height(AppTheme2.dimensions.contentSpacing))
                    message?.let {
                        Text(text = it, color = styles.messageColor, textAlign = TextAlign.Center)
                        Spacer(Modifier.height(AppTheme2.dimensions.contentSpacing))
                    }
                    content?.let{
                        content()
                        Spacer(Modifier.height(AppTheme2.dimensions.contentSpacing))
                    }

                    // spacedBy adds space only between the buttons, so a lone button gets no extra
                    // gap, but buttonsPadding is still applied even when neither button is shown.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(styles.buttonSpacing),
                        modifier = Modifier.padding(styles.buttonsPadding),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A button is shown only when its text is neither null nor blank, so null,
                        // "" or "  " hide it.
                        if (primaryButtonText?.isNotBlank() == true) {
                            PrimaryButton(
                                primaryButtonText,
                                primaryButtonOnClick,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }

                        if (secondaryButtonText?.isNotBlank() == true) {
                            SecondaryButton(
                                secondaryButtonText,
                                secondaryButtonOnClick,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }

                }
                // The close icon is drawn only when the styles give a drawable resource, and it
                // calls the same onClose as the dismiss request.
                styles.closeIcon?.let { closeIcon ->
                    IconButton(
                        onClick = onClose,
                        Modifier
                            .align(Alignment.TopEnd)
                            .padding(AppTheme2.dimensions.iconPadding),
                    ) {
                        Icon(
                            painter = painterResource(closeIcon),
                            contentDescription = null,
                            tint = styles.closeIconColor
                        )
                    }
                }
            }

        }
    }
}

/**
 * The preview shows only a title and two buttons with the default empty callbacks, inside the
 * theme wrapper.
 */
@Preview
@Composable
private fun VerticalButtonDialogPreview() {
    RensavelTheme() {
        VerticalButtonDialog(
            title = "Dialog title",
            primaryButtonText = "Confirm",
            secondaryButtonText = "Cancel"
        )
    }
}
