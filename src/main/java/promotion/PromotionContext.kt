package promotion

/**
 * The promo codes to apply to and to remove from the cart so that it holds exactly the checked
 * promotions.
 */
data class PromotionContext(
    val promoCodesToBeApplied: List<String> = emptyList(),
    val promoCodesToBeRemoved: List<String> = emptyList(),
)
