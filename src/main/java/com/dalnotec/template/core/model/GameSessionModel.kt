/*
 * Wraps a single nullable redirect URL for a game session.
 */
package com.dalnotec.template.core.model

data class GameSessionModel(
    val redirectUrl: String?
)
