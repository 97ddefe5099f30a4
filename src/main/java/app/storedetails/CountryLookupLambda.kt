/*
 * Picks a country code for a store-detail request and passes it to the view model's
 * loadStoreDetail, along with the store name, location and fulfillment method. Since invoke is a
 * suspend function, it has to run inside a coroutine.
 */
package app.storedetails

import android.content.Context
import android.location.Location
import app.dispatch.AppLocale
import app.util.reverseGeocodeCountryCode
import com.dalnotec.template.core.model.FulfillmentMethod

private class CountryLookupLambda(
    private val handler: StoreDetailViewModel,
    private val storeName: String,
    private val location: Location,
    private val geocodeLocation: Location?,
    private val context: Context,
    private val method: FulfillmentMethod
    ) {
        suspend operator fun invoke() {
            // With no geocode location, the current locale's country is used directly, and the
            // store location itself is never reverse geocoded.
            if (geocodeLocation == null) {
                handler.loadStoreDetail(storeName, location, AppLocale.getCurrentLocale().country, fulfillmentMethod = method)
            } else {
                // Falls back to the current locale's country when reverse geocoding yields none
                val country = geocodeLocation?.reverseGeocodeCountryCode(context) ?: AppLocale.getCurrentLocale().country
                // Both branches pass the same name, location and method, so only the country
                // differs.
                handler.loadStoreDetail(storeName, location, country, fulfillmentMethod = method)
            }
        }
    }
