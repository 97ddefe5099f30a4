/*
 * Maps supported country codes to country models, lowercasing each code.
 */
package app.mapper2

import com.dalnotec.template.core.model.CountryModel
import com.dalnotec.template.core.network.response.SupportedCountryListResponse

/**
 * Returns null, not an empty list, when the value or its country list is null; for example "US"
 * becomes "us".
 */
fun SupportedCountryListResponse.toCountryModelList(): List<CountryModel>? =
    value?.supportedCountryList
        ?.map {
            CountryModel(
                countryCode = it.lowercase(),
            )
        }
