/*
 * Holds the fields of an email sign-up form in two variants, one without a password and one that
 * also carries a password.
 */
package com.dalnotec.template.core.model.auth

import java.time.LocalDate

/**
 * Fields are open so each subclass redeclares them as data-class properties, which puts them in
 * its equals, copy and toString.
 */
sealed class RegisterWithEmailFormModel(
    open val firstName: String,
    open val lastName: String,
    open val email: String,
    open val birthDate: LocalDate,
    open val phone: String?
) {
    data class Otp(
        override val firstName: String,
        override val lastName: String,
        override val email: String,
        override val birthDate: LocalDate,
        override val phone: String?
    ) : RegisterWithEmailFormModel(firstName, lastName, email, birthDate, phone)

    /**
     * Only this variant has a password field.
     */
    data class Password(
        override val firstName: String,
        override val lastName: String,
        override val email: String,
        override val birthDate: LocalDate,
        override val phone: String?,
        val password: String
    ) : RegisterWithEmailFormModel(firstName, lastName, email, birthDate, phone)
}
