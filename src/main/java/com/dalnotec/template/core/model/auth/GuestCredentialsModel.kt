package com.dalnotec.template.core.model.auth

/**
 * Holds the credentials of a guest user.
 * @property password to authenticate a guest user.
 * @property username of a guest user.
 */
data class GuestCredentialsModel(
    val username: String?,
    val password: String?,
)
