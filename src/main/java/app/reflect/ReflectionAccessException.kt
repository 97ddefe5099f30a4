/*
 * Wraps an IllegalAccessException as the cause of a plain Exception.
 */
package app.reflect

internal class ReflectionAccessException(cause: IllegalAccessException) : Exception(cause)
