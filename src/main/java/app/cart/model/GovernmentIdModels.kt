package app.cart.model

import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel

/**
 * The ID photo that was compressed and uploaded, before it is added to the cart with the card's
 * number and holder.
 */
data class GovernmentIdItem(
    val imageUrl: String,
    val fileName: String,
    val fileSize: String,
    val originalByteArray: ByteArray,
)

/** A senior-citizen or disability card of the cart. */
data class GovernmentIdListItem(
    val idNumber: String,
    val name: String,
    val imageUrl: String,
)

object GovernmentIdMapper {
    fun fromCartDetails(id: CartDetailsModel.Metadata.DiscountPrivilege.GovernmentIssuedId) =
        GovernmentIdListItem(id.cardId.orEmpty(), id.name.orEmpty(), id.imageLink.orEmpty())

    fun toGovernmentIdItem(id: UpdateGovernmentIssuedIdModel.GovernmentIssuedId) =
        GovernmentIdListItem(id.cardId, id.name, id.imageLink)

    fun toModel(item: GovernmentIdListItem) =
        UpdateGovernmentIssuedIdModel.GovernmentIssuedId(item.idNumber, item.name, item.imageUrl)
}
