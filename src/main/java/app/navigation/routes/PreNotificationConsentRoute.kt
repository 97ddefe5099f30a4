package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only PreNotificationConsentRoute.
 */
object PreNotificationConsentRoute : NavRoute("pre_notification_consent")
