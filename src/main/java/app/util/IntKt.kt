/*
 * Turns a null Int into 0; other values pass through unchanged.
 */
package app.util

public fun Int?.orZero(): Int = this ?: 0
