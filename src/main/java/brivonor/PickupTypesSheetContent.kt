/*
 * Shows a bottom sheet that lists pickup variants by localized name and marks the current method.
 * On a pick, it converts the chosen variant back to a fulfillment method, reports it, and then
 * closes.
 */
package brivonor

import app.store3.OrderType
import app.store3.toFulfillmentMethod
import app.store3.toOrderType
import com.dalnotec.template.core.model.FulfillmentMethod
import ui.components.PickupTypesBottomSheet
import androidx.compose.runtime.Composable

 class PickupTypesSheetContent(
    private val variants: List<OrderType.PickupVariant>,
    private val method: FulfillmentMethod,
    private val onSelected: (FulfillmentMethod) -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        val options = variants.map { it.localizedName }
        // indexOf yields -1 when the current method's order type is not among the variants.
        val selectedIndex = variants.indexOf(method.toOrderType())
        PickupTypesBottomSheet(
            pickupTypes = options,
            selectedIndex = selectedIndex,
            onSelectPickupType = { index: Int -> onPickupTypeSelected(onSelected, variants, onDismiss, index) },
            onClickClose = { onDismiss() },
        )
    }

    private fun onPickupTypeSelected(
        onSelected: (FulfillmentMethod) -> Unit,
        variants: List<OrderType.PickupVariant>,
        onDismiss: () -> Unit,
        index: Int,
    ) {
        // The index refers to the same variants list that built the options, so each name lines up
        // with its variant.
        onSelected(variants[index].toFulfillmentMethod())
        onDismiss()
    }
}
