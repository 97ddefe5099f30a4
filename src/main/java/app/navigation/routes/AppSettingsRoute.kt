package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only AppSettingsRoute.
 */
object AppSettingsRoute : NavRoute("app_settings")
