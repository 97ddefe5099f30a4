package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only CountryNotSupportedRoute.
 */
object CountryNotSupportedRoute : NavRoute("country_not_supported")
