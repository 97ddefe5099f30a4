/*
 * Payment options grouped per gateway; each Method carries its type, a non-null availability flag
 * and an optional client secret, customer id and ephemeral key.
 */
package com.dalnotec.template.core.model

data class PaymentOptionModel(
    val methods: List<Method>?,
    val paymentGateway: PaymentGateway?,
) {
    data class Method(
        val configuration: Configuration?,
        val name: String?,
        val type: PaymentMethod?,
        val isAvailable: Boolean,
    ) {
        data class Configuration(
            val clientSecret: String?,
            val customerId: String?,
            val ephemeralKey: String?,
        )
    }
}
