/*
 * Turns a promotion list response into a list of CartPromotionModel, copying each promotion's id
 * and promotion code id.
 */
package app.mapper2

import com.dalnotec.template.core.model.CartPromotionModel
import com.dalnotec.template.core.network.response.CartPromotionListResponse

fun CartPromotionListResponse.Promotion.toPromotionModel(): CartPromotionModel {
    return CartPromotionModel(
        id = id,
        promotionCodeId = promotionCodeId
    )
}

fun CartPromotionListResponse.toPromotionModelList(): List<CartPromotionModel> {
    // A null promotionList gives an empty list, so callers never receive null.
    return promotionList?.map { it.toPromotionModel() } ?: emptyList()
}
