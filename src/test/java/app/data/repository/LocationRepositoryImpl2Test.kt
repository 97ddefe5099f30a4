/*
 * Checks LocationRepositoryImpl.observeLocation against Robolectric's shadow LocationManager. When
 * a last known location is set, that location is the only value emitted; otherwise the next
 * simulated fix is emitted. collectWhile collects on an unconfined scope and drains the main
 * looper before and after the device acts. It then cancels the scope and returns what was
 * gathered.
 */
package app.data.repository

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device location comes from Robolectric's LocationManager through the fused-location stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocationRepositoryImpl2Test {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val repository = LocationRepositoryImpl(LocationServices.getFusedLocationProviderClient(context))

    @Before
    fun grantLocationPermission() {
        // Fine and coarse location permissions are granted before each test, so the repository's
        // location calls run with permission in place.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun location(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    private fun collectWhile(useLocationUpdates: Boolean, deviceActs: () -> Unit): List<Location> {
        val results = mutableListOf<Location>()
        // Dispatchers.Unconfined starts collecting immediately on this thread, so the subscription
        // exists before the looper is first idled.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { repository.observeLocation(useLocationUpdates).toList(results) }
        // The first idle runs work posted during subscription before deviceActs. The second idle
        // delivers any callbacks that deviceActs triggered.
        shadowOf(Looper.getMainLooper()).idle()
        deviceActs()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling stops the collection, so the list holds only what arrived up to this point.
        scope.cancel()
        return results
    }

    @Test
    fun theRecordedLocationIsUsedWhenThereIsOne() {
        val recorded = location(13.7563, 100.5018)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, recorded)

        val results = collectWhile(useLocationUpdates = true) {
            // This later fix must not appear in the results, which shows that the recorded
            // location is the only value emitted.
            shadowOf(locationManager).simulateLocation(location(1.0, 2.0))
        }

        assertEquals(listOf(recorded), results)
    }

    @Test
    fun withoutARecordedLocationTheNextFixIsAwaited() {
        val fix = location(14.6875, 121.0519)

        val results = collectWhile(useLocationUpdates = true) {
            shadowOf(locationManager).simulateLocation(fix)
        }

        // Only the coordinates are compared, so the emitted Location need not be the same object
        // as fix.
        assertEquals(listOf(fix.latitude to fix.longitude), results.map { it.latitude to it.longitude })
    }
}
