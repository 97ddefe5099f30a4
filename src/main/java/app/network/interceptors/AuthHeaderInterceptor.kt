/*
 * Adds an Authorization header carrying the current bearer token to outgoing OkHttp requests when
 * the user is authenticated. Requests that already have an Authorization header pass through
 * unchanged.
 */
package app.network.interceptors

import app.usecase.GetAuthStatusUseCase
import com.dalnotec.template.core.model.AuthStatus
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val getAuthStatusUseCase: GetAuthStatusUseCase,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        if (originRequest.header("Authorization") != null) return chain.proceed(originRequest)
        // This blocks the OkHttp thread until the auth flow emits once. If the flow completes
        // without emitting, firstOrNull gives null and the request is sent without a token.
        val currentStatus = runBlocking { getAuthStatusUseCase.observe().firstOrNull() }
        return if (currentStatus is AuthStatus.Authenticated) {
            chain.proceed(
                originRequest.newBuilder()
                    .header("Authorization", currentStatus.bearerToken)
                    .build(),
            )
        } else {
            chain.proceed(originRequest)
        }
    }
}
