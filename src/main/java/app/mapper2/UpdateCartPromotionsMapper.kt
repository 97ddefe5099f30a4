/*
 * Maps the outcome of adding and removing cart promotions, turning each promotion result into its
 * code and success flag for both lists.
 */
package app.mapper2

import com.dalnotec.template.core.model.UpdateCartPromotionsModel
import com.dalnotec.template.core.network.response.UpdateCartPromotionsResponse

private fun UpdateCartPromotionsResponse.Promotions.PromotionResult.toPromotionResultModel(): UpdateCartPromotionsModel.PromotionResult =
    UpdateCartPromotionsModel.PromotionResult(
        code = code,
        isSuccess = isSuccess,
    )

fun UpdateCartPromotionsResponse.toUpdateCartPromotionsModel(): UpdateCartPromotionsModel =
    UpdateCartPromotionsModel(
        addedPromotionResultList = promotions.add.toPromotionResultModelList(),
        removedPromotionResultList = promotions.remove.toPromotionResultModelList(),
    )

/**
 * Defined on a nullable list so a missing list can be passed directly: null in gives null out,
 * otherwise one result per entry in order.
 */
private fun List<UpdateCartPromotionsResponse.Promotions.PromotionResult>?.toPromotionResultModelList(): List<UpdateCartPromotionsModel.PromotionResult>? =
    this?.map {
        it.toPromotionResultModel()
    }
