package com.dalnotec.template.core.model.auth

/**
 * Holds the payload for registering as a guest user.
 * @property firstName of a guest user.
 * @property lastName of a guest user.
 * @property email of a guest user.
 * @property password to authenticate a guest user.
 */
data class RegisterAsGuestFormModel(
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
)
