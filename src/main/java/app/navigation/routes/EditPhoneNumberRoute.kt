package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only EditPhoneNumberRoute.
 */
object EditPhoneNumberRoute : NavRoute("edit_phone_number")
