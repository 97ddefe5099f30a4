/*
 * Shows a dialog listing cart line items that can no longer be ordered and offers to remove them.
 * The message is built on each composition from a pluralized header, one line per item naming its
 * product, and a footer. The dialog is emitted only while isVisible is true, and its primary
 * button calls onClickRemove. A preview renders it with two copies of a sample line item.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.store3.CartUiModel
import app.theme3.RensavelTheme
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import java.math.BigDecimal

@Composable
fun UnavailableLineItemsDialog(
    isVisible: Boolean,
    unavailableLineItemList: List<CartUiModel.LineItem>,
    count: Int,
    onClickRemove: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list size, kept apart from the count parameter: the header picks its plural form by
    // count, while the button uses itemCount.
    val itemCount = unavailableLineItemList.size

    // Header, one line per unavailable product, then the closing note
    val message = buildString {
        // Quantity is count and the format arguments are itemCount then count; the preview passes
        // count 10 with 2 items, so the form for 10 is chosen with 2 as the first argument.
        append(
            pluralStringResource(
                id = PluralIds.unavailableLineItemsMessage,
                count = count,
                itemCount,
                count
            )
        )

        append("\n\n")

        // A null product or name becomes an empty string, so every item still gets its own line.
        unavailableLineItemList.forEach { item ->
            append(stringResource(ResourceIds.unavailableLineItemName, item.product?.name.orEmpty()))
            append("\n")
        }

        // Together with the last item's trailing newline this leaves a blank line before the
        // footer; with an empty list the header is followed by three newlines.
        append("\n")

        append(stringResource(ResourceIds.unavailableLineItemsFooter))
    }

    // The message is built whether or not the dialog is visible; when isVisible is false nothing
    // is emitted.
    if (isVisible) AppDialog(
        title = stringResource(ResourceIds.unavailableLineItemsTitle),
        message = message,
        primaryButtonText = pluralStringResource(PluralIds.removeUnavailableItems, itemCount, itemCount),
        onPrimaryClick = onClickRemove,
        onDismiss = onDismiss,
        modifier = modifier,
        styles = AppDialogDefaults.styles().copy(
            messageTextAlign = TextAlign.Start,
        ),
    )
}

@Preview
@Composable
private fun UnavailableLineItemsDialogPreview() {
    // The dialog shows only the product name, so the note, modifiers and prices here do not appear
    // in the rendered message.
    val lineItem = CartUiModel.LineItem(
        id = "1",
        note = "Special instructions: Please remove all the onions, no sauce, no lettuce, no spicy, no ba... would like...",
        modifierGroupList = listOf(
            CartUiModel.LineItem.ModifierGroup(
                id = "3",
                modifierItemList = listOf(
                    CartUiModel.LineItem.ModifierGroup.ModifierItem(
                        id = "4",
                        name = "Pork",
                        price = BigDecimal(0.0)
                    ),
                    CartUiModel.LineItem.ModifierGroup.ModifierItem(
                        id = "5",
                        name = "Champ Jr.",
                        price = BigDecimal(10.0)
                    )
                ),
                name = "Choose patty",
            )
        ),
        price = BigDecimal(200.0),
        product = CartUiModel.LineItem.Product(
            id = "2",
            name = "Bruschetta Trio",
            price = BigDecimal(500.0),
            variantId = "variantId"
        ),
        quantity = 2
    )

    RensavelTheme {
        // Two copies with ids 6 and 7 give itemCount 2 against count 10.
        UnavailableLineItemsDialog(
            isVisible = true,
            unavailableLineItemList = listOf(
                lineItem.copy(id = "6"),
                lineItem.copy(id = "7"),
            ),
            count = 10,
            onClickRemove = { },
            onDismiss = { },
        )
    }
}
