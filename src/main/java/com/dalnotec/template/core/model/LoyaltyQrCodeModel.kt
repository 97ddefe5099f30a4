/*
 * Holds a loyalty QR code and its expiry, both nullable.
 */
package com.dalnotec.template.core.model

data class LoyaltyQrCodeModel(
    val code: String?,
    val expiresIn: Int?
)
