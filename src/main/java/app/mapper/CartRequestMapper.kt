/*
 * Turns cart form models into request bodies for adding one line item, deleting line items,
 * changing the cart's fulfillment or item quantities, and replacing a line item in full. The two
 * schedule helpers at the end are shared by the add and update paths and by the cart-clone mapper:
 * Asap becomes "immediate" with a null time, and Scheduled becomes "scheduled" with its own date
 * time. A destination address is attached only when the fulfillment method counts as delivery.
 */
package app.mapper

import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.UpdateCartFormModel
import com.dalnotec.template.core.model.isDelivery
import com.dalnotec.template.core.network.request.AddCartLineItemRequest
import com.dalnotec.template.core.network.request.DeleteCartLineItemsRequest
import com.dalnotec.template.core.network.request.UpdateCartRequest
import com.dalnotec.template.core.network.request.UpdateFullCartLineItemRequest
import java.time.LocalDateTime

/**
 * Mapper for [CartLineItemFormModel.Add] to AddCartLineItemRequest.
 */
fun CartLineItemFormModel.Add.toAddCartLineItemRequest(): AddCartLineItemRequest = AddCartLineItemRequest(
    cart = AddCartLineItemRequest.Cart(
        fulfillment = AddCartLineItemRequest.Cart.Fulfillment(
            method = cart.fulfillment.method,
            scheduleTime = cart.fulfillment.schedule.getScheduleDateTime(),
            scheduleType = cart.fulfillment.schedule.getScheduleType(),
            to = if (cart.fulfillment.method.isDelivery) {
                // For delivery, only the id of the form's fulfillment address is sent, and that
                // address is read without a null check.
                AddCartLineItemRequest.Cart.Fulfillment.To(
                    id = cart.fulfillment.address.id,
                )
            } else {
                // For any other method no destination is sent, so the address held in the form is
                // dropped.
                null
            },
        ),
        origin = "mobile",
        transactionOrigin = cart.transactionOrigin,
    ),
    lineItem = AddCartLineItemRequest.LineItem(
        modifierGroups = lineItem.modifierGroups.map {
            // Each modifier group keeps its id and its list of chosen modifier ids, in the same
            // order as the form; an empty group list gives an empty list.
            AddCartLineItemRequest.LineItem.ModifierGroup(
                id = it.id,
                modifierIds = it.modifierIdList,
            )
        },
        note = lineItem.note,
        quantity = lineItem.quantity,
        variantId = lineItem.variantId,
    ),
)

/**
 * Mapper for [CartLineItemFormModel.Delete] to DeleteCartLineItemsRequest.
 */
fun CartLineItemFormModel.Delete.toDeleteCartLineItemsRequest(): DeleteCartLineItemsRequest =
    DeleteCartLineItemsRequest(
        lineItemIds = lineItemIds,
    )

/**
 * Mapper for [UpdateCartFormModel] to UpdateCartRequest.
 */
fun UpdateCartFormModel.toUpdateCartRequest(): UpdateCartRequest = when (this) {
    is UpdateCartFormModel.Fulfillment -> UpdateCartRequest(
        fulfillment = UpdateCartRequest.Fulfillment(
            method = method,
            scheduleType = schedule.getScheduleType(),
            scheduleTime = schedule.getScheduleDateTime(),
            to = address?.run { UpdateCartRequest.Fulfillment.To(id = id) }?.takeIf { method.isDelivery },
        ),
    )

    is UpdateCartFormModel.LineItems -> UpdateCartRequest(
        lineItems = lineItems.map {
            // This branch sends only each item's id and new quantity, and the Fulfillment branch
            // sends only fulfillment, so one request changes one part of the cart.
            UpdateCartRequest.LineItem(
                id = it.id,
                quantity = it.quantity,
            )
        },
    )
}

/**
 * Mapper for [CartLineItemFormModel.UpdateFull] to UpdateFullCartLineItemRequest.
 */
fun CartLineItemFormModel.UpdateFull.toUpdateFullCartLineItemRequest(): UpdateFullCartLineItemRequest =
    UpdateFullCartLineItemRequest(
        modifierGroups = modifierGroupList.map {
            // Unlike the quantity-only update, this replaces modifiers, note, quantity and variant
            // of one line item together.
            UpdateFullCartLineItemRequest.ModifierGroup(
                id = it.id,
                modifierIds = it.modifierIdList,
            )
        },
        note = note,
        quantity = quantity,
        variantId = variantId,
    )

/**
 * Gets the schedule date time.
 */
fun OrderScheduleModel.getScheduleDateTime(): LocalDateTime? = when (this) {
    is OrderScheduleModel.Asap -> null
    is OrderScheduleModel.Scheduled -> dateTime
}

/**
 * Gets the schedule type.
 */
fun OrderScheduleModel.getScheduleType(): String = when (this) {
    is OrderScheduleModel.Asap -> "immediate"
    is OrderScheduleModel.Scheduled -> "scheduled"
}
