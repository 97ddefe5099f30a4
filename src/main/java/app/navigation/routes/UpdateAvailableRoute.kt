package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only UpdateAvailableRoute.
 */
object UpdateAvailableRoute : NavRoute("update_available")
