package app.network

/**
 * Points the Retrofit instances at the base URL of a country: "<base><brand>/<country>/", or
 * ".../global/" when the country is null.
 */
interface RetrofitDynamicBaseUrlBinder {
    fun updateCountry(countryCode: String?)
}
