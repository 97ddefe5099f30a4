/*
 * Converts a cart details response into a CartDetailsModel by walking the nested cart structure.
 * The public entry point reads the cart and delegates each branch to its own private converter:
 * line items with their modifier groups, modifier items and product, totals with their discount
 * privilege, and metadata with its discount privilege and government-issued IDs. A null at any
 * level stays null in the model instead of causing an error.
 */
package app.mapper2

import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.network.response.CartDetailsResponse

private fun CartDetailsResponse.Cart.Metadata.DiscountPrivilege.GovernmentIssuedId.toGovernmentIssuedIdModel():
        CartDetailsModel.Metadata.DiscountPrivilege.GovernmentIssuedId =
    CartDetailsModel.Metadata.DiscountPrivilege.GovernmentIssuedId(
        cardId = cardId,
        name = name,
        imageLink = imageLink
    )

/**
 * The seniorCitizens and pwds lists both go through the same ID converter. A null list stays null
 * rather than becoming empty.
 */
private fun CartDetailsResponse.Cart.Metadata.DiscountPrivilege.toDiscountPrivilegeModel():
        CartDetailsModel.Metadata.DiscountPrivilege =
    CartDetailsModel.Metadata.DiscountPrivilege(
        selectedType = selectedType,
        seniorCitizens = seniorCitizens?.map {
            it.toGovernmentIssuedIdModel()
        },
        pwds = pwds?.map {
            it.toGovernmentIssuedIdModel()
        }
    )

private fun CartDetailsResponse.Cart.Metadata.toMetadataModel():
        CartDetailsModel.Metadata =
    CartDetailsModel.Metadata(
        discountPrivilege = discountPrivilege?.toDiscountPrivilegeModel()
    )

/**
 * Two fields are renamed on the way: totalDiscount becomes discount and lessVat becomes
 * vatExceptionAmount.
 */
private fun CartDetailsResponse.Cart.Totals.DiscountPrivilege.toTotalsDiscountPrivilegeModel():
        CartDetailsModel.Totals.DiscountPrivilege =
    CartDetailsModel.Totals.DiscountPrivilege(
        type = type,
        discount = totalDiscount,
        vatExceptionAmount = lessVat
    )

private fun CartDetailsResponse.Cart.Totals.toTotalsModel():
        CartDetailsModel.Totals =
    CartDetailsModel.Totals(
        currency = currency,
        deliveryFee = deliveryFee,
        promotion = promotion,
        subtotal = subtotal,
        tax = tax,
        total = total,
        discountPrivilege = discountPrivilege?.toTotalsDiscountPrivilegeModel()
    )

private fun CartDetailsResponse.Cart.LineItem.ModifierGroup.ModifierItem.toModifierItemModel():
        CartDetailsModel.LineItem.ModifierGroup.ModifierItem =
    CartDetailsModel.LineItem.ModifierGroup.ModifierItem(
        id = id,
        name = name,
        price = price,
        productModifierId = productModifierId,
        sku = sku
    )

private fun CartDetailsResponse.Cart.LineItem.ModifierGroup.toModifierGroupModel():
        CartDetailsModel.LineItem.ModifierGroup =
    CartDetailsModel.LineItem.ModifierGroup(
        id = id,
        modifierItemList = modifierItems?.map {
            it.toModifierItemModel()
        },
        name = name
    )

private fun CartDetailsResponse.Cart.LineItem.Product.toProductModel():
        CartDetailsModel.LineItem.Product =
    CartDetailsModel.LineItem.Product(
        description = description,
        id = id,
        name = name,
        price = price,
        discountedPrice = discountedPrice,
        thumbnailImageUrl = thumbnailImageUrl,
        variantId = variantId
    )

/**
 * The receiver is nullable, so a null entry in lineItems becomes a LineItem whose fields are all
 * null instead of being dropped. This keeps lineItemList the same size as the response list.
 */
private fun CartDetailsResponse.Cart.LineItem?.toLineItemModel():
        CartDetailsModel.LineItem =
    CartDetailsModel.LineItem(
        id = this?.id,
        modifierGroupList = this?.modifierGroups?.map {
            it.toModifierGroupModel()
        },
        note = this?.note,
        price = this?.price,
        discountedPrice = this?.discountedPrice,
        sku = this?.sku,
        product = this?.product?.toProductModel(),
        quantity = this?.quantity,
    )

/**
 * When cart is null, every field of the returned model is null. Fulfillment is converted by
 * toFulfillmentModel, and the other branches use the converters above.
 */
fun CartDetailsResponse.toCartDetailsModel(): CartDetailsModel =
    CartDetailsModel(
        fulfillment = this.cart?.fulfillment?.toFulfillmentModel(),
        id = this.cart?.id,
        lineItemList = this.cart?.lineItems?.map {
            it.toLineItemModel()
        },
        totals = this.cart?.totals?.toTotalsModel(),
        metadata = this.cart?.metadata?.toMetadataModel()
    )
