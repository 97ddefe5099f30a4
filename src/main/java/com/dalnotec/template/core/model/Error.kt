/*
 * Nested error response models: a top-level error with correlation ID and code, optional upstream
 * metadata, and the upstream payload, whose loosely typed errors map is also offered as string
 * lists.
 */
package com.dalnotec.template.core.model

data class Error(
        val correlationId: String?,
        val errorCode: String?,
        val errorDescription: String?,
        val finalUpstreamErrorMetadata: Metadata?) {
    data class Metadata(
            val appName: String?,
            val errorType: String?,
            val failingComponent: String?,
            val errorDescription: String?,
            val upstreamErrorPayload: Payload?,
    ) {
        data class Payload(
                val errors: Map<String, Any?>?,
                val code: String?,
                val message: String?,
        ) {
            /**
             * Computed once at construction and outside the primary constructor, so equals and
             * copy ignore it; list values become their elements' toString() forms and any other
             * value gives an empty list, e.g. {a=[1, 2], b="x"} gives {a=[1, 2], b=[]}.
             */
            val errorsAsMapOfListStringValue: Map<String, List<String>>? =
                errors?.mapValues { (_, value) ->
                    (value as? List<*>)?.map { it.toString() } ?: listOf()
                }
        }
    }
}
