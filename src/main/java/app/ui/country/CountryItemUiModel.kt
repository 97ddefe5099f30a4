/*
 * UI model that pairs a country code with the name shown for it.
 */
package app.ui.country

data class CountryItemUiModel(
    val countryCode: String,
    val displayName: String,
)
