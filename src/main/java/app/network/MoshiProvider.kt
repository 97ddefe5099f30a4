package app.network

import app.status.MoshiProvider as MoshiConfig
import com.squareup.moshi.Moshi

/**
 * Provides the Moshi instance built from the shared configuration in MoshiConfig.
 */
class MoshiProvider {
    /**
     * Builds and returns a configured Moshi instance.
     */
    fun getMoshi(): Moshi = MoshiConfig.createMoshiBuilder().build()
}
