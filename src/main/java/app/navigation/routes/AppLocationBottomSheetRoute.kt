package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only AppLocationBottomSheetRoute.
 */
object AppLocationBottomSheetRoute : NavRoute("app_location_bottom_sheet")
