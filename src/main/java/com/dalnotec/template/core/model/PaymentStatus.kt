/*
 * Payment status values; Moshi reads and writes each by its lowercase annotated name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class PaymentStatus {
    @g_2(name = "processing") PROCESSING,
    @g_2(name = "pending") PENDING,
    @g_2(name = "completed") COMPLETED,
    @g_2(name = "failed") FAILED,
    @g_2(name = "canceled") CANCELED,
}
