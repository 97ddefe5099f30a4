package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only NavMenuRoute.
 */
object NavMenuRoute : NavRoute("nav_menu")
