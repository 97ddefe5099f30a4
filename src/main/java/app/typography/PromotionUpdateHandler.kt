/*
 * Routes a promotion update result to one of the given callbacks, chosen by the result's subtype.
 */
package app.typography

import com.dalnotec.template.core.model.UpdateCartPromotionsModel
import promotion.PromotionItem

/**
 * Extension for handling promotion update callbacks.
 *
 * Maps PromotionItem.Updated/Failed subclasses to appropriate callback invocations.
 */
fun PromotionItem.applyPromotionCallbacks(
    onApplyPromotions: UpdateCartPromotionsModel?,
    onApplySuccess: () -> Unit,
    onRemoveSuccess: () -> Unit,
    onApplyError: () -> Unit,
    onRemoveError: () -> Unit,
    onRemoveSuccessAndApplyError: () -> Unit
) {
    // A mixed result calls onRemoveSuccessAndApplyError only when some added promotion is not
    // successful (a null isSuccess counts as failure) and every removed one succeeded. A null
    // model makes both lists empty, so it goes to onApplyError, as does any subtype not listed.
    when (this) {
        is PromotionItem.Updated.Applied.AppliedSuccess,
        is PromotionItem.Updated.Applied.AppliedUnchanged -> onApplySuccess()
        is PromotionItem.Updated.Applied.AppliedRemoved -> onRemoveSuccess()
        is PromotionItem.Updated.Mixed.MixedResult ->
            if (onApplyPromotions?.addedPromotionResultList.orEmpty().all { it.isSuccess ?: false }.not()
                && onApplyPromotions?.removedPromotionResultList.orEmpty()
                    .all { it.isSuccess ?: false }
            ) onRemoveSuccessAndApplyError() else onApplyError()

        is PromotionItem.Failed.RemoveFailed -> onRemoveError()
        else -> onApplyError()
    }
}
