/*
 * Wraps one country code string, which must not be null.
 */
package com.dalnotec.template.core.model

data class CountryModel (
    val countryCode :String
)
