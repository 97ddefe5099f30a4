/*
 * Abstract, memberless subclass of IllegalArgumentException, so it stays unchecked and cannot be
 * created directly.
 */
package app.address;

public abstract class InvalidSizeClassException extends IllegalArgumentException {
}
