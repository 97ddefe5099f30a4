/*
 * Keeps the value unless it is null or isNonZero rejects it.
 */
package app.typography

import app.util.isNonZero
import java.math.BigDecimal

fun orDefaultDecimal(value: BigDecimal?, defaultValue: BigDecimal): BigDecimal {
    return value?.takeIf { isNonZero(it) } ?: defaultValue
}
