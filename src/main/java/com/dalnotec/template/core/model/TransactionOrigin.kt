/*
 * The Json annotations set the strings Moshi reads and writes for each origin.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json

enum class TransactionOrigin {

    @Json(name = "WEB")
    WEB,

    @Json(name = "APP-MOBILE")
    APP_MOBILE,
}
