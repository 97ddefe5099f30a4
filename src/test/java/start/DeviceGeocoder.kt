package start

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * The device's geocoder under Robolectric (registered in robolectric.properties): every place lies
 * in [countryCode], which the test or the start runner sets as the device would know it; with none
 * set it finds no address, as Robolectric's own geocoder does.
 */
@Implements(Geocoder::class)
class DeviceGeocoder {
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = addresses()

    @Implementation(minSdk = 33)
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(addresses())

    private fun addresses() = listOfNotNull(countryCode?.let { code -> Address(Locale.ROOT).apply { countryCode = code } })

    companion object {
        @JvmStatic
        var countryCode: String? = null

        @JvmStatic
        @Resetter
        fun reset() {
            countryCode = null
        }
    }
}
