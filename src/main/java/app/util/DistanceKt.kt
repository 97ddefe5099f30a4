package app.util

public fun Double?.unboxOrZero(): Double {
    return this ?: 0.0
}

public fun formatDistance(distance: Double): String {
    return when {
        // Input is meters: 1500 gives "1.5 km", but 999.6 gives "1000 m".
        distance < 1000 -> "%.0f m".format(distance) // Show in meters if less than 1 km
        else -> "%.1f km".format(distance / 1000) // Show in kilometers otherwise
    }
}

public fun kilometersToMeters(kilometers: Double): Double {
    return kilometers * 1000
}
