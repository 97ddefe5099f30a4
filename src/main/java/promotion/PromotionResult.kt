package promotion

import com.dalnotec.template.core.model.UpdateCartPromotionsModel

/**
 * The outcome of one request to add or remove promo codes on the cart.
 */
sealed interface PromotionResult {
    data object NoChange : PromotionResult
    data class Applied(val result: UpdateCartPromotionsModel) : PromotionResult
    data class Failed(val error: Throwable) : PromotionResult
}
