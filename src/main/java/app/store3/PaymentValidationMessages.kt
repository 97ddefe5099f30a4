/*
 * Builds the checkout address warning text, paired with the parts of that text to highlight.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R.string as ResourceIds
import app.storehours.toFormattedPrice
import ui.components.AnnotationPart

@Composable
fun CheckoutAddressState.getMessage(): Pair<String, List<AnnotationPart>> = when (this) {
    CheckoutAddressState.NoAddress -> stringResource(ResourceIds.noAddressMessage) to emptyList()

    CheckoutAddressState.OutOfRange -> stringResource(ResourceIds.outOfRangeMessage) to emptyList()

    is CheckoutAddressState.BelowMinimum -> {
        // Formatted once and used as both the format argument and the annotation, so the
        // highlighted part matches the shown text exactly.
        val amountString = amount.toFormattedPrice()
        stringResource(ResourceIds.belowMinimumMessage, amountString) to listOf(AnnotationPart(amountString))
    }
}
