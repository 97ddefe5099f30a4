/*
 * IllegalStateException subtype thrown when an invalid module descriptor is accessed.
 */
package app.descriptors2

class InvalidModuleException(
    message: String
) : IllegalStateException(message)
