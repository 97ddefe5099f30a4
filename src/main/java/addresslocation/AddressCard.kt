/*
 * Draws a selectable card for one address from an AddressCardUiModel. The top row shows an icon
 * beside a bold primary line and an optional secondary address line. A note row follows, with a
 * caption from string resources, then a divider. At the bottom, a full-width button passes the
 * same model back through onClickSelectAddress. Colours, shapes, spacing and type styles all come
 * from the theme object, which is read once at the top, and the button's enabled state is the
 * negation of isDisabled.
 */
package addresslocation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.address.AddressCardUiModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.formatAddressLine
import app.typography.getPrimaryLine
import app.typography.TextStyles
import app.ui.components.PrimaryButton

@Composable
fun AddressCard(
    isDisabled: Boolean,
    uiModel: AddressCardUiModel,
    onClickSelectAddress: (AddressCardUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // The theme is read once into a local, so every colour, shape and dimension below comes from
    // the same value.
    val styles = AppTheme2

    // Column returns Unit, so returning it is the same as calling it, and the function's result is
    // Unit.
    return Column(
        modifier = modifier
            .background(
                color = styles.colors.surface().background(),
                shape = styles.shapes.bottomSheet
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Address Line
        Row(
            modifier = Modifier
                .padding(start = styles.dimensions.contentPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is decorative, so its content description is null. Its top padding matches
            // the text column's top inset, which lines it up with the primary line.
            Image(
                modifier = Modifier
                    .padding(
                        top = styles.dimensions.topInset(),
                        end = styles.dimensions.itemSpacing(),
                    )
                    .size(AppSizes.iconSize()),
                painter = painterResource(DrawableIds.addressIcon),
                contentDescription = null
            )
            // weight(1f) gives the text column all the width the icon leaves free, so long lines
            // wrap instead of pushing past the card edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = styles.dimensions.topInset()),
                verticalArrangement = Arrangement.spacedBy(styles.dimensions.itemSpacing()),
                horizontalAlignment = Alignment.Start
            ) {
                // Both strings are worked out on every recomposition; the pair is only a way to
                // destructure them in one statement.
                val (primaryLine, addressLine) =
                    uiModel.getPrimaryLine() to uiModel.formatAddressLine()
                Text(
                    text = primaryLine,
                    style = TextStyles.withColor(
                        TextStyles.bold(styles.typography.titleStyle()),
                        styles.colors.text().primary()
                    )
                )
                // An empty address line is left out of the layout, so spacedBy adds no gap under
                // the primary line.
                if (addressLine.isNotEmpty()) {
                    Text(
                        text = addressLine, style = TextStyles.withColor(
                            TextStyles.regular(styles.typography.bodyStyle()),
                            styles.colors.text().secondary()
                        )
                    )
                }
            }
        }


        // The note row takes contentPadding on all four sides, while the address row above pads
        // only its start edge.
        Row(
            modifier = Modifier
                .padding(styles.dimensions.contentPadding()),
            horizontalArrangement = Arrangement.spacedBy(styles.dimensions.itemSpacing()),
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(DrawableIds.noteIcon),
                contentDescription = null
            )

            // weight(1f) lets the caption fill the width after the note icon and wrap onto more
            // lines.
            Text(
                text = stringResource(ResourceIds.addressNote),
                modifier = Modifier.weight(1f),
                style = TextStyles.withColor(
                    TextStyles.regular(styles.typography.captionStyle()),
                    styles.colors.text().secondary()
                )
            )
        }


        HorizontalDivider(color = styles.colors.text().divider())


        // The callback gets the same uiModel instance this card rendered, so the caller knows
        // which address was chosen.
        PrimaryButton(
            stringResource(ResourceIds.selectAddressLabel),
            onClick = {
                onClickSelectAddress(uiModel)
            },
            modifier = Modifier.fillMaxWidth().padding(styles.dimensions.contentPadding()),
            enabled = !isDisabled
        )

    }
}

/**
 * The design-time preview wraps the preview content in RensavelTheme so it has a theme to draw
 * with.
 */
@Preview
@Composable
private fun AddressCardPreview() {
    RensavelTheme {
        AddressCardComposables.surfacePreview()
    }
}
