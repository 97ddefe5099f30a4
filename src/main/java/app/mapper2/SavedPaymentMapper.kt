/*
 * Converts a saved-payment list response into SavedPaymentModel entries and converts each
 * payment's options into option models.
 */
package app.mapper2

import com.dalnotec.template.core.model.SavedPaymentModel
import com.dalnotec.template.core.network.response.SavedPaymentListResponse

object SavedPaymentMapper {

    /**
     * A null savedPayments list yields an empty list instead of null.
     */
    fun toSavedPaymentModels(response: SavedPaymentListResponse): List<SavedPaymentModel> =
        response.savedPayments?.map { toSavedPaymentModel(it) } ?: emptyList()

    /**
     * A null options list stays null. Null entries inside it stay null in place, so the list keeps
     * its length and order; for example, [a, null, b] becomes [A, null, B].
     */
    private fun toSavedPaymentModel(savedPayment: SavedPaymentListResponse.SavedPaymentResponse) =
        SavedPaymentModel(
            paymentGateway = savedPayment.paymentGateway,
            paymentMethod = savedPayment.paymentMethod,
            options = savedPayment.options?.map { option -> option?.let { toOptionModel(it) } }
        )

    private fun toOptionModel(option: SavedPaymentListResponse.SavedPaymentResponse.Option) =
        with(option) {
            // Inside with(option), each bare name reads the response option's field of the same
            // name.
            SavedPaymentModel.Option(
                isDefault = isDefault,
                cardLastDigits = cardLastDigits,
                cardType = cardType,
                cardTokenId = cardTokenId,
                originalCardType = originalCardType,
                phoneNumber = phoneNumber
            )
        }
}
