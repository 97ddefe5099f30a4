/*
 * Converts core cart data into CartUiModel, replacing missing strings with empty ones and missing
 * numbers with zero. mapCart is the entry point: it maps the line items, the totals and the
 * discount privilege, and passes the fulfillment preferences through. Nested lists are mapped
 * level by level, from line items to modifier groups to modifier items, and a null list becomes an
 * empty one. The totals receive the raw line item list so that they can count quantities.
 */
package app.store3

import app.util.isZero
import app.util.orZero
import app.util.unboxOrZero
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.GovernmentIssuedIdType

/**
 * A null price counts as zero here, so prices A=0, B=5, C=null, D=2 come out in the order B, D, A,
 * C.
 */
fun List<CartDetailsModel.LineItem>.mapLineItems(): List<CartUiModel.LineItem> {
    // Zero-priced items go last; both groups keep their original order.
    val (zeroPricedItems, pricedItems) = this.partition { it.price.orZero().isZero() }
    return (pricedItems + zeroPricedItems)
        .map(CartDetailsModel.LineItem::mapLineItem)
}

fun List<CartDetailsModel.LineItem.ModifierGroup>.mapModifierGroups(): List<CartUiModel.LineItem.ModifierGroup> {
    return this.map(CartDetailsModel.LineItem.ModifierGroup::mapModifierGroup)
}

fun List<CartDetailsModel.LineItem.ModifierGroup.ModifierItem>.mapModifierItems(): List<CartUiModel.LineItem.ModifierGroup.ModifierItem> {
    return this.map(CartDetailsModel.LineItem.ModifierGroup.ModifierItem::mapModifierItem)
}

/**
 * The item count is summed from the given line items, not read from the totals, and null
 * quantities add zero, so quantities 2, null and 1 give 3. The discount privilege is passed on
 * unmapped.
 */
fun CartDetailsModel.Totals.mapTotals(lineItemList: List<CartDetailsModel.LineItem>): PlaceOrderUiModel {
    return PlaceOrderUiModel(
        currency.orEmpty(),
        deliveryFee.orZero(),
        promotion.orZero(),
        subtotal.orZero(),
        tax.orZero(),
        total.orZero(),
        lineItemList.sumOf { it.quantity.orZero() },
        discountPrivilege,
    )
}

/**
 * Returns null when no type is selected or when the list for that type is null or empty. Only the
 * first ID's card and name are kept, and the rest are counted, so three senior citizen IDs give
 * the first one with additionalIdCount 2.
 */
fun CartDetailsModel.Metadata.DiscountPrivilege.mapDiscountPrivilege(): CartUiModel.GovernmentIssuedId? {
    return when (selectedType ?: return null) {
        GovernmentIssuedIdType.SENIOR_CITIZEN -> {
            seniorCitizens?.takeIf { it.isNotEmpty() }?.let {
                CartUiModel.GovernmentIssuedId(
                    type = selectedType,
                    cardId = it.first().cardId.orEmpty(),
                    name = it.first().name.orEmpty(),
                    additionalIdCount = it.size - 1,
                )
            }
        }

        GovernmentIssuedIdType.PWD -> {
            pwds?.takeIf { it.isNotEmpty() }?.let {
                CartUiModel.GovernmentIssuedId(
                    type = selectedType,
                    cardId = it.first().cardId.orEmpty(),
                    name = it.first().name.orEmpty(),
                    additionalIdCount = it.size - 1,
                )
            }
        }
    }
}

fun CartDetailsModel.LineItem.ModifierGroup.ModifierItem.mapModifierItem(): CartUiModel.LineItem.ModifierGroup.ModifierItem {
    return CartUiModel.LineItem.ModifierGroup.ModifierItem(
        id.orEmpty(),
        name.orEmpty(),
        price.orZero(),
    )
}

/**
 * A null modifier item list maps to an empty list.
 */
fun CartDetailsModel.LineItem.ModifierGroup.mapModifierGroup(): CartUiModel.LineItem.ModifierGroup {
    return CartUiModel.LineItem.ModifierGroup(
        id.orEmpty(),
        modifierItemList?.mapModifierItems().orEmpty(),
        name.orEmpty(),
    )
}

fun CartDetailsModel.LineItem.Product.mapProduct(): CartUiModel.LineItem.Product {
    return CartUiModel.LineItem.Product(
        id.orEmpty(),
        name.orEmpty(),
        price.orZero(),
        variantId.orEmpty(),
    )
}

/**
 * The product stays null when it is absent, whereas every other field is replaced with an empty or
 * zero default.
 */
fun CartDetailsModel.LineItem.mapLineItem(): CartUiModel.LineItem {
    return CartUiModel.LineItem(
        id.orEmpty(),
        note.orEmpty(),
        modifierGroupList?.mapModifierGroups().orEmpty(),
        price.orZero(),
        product?.mapProduct(),
        quantity.orZero(),
    )
}

/**
 * A null line item list gives an empty item list and a quantity count of 0. Totals and discount
 * privilege stay null when they are absent.
 */
fun CartDetailsModel.mapCart(fulfillmentPreferences: FulfillmentOption): CartUiModel {
    return CartUiModel(
        id.orEmpty(),
        lineItemList?.mapLineItems().orEmpty(),
        totals?.mapTotals(lineItemList.orEmpty()),
        metadata?.discountPrivilege?.mapDiscountPrivilege(),
        fulfillmentPreferences,
    )
}
