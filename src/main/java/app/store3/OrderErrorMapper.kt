/*
 * Turns a failed order call into a typed OrderError by reading the HTTP status and the API error
 * body. The 422 case walks the cart to tie server field paths back to cart lines and modifiers. A
 * null result means the failure is not one of the known order errors.
 */
package app.store3

import com.dalnotec.template.core.model.ApiException
import com.dalnotec.template.core.model.RecallReason

fun Throwable.toOrderError(cart: CartUiModel?): OrderError? {
    // Any other Throwable, such as a network failure, yields null.
    if (this !is ApiException) return null

    val apiError = error
    return when (httpCode) {
        // For 400 the error code picks the case; an unknown or missing code yields null.
        400 -> when (apiError?.errorCode) {
            "invalidCarPlateNumber" -> OrderError.InvalidCarPlateNumber
            "invalidFulfillmentAddress" -> OrderError.InvalidFulfillmentAddress
            "expiredScPwdCardImageError" -> OrderError.ScPwdCardsExpired(error?.errorDescription)
            "invalidScheduledTime" -> OrderError.InvalidOrderScheduledTime
            "invalidImmediateOrderableTime" -> OrderError.InvalidImmediateOrderableTime
            else -> null
        }
        422 -> {
            val errors = apiError?.finalUpstreamErrorMetadata?.upstreamErrorPayload?.errorsAsMapOfListStringValue
            when {
                // A store error wins over item errors, even when both are present.
                errors?.containsKey("store") == true -> OrderError.UnavailableStore
                // Item errors need the cart because the server names items only by index.
                cart != null && errors != null -> toUnavailableItemsError(errors, cart)
                else -> null
            }
        }
        500 -> {
            // The code is matched to a RecallReason ignoring case, so "ABC" matches a reason with
            // code "abc"; no match yields null.
            apiError?.errorCode?.let { code ->
                val recallReason = RecallReason.values()
                    .firstOrNull { recallReasonItem ->
                        recallReasonItem.code.equals(code, ignoreCase = true)
                    }

                recallReason?.let {
                    OrderError.OrderRecalled(recallReason, code)
                }
            }
        }
        else -> null
    }
}

private fun toUnavailableItemsError(errors: Map<String, List<String>>, cart: CartUiModel): OrderError? {
    val lineItems = mutableListOf<CartUiModel.LineItem>()
    val modifierItemIds = mutableListOf<String>()

    cart.itemList.forEachIndexed { lineIndex, lineItem ->
        if (errors.containsKey("orderLineItems[${lineIndex}].productVariant")) {
            lineItems += lineItem
        }

        // Modifiers are flattened across all groups of the line, so the index runs on across
        // groups: with groups of 2 and 1 items, the lone item in the second group has index 2.
        lineItem.modifierGroupList
            .flatMap { it.modifierItemList }
            .forEachIndexed { modifierIndex, modifierItem ->
                if (errors.containsKey("orderLineItems[${lineIndex}].orderLineItemModifiers[${modifierIndex}].productModifier")) {
                    modifierItemIds += modifierItem.id
                }
            }
    }

    // Unavailable lines take precedence; collected modifier ids are then discarded.
    return when {
        lineItems.isNotEmpty() -> OrderError.UnavailableLineItems(lineItems)
        modifierItemIds.isNotEmpty() -> OrderError.UnavailableModifierItems(modifierItemIds)
        else -> null
    }
}
