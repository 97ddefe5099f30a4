/*
 * Holds one saved payment record: a gateway and method shared by a list of nullable options, each
 * with card or phone details.
 */
package com.dalnotec.template.core.model

data class SavedPaymentModel(
    val paymentGateway: PaymentGateway?,
    val paymentMethod: PaymentMethod?,
    val options: List<Option?>?,
) {
    data class Option(
        val isDefault: Boolean?,
        val cardLastDigits: String?,
        val cardType: CardType?,
        val cardTokenId: String?,
        val originalCardType: String?,
        val phoneNumber: String?,
    )

}
