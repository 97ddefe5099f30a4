/*
 * Declares an IllegalArgumentException subtype that has only the default constructor.
 */
package app.errors2;

public final class BadArgumentException extends IllegalArgumentException {
}
