/*
 * Converts an error response into the Error model. It walks three nested levels in turn: the error
 * itself, its final upstream error metadata, and that metadata's upstream payload.
 */
package app.mapper2

import com.dalnotec.template.core.model.Error
import com.dalnotec.template.core.network.response.ErrorResponse

private fun ErrorResponse.Metadata.Payload.toPayloadModel(): Error.Metadata.Payload =
    Error.Metadata.Payload(
        errors = errors,
        code = code,
        message = message
    )

private fun ErrorResponse.Metadata.toMetadataModel(): Error.Metadata =
    Error.Metadata(
        appName = appName,
        errorType = errorType,
        failingComponent = failingComponent,
        errorDescription = errorDescription,
        upstreamErrorPayload = upstreamErrorPayload?.toPayloadModel()
    )

/**
 * Each nested level is converted only when present, so a missing metadata or payload stays null
 * rather than becoming an empty object.
 */
fun ErrorResponse.toErrorModel(): Error =
    Error(
        correlationId = correlationId,
        errorCode = errorCode,
        errorDescription = errorDescription,
        finalUpstreamErrorMetadata = finalUpstreamErrorMetadata?.toMetadataModel()
    )
