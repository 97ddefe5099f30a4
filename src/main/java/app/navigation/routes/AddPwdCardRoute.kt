package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only AddPwdCardRoute.
 */
object AddPwdCardRoute : NavRoute("add_pwd_card")
