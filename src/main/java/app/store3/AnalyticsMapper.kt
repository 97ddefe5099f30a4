/*
 * Converts cart UI items and order line item models into AnalyticsLineItem values, so both sources
 * report the same shape. Cart items copy their fields as they are, while order items replace
 * missing data with defaults.
 */
package app.store3

import app.store3.AnalyticsLineItem.AnalyticsModifier
import com.dalnotec.template.core.model.OrderModel
import java.math.BigDecimal

internal fun OrderDetailsUiModel.Item.fromCartLineItem() = AnalyticsLineItem(
    id = id,
    quantity = quantity,
    name = name,
    price = price,
    modifiers = this.options.map { AnalyticsModifier(name = it.name) },
    product = AnalyticsLineItem.AnalyticsProduct(this.product?.id),
)

/**
 * Missing values become an empty string, a zero quantity or a zero price. Modifiers from every
 * group are flattened into one list, and a null group list or null item list adds nothing to it.
 */
internal fun OrderModel.LineItemModel.fromOrderLineItem(): AnalyticsLineItem {
    val product = this.productModel
    return AnalyticsLineItem(
        id = this.id.orEmpty(),
        quantity = this.quantity ?: 0,
        name = product?.name.orEmpty(),
        price = product?.price ?: BigDecimal.ZERO,
        modifiers =
        this.modifierGroupModelList?.flatMap { modifierGroupModel ->
            modifierGroupModel.modifierItemModelList?.map { modifierItemModel ->
                AnalyticsLineItem.AnalyticsModifier(name = modifierItemModel.name.orEmpty())
            } ?: emptyList()
        } ?: emptyList(),
        product = AnalyticsLineItem.AnalyticsProduct(product?.id),
    )
}

internal fun List<OrderDetailsUiModel.Item>.toAnalyticsLineItems(): List<AnalyticsLineItem> = map { lineItem -> lineItem.fromCartLineItem() }
