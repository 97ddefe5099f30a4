/*
 * Supported countries arrive one level down under a "value" object, so callers read
 * value?.supportedCountryList.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as JsonName

data class SupportedCountryListResponse(
    @JsonName(name = "value")
    val value: Value?
) {
    data class Value(
        @JsonName(name = "supportedCountries")
        val supportedCountryList: List<String>?
    )
}
