/*
 * Maps home-carousel and content-card data into PromotionUiModel. It then compares the checked
 * promotions with the cart to build a PromotionContext of promo codes to apply and to remove.
 */
package promotion

import app.brand.BrazeContentCardUiModel
import app.util.isTrue
import com.dalnotec.template.core.model.CartPromotionModel
import com.dalnotec.template.core.model.HomeCarouselModel

fun HomeCarouselModel.fromHomeCarousel(): PromotionUiModel {

    return PromotionUiModel(
        promotionId = promotionId ?: "",
        promoCode = promoCode ?: "",
        targetUrl = targetUrl,
        imageUrl = imageUrl,
        title = title ?: "",
        description = null,
        expirationDate = endDate,
        price = price,
        isStackable = isTrue(isStackable)
    )
}

fun BrazeContentCardUiModel.fromPromotionItem(): PromotionUiModel {
    // The description holds text and expiry separated by commas, so "Save more,Ends soon" gives
    // "Save more" and "Ends soon". Without a comma, both fields get the whole string, and any
    // middle parts are dropped.
    val mappedDescription = description.split(",").first()
    val mappedExpirationDate = description.split(",").last()

    return PromotionUiModel(
        promotionId = promotionId ?: "",
        promoCode = promoCode ?: "",
        targetUrl = url,
        imageUrl = imageUrl,
        title = title,
        description = mappedDescription,
        expirationDate = mappedExpirationDate,
        cardTag = cardTag,
        isStackable = isStackable,
    )
}

/**
 * Cart entries are matched to models by promotionId, using the first match; cart entries with no
 * match are ignored. With checked codes {A,B} and cart codes {B,C}, A is applied and C is removed.
 */
fun List<PromotionUiModel>.diffPromotions(cartPromotionList: List<CartPromotionModel>): PromotionContext {
    val newPromotions = cartPromotionList.mapNotNull { cartPromotion ->
        find { it.promotionId == cartPromotion.id }?.promoCode
    }.toSet()

    val currentPromotions = filter { it.isChecked }.map { it.promoCode }.toSet()
    val promoCodesToBeApplied = (currentPromotions - newPromotions).toList()
    val promoCodesToBeRemoved = (newPromotions - currentPromotions).toList()

    return PromotionContext(promoCodesToBeApplied, promoCodesToBeRemoved)
}
