package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only FeedbackSheetRoute.
 */
object FeedbackSheetRoute : NavRoute("feedback_sheet")
