/*
 * Maps a cart submission response to its order id and payment details. Payment carries a checkout
 * URL and optional Stripe data, mapped from the innermost type outward.
 */
package app.mapper2

import com.dalnotec.template.core.model.SubmitCartModel
import com.dalnotec.template.core.network.response.SubmitCartResponse

private fun SubmitCartResponse.Payment.Stripe.toStripeModel(): SubmitCartModel.Payment.Stripe =
    SubmitCartModel.Payment.Stripe(
        paymentIntentClientSecret = paymentIntentClientSecret,
    )

private fun SubmitCartResponse.Payment.toPaymentModel(): SubmitCartModel.Payment =
    SubmitCartModel.Payment(
        checkoutUrl = checkoutUrl,
        stripe = stripe?.toStripeModel(),
    )

fun SubmitCartResponse.toSubmitCartModel(): SubmitCartModel =
    SubmitCartModel(
        orderId = order?.id,
        payment = payment?.toPaymentModel(),
    )
