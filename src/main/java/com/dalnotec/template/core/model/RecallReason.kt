/*
 * Enumerates recall reasons, each with a string code.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class RecallReason(val code: String) {

    /**
     * g_2 is Moshi's Json annotation; it sets each constant's JSON name, which here always equals
     * its code.
     */
    @g_2(name = "paymentFail")
    PAYMENT_FAIL("paymentFail"),

    /**
     * This is distinct from paymentFail, because the two strings decode to separate constants.
     */
    @g_2(name = "paymentFailed")
    PAYMENT_FAILED("paymentFailed"),

    @g_2(name = "paymentRecordFail")
    PAYMENT_RECORD_FAIL("paymentRecordFail"),

    @g_2(name = "paymentInitializationFail")
    PAYMENT_INITIALIZATION_FAIL("paymentInitializationFail"),

    @g_2(name = "posInjectionFail")
    POS_INJECTION_FAIL("posInjectionFail"),

    @g_2(name = "paymentPending")
    PAYMENT_PENDING("paymentPending"),

    @g_2(name = "paymentFailedInsufficientBalance")
    PAYMENT_INSUFFICIENT_BALANCE("paymentFailedInsufficientBalance"),
}
