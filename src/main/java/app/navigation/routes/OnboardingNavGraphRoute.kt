package app.navigation.routes

import app.state3.NavRoute

/**
 * The graph route name is camelCase, unlike the snake_case screen routes.
 */
object OnboardingNavGraphRoute : NavRoute("onboardingNavGraph")
