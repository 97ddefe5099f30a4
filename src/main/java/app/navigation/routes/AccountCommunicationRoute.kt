package app.navigation.routes

import app.state3.NavRoute

// This route string is nested under "account" with a slash, unlike the flat routes.
object AccountCommunicationRoute : NavRoute("account/communication")
