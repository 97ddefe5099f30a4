package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only AuthenticationBottomSheetRoute.
 */
object AuthenticationBottomSheetRoute : NavRoute("authentication_bottom_sheet")
