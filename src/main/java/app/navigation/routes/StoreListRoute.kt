package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only StoreListRoute.
 */
object StoreListRoute : NavRoute("store_list")
