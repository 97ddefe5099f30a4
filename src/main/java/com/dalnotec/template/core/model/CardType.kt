/*
 * Names card brands and wallet payment types. Moshi maps each constant to the lowercase JSON
 * string in its g_2 annotation rather than to its Kotlin name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class CardType {
    @g_2(name = "amex")
    AMEX,
    @g_2(name = "applepay")
    APPLEPAY,
    @g_2(name = "diners")
    DINERS,
    @g_2(name = "discover")
    DISCOVER,
    @g_2(name = "googlepay")
    GOOGLEPAY,
    @g_2(name = "jcb")
    JCB,
    @g_2(name = "mastercard")
    MASTERCARD,
    @g_2(name = "unionpay")
    UNIONPAY,
    @g_2(name = "unknown")
    UNKNOWN,
    @g_2(name = "visa")
    VISA
}
