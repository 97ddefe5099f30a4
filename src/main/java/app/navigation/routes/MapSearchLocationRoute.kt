package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only MapSearchLocationRoute.
 */
object MapSearchLocationRoute : NavRoute("map_search_location")
