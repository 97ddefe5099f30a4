/*
 * Holds the url returned when a game session is created; url is null when not supplied.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class CreateGameSessionResponse(
    @g_2(name = "url") val url: String? = null,
)
