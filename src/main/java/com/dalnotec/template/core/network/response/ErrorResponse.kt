/*
 * Models a network error body: a top-level code and description, optional metadata on the failing
 * upstream component, and that upstream's own payload.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class ErrorResponse(
    @g_2(name = "correlationId") val correlationId: String?,
    @g_2(name = "errorCode") val errorCode: String?,
    @g_2(name = "errorDescription") val errorDescription: String?,
    @g_2(name = "finalUpstreamErrorMetadata") val finalUpstreamErrorMetadata: Metadata?
) {
    /**
     * Its errorDescription key is distinct from the top-level errorDescription.
     */
    data class Metadata(
        @g_2(name = "appName") val appName: String?,
        @g_2(name = "errorType") val errorType: String?,
        @g_2(name = "failingComponent") val failingComponent: String?,
        @g_2(name = "errorDescription") val errorDescription: String?,
        @g_2(name = "upstreamErrorPayload") val upstreamErrorPayload: Payload?
    ) {
        /**
         * Because errors is typed Map<String, Any>, its values need casting before use.
         */
        data class Payload(
            @g_2(name = "errors") val errors: Map<String, Any>?,
            @g_2(name = "code") val code: String?,
            @g_2(name = "message") val message: String?
        )
    }
}
