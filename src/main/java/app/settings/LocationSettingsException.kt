package app.settings

/**
 * The device's location settings cannot satisfy the location request, and the user cannot change
 * them from the app.
 */
class LocationSettingsException : RuntimeException()
