/*
 * Builds the request that clones a cart for the given store, sending an address id only for
 * delivery and leaving both schedule fields null when no schedule is set.
 */
package app.mapper

import com.dalnotec.template.core.model.cart.CloneCartFormModel
import com.dalnotec.template.core.model.isDelivery
import com.dalnotec.template.core.network.request.CloneCartRequest

/**
 * Mapper for [CloneCartFormModel] to CloneCartRequest.
 */
fun CloneCartFormModel.toCloneCartRequest(): CloneCartRequest = CloneCartRequest(
    cart = CloneCartRequest.Cart(
        storeId = storeId,
        fulfillment = CloneCartRequest.Cart.Fulfillment(
            method = method,
            to = if (method.isDelivery) {
                CloneCartRequest.Cart.Fulfillment.To(addressId = addressId)
            } else {
                // Non-delivery methods carry no destination.
                null
            },
            scheduleTime = schedule?.getScheduleDateTime(),
            scheduleType = schedule?.getScheduleType(),
        ),
    ),
)
