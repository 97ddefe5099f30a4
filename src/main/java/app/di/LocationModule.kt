/*
 * Provides location access in two steps: the Play services fused location client is built from a
 * Context, and provideLocationRepository then wraps that client in LocationRepositoryImpl,
 * returned as the LocationRepository.
 */
package app.di

import android.content.Context
import app.data.repository.LocationRepositoryImpl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import app.repository.LocationRepository

class LocationModule {

    fun provideFusedLocationClient(
        context: Context
    ): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }

    fun provideLocationRepository(
        fusedLocationProviderClient: FusedLocationProviderClient
    ): LocationRepository {
        return LocationRepositoryImpl(
            fusedLocationProviderClient
        )
    }
}
