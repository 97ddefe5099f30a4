package app.address

/**
 * Base of the validation errors that a form shows under its fields.
 */
abstract class ValidationError
