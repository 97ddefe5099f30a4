/*
 * Turns a null Double into 0.0 and leaves other values unchanged.
 */
package app.util

public fun Double?.orZero(): Double = this ?: 0.0
