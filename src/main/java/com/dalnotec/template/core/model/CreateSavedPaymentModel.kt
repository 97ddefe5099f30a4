/*
 * Holds an optional bind URL and an optional verification URL; either may be null.
 */
package com.dalnotec.template.core.model

data class CreateSavedPaymentModel(
    val bindUrl: String?,
    val verificationUrl: String?
)
