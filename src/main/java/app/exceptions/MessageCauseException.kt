/*
 * Internal exception with a message and optional cause, null by default.
 */
package app.exceptions

internal class MessageCauseException(message: String, cause: Throwable? = null) : Exception(message, cause)
