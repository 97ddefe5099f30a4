/*
 * Maps a CountryModel to a CountryItemUiModel, keeping its code and taking the display name from
 * CountryNameResolver.
 */
package app.ui.country

import app.country.CountryNameResolver
import com.dalnotec.template.core.model.CountryModel

fun CountryModel.toCountryItemUiModel(): CountryItemUiModel {
    return CountryItemUiModel(
        countryCode = countryCode,
        displayName = CountryNameResolver.resolve(countryCode)
    )
}
