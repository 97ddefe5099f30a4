package app.location

import android.location.Location

/**
 * State of the user's location.
 */
sealed class LocationState {

    /**
     * [LocationState] when a [Location] is available.
     **/
    data class Enabled(val location: Location) : LocationState()

    /**
     * [LocationState] when location is disabled.
     **/
    data object Disabled : LocationState()

    /**
     * Initial [LocationState].
     **/
    data object Init : LocationState()

    /**
     * [LocationState] when the state is not known.
     **/
    data object Unknown : LocationState()
}
