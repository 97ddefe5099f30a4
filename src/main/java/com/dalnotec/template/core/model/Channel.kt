/*
 * Notification channels; each @Json name maps a constant to its serialized string for Moshi.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
enum class Channel {
    @Json(name = "pushNotifications")
    PUSH_NOTIFICATIONS,

    @Json(name = "email")
    EMAIL,

    @Json(name = "sms")
    SMS
}
