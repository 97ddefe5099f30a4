package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only SeniorCitizenPwdCardRoute.
 */
object SeniorCitizenPwdCardRoute : NavRoute("senior_citizen_pwd_card")
