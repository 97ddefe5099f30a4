package app.mapper

import com.dalnotec.template.core.model.UpdateCartPromotionsFormModel
import com.dalnotec.template.core.network.request.UpdateCartPromotionsRequest

/**
 * Mapper for [UpdateCartPromotionsFormModel] to UpdateCartPromotionsRequest.
 */
fun UpdateCartPromotionsFormModel.toUpdateCartPromotionsRequest(): UpdateCartPromotionsRequest =
    UpdateCartPromotionsRequest(
        promotions = UpdateCartPromotionsRequest.Promotions(
            add = addedPromoCodeList,
            remove = removedPromoCodeList,
        ),
    )
