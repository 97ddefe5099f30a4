package com.dalnotec.template.core.model.auth

/**
 * Holds the payload for guest login.
 * @property username of a guest user.
 * @property password to authenticate a guest user.
 */
data class GetGuestTokenFormModel(
    val username: String,
    val password: String,
)
