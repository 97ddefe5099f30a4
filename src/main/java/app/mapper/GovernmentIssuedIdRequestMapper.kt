/*
 * Maps the government-issued ID model to its network request: the selected type plus the
 * seniorCitizens and pwds lists, each ID converted by a private helper.
 */
package app.mapper

import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import com.dalnotec.template.core.network.request.UpdateGovernmentIssuedIdRequest

object GovernmentIssuedIdRequestMapper {

    /**
     * A null model sends no discount privilege, which clears the one on the cart.
     */
    fun toUpdateGovernmentIssuedIdRequest(
        updateGovernmentIssuedIdModel: UpdateGovernmentIssuedIdModel?
    ): UpdateGovernmentIssuedIdRequest = UpdateGovernmentIssuedIdRequest(
        discountPrivilege = updateGovernmentIssuedIdModel?.let { model ->
            UpdateGovernmentIssuedIdRequest.DiscountPrivilege(
                selectedType = model.selectedType,
                seniorCitizens = model.seniorCitizens.map { it.toRequest() },
                pwds = model.pwds.map { it.toRequest() },
            )
        }
    )

    /**
     * Copies cardId, name and imageLink one to one; nothing is changed or checked.
     */
    private fun UpdateGovernmentIssuedIdModel.GovernmentIssuedId.toRequest() =
        UpdateGovernmentIssuedIdRequest.DiscountPrivilege.GovernmentIssuedId(
            cardId = cardId,
            name = name,
            imageLink = imageLink,
        )
}
