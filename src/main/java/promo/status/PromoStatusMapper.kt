/*
 * Classifies a list of promotion results into one PromotionItem state, pairing all, some or no
 * successes with added-only, nothing-added or other code changes.
 */
package promo.status

import com.dalnotec.template.core.model.UpdateCartPromotionsModel
import promotion.PromotionItem

// Picks the promotion state from how many results succeeded and from which promo codes were added or removed
fun List<UpdateCartPromotionsModel.PromotionResult>.mapPromoStatus(addedPromoCodeList: List<String>, removedPromoCodeList: List<String>) : PromotionItem {
    val noneAdded = addedPromoCodeList.isEmpty()
    val nothingRemoved = removedPromoCodeList.isEmpty()
    // codes were added and none were removed
    val addedOnly = !noneAdded && nothingRemoved
    val hasAny = isNotEmpty()
    // The hasAny guard is needed because all is true on an empty list; a null isSuccess counts as
    // failure.
    val allSucceeded = hasAny && all { it.isSuccess == true }
    val anySucceeded = any { it.isSuccess == true }
    // Example: results [true, null] with added [A] and removed [] give SomeSucceeded.Applied; with
    // removed [B] instead they give SomeSucceeded.Other.
    return when {
        allSucceeded && addedOnly  -> PromotionItem.Succeeded.AllSucceeded.Applied
        allSucceeded && noneAdded -> PromotionItem.Succeeded.AllSucceeded.Unchanged
        allSucceeded -> PromotionItem.Succeeded.AllSucceeded.Other

        anySucceeded && addedOnly -> PromotionItem.Succeeded.SomeSucceeded.Applied
        anySucceeded && noneAdded -> PromotionItem.Succeeded.SomeSucceeded.Unchanged
        anySucceeded -> PromotionItem.Succeeded.SomeSucceeded.Other

        addedOnly -> PromotionItem.NoneSucceeded.Applied
        noneAdded -> PromotionItem.NoneSucceeded.Unchanged
        else -> PromotionItem.NoneSucceeded.Other
    }
}
