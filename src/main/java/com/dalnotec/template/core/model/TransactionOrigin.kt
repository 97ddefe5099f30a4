package com.dalnotec.template.core.model

import json.Json

enum class TransactionOrigin {

    @Json(name = "WEB")
    WEB,

    @Json(name = "APP-MOBILE")
    APP_MOBILE,
}
