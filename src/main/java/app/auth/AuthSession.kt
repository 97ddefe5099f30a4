/*
 * Keeps an AppAuth authorization service together with the API configuration.
 */
package app.auth

import net.openid.appauth.AuthorizationService
import app.dispatch.ApiConfig

class AuthSession(
    private val authorizationService: AuthorizationService,
    private val apiConfig: ApiConfig
)
