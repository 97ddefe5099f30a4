/*
 * Moshi adapter that carries BigDecimal values as JSON strings rather than JSON numbers.
 */
package com.dalnotec.template.core.network.service.providers

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter {
    @FromJson
    fun fromJson(string: String): BigDecimal {
        // toBigDecimal throws NumberFormatException when the text is not a decimal number.
        return string.toBigDecimal()
    }

    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }
}
