/*
 * Turns country models into a lowercased, de-duplicated set of codes, then publishes a query value
 * and afterwards that set on the view model's flows.
 */
package app.cart

import com.dalnotec.template.core.model.CountryModel

internal class CountryCodeCollectorImpl(
    private val postalCodeQuery: String,
    private val viewModel: CartViewModel
) {

    suspend operator fun invoke(countryCodes: List<CountryModel>) {
        val countries = countryCodes.map { it.countryCode.lowercase() }.toMutableSet()
        if (postalCodeQuery.isEmpty()) {
            // No query given: fall back to the first known country code
            countries.firstOrNull()?.let { viewModel.queryFlow.emit(it) }
        } else {
            viewModel.queryFlow.emit(postalCodeQuery)
            // The query is added as given, without lowercasing.
            countries.add(postalCodeQuery)
        }
        viewModel.countriesFlow.emit(countries)
    }
}
