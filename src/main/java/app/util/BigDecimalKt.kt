/*
 * Null-tolerant helpers for checking BigDecimal values against zero.
 */
package app.util

import java.math.BigDecimal

public fun isNonZero(bigDecimal: BigDecimal?): Boolean {
    return bigDecimal != null && !bigDecimal.isZero()
}

public fun BigDecimal.isZero(): Boolean {
    // compareTo ignores scale, so 0.00 counts as zero here, while equals would say otherwise.
    return this.compareTo(BigDecimal.ZERO) == 0
}

public fun BigDecimal?.orZero(): BigDecimal {
    return this ?: BigDecimal.ZERO
}
