/*
 * Request body for fetching a loyalty QR code, carrying two required device identifier strings.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as FieldName

data class GetLoyaltyQrCodeRequest(
    @FieldName(name = "appsFlyerId") val appsFlyerId: String,
    @FieldName(name = "firebaseAppInstanceId") val firebaseAppInstanceId: String
)
