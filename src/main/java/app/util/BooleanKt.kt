@file:JvmName("BooleanKt")

package app.util

public fun isTrue(b: Boolean?): Boolean {
    return b == true
}

/**
 * Null counts as not false, so null returns true here but false in isTrue.
 */
public fun isNotFalse(b: Boolean?): Boolean {
    return b != false
}

@JvmName("isTrueExtension")
public fun Boolean?.isTrue(): Boolean = isTrue(this)

@JvmName("isNotFalseExtension")
public fun Boolean?.isNotFalse(): Boolean = isNotFalse(this)

@get:JvmName("isTrueProperty")
public val Boolean?.isTrue: Boolean get() = isTrue(this)
