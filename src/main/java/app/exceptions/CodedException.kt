/*
 * Internal exception holding a message and a private integer code.
 */
package app.exceptions

internal class CodedException(private val code: Int, message: String) : Exception(message)
