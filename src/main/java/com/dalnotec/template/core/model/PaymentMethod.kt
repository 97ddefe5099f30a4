/*
 * Payment methods; Moshi reads and writes each constant by the wire name given in its annotation.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class PaymentMethod {
    @g_2(name = "card") CARD,
    @g_2(name = "cardToken") CARD_TOKEN,
    @g_2(name = "cash") CASH,
    @g_2(name = "wallet") WALLET,
    @g_2(name = "walletToken") WALLET_TOKEN,
    @g_2(name = "qrph") QRPH,
}
