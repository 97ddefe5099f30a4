package com.dalnotec.template.core.model

/**
 * An HTTP error from the backend, with the parsed error body when there is one.
 */
class ApiException(
    val error: Error?,
    val httpCode: Int?,
    message: String?,
) : Exception(message)
