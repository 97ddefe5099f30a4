package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only AddSeniorCitizenCardRoute.
 */
object AddSeniorCitizenCardRoute : NavRoute("add_senior_citizen_card")
