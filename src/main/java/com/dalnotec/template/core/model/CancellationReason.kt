/*
 * Lists the reasons an order can end. Moshi reads and writes each constant by the camelCase name
 * in its Json annotation, which is imported as g_2, rather than by its Kotlin name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class CancellationReason {
    /**
     * For example, the JSON value "orderFailed" maps to ORDER_FAILED.
     */
    @g_2(name = "orderFailed")
    ORDER_FAILED,
    @g_2(name = "paymentCanceled")
    PAYMENT_CANCELED,
    @g_2(name = "paymentCaptureFailed")
    PAYMENT_CAPTURE_FAILED,
    @g_2(name = "paymentDropout")
    PAYMENT_DROPOUT,
    @g_2(name = "paymentExpired")
    PAYMENT_EXPIRED,
    @g_2(name = "paymentFailed")
    PAYMENT_FAILED,
    @g_2(name = "paymentInitFailed")
    PAYMENT_INIT_FAILED,
    @g_2(name = "paymentSkipped")
    PAYMENT_SKIPPED,
    @g_2(name = "storeCanceled")
    STORE_CANCELED,
    @g_2(name = "userCanceled")
    USER_CANCELED
}
