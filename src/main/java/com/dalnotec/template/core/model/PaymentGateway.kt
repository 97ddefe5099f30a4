/*
 * Enumerates payment gateways; Moshi maps each constant to and from its lowercase JSON name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as ApiName

enum class PaymentGateway {
    @ApiName(name = "gcash")
    GCASH,
    
    @ApiName(name = "maya")
    MAYA,
    
    @ApiName(name = "stripe")
    STRIPE,
    
    @ApiName(name = "cash")
    CASH,
}
