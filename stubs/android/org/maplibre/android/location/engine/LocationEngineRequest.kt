// Stand-in for MapLibre's location engine request (org.maplibre.android.location.engine
// .LocationEngineRequest): how often and how precisely locations are asked for.
package org.maplibre.android.location.engine

class LocationEngineRequest private constructor(val interval: Long, val fastestInterval: Long, val priority: Int) {

    class Builder(private val interval: Long) {
        private var fastestInterval = 0L
        private var priority = PRIORITY_HIGH_ACCURACY

        fun setFastestInterval(interval: Long) = apply { fastestInterval = interval }

        fun setPriority(priority: Int) = apply { this.priority = priority }

        fun build() = LocationEngineRequest(interval, fastestInterval, priority)
    }

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 0
        const val PRIORITY_BALANCED_POWER_ACCURACY = 1
        const val PRIORITY_LOW_POWER = 2
        const val PRIORITY_NO_POWER = 3
    }
}
