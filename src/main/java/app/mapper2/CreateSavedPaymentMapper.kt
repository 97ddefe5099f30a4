/*
 * Copies the bind URL and verification URL from a saved payment creation response into its model.
 */
package app.mapper2

import com.dalnotec.template.core.model.CreateSavedPaymentModel
import com.dalnotec.template.core.network.response.CreateSavedPaymentResponse

fun CreateSavedPaymentResponse.toCreateSavedPaymentModel(): CreateSavedPaymentModel =
    CreateSavedPaymentModel(
        bindUrl = bindUrl,
        verificationUrl = verificationUrl
    )
