package cart.promotion

import promotion.PromotionUiModel

// Joins, comma-delimited, the promo codes of the promotions whose ids are in the cart
fun List<PromotionUiModel>.joinMatchingItemNames(cartPromotionIds: Set<String>): String {
    // Output order follows this list, not the set. No matches give an empty string.
    return filter { promo -> cartPromotionIds.contains(promo.promotionId) }
        .joinToString(",") { promo ->
            promo.promoCode
        }
}
