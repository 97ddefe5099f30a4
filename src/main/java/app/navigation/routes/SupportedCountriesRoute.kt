package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only SupportedCountriesRoute.
 */
object SupportedCountriesRoute : NavRoute("supported_countries")
