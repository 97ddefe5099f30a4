/*
 * Request body for redeeming a reward, giving how many units to redeem.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as FieldName

data class RedeemRewardRequest(
    @FieldName(name = "quantity") val quantity: Int
)
