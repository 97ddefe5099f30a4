package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only PreLocationConsentRoute.
 */
object PreLocationConsentRoute : NavRoute("pre_location_consent")
