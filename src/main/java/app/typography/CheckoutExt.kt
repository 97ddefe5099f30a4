package app.typography

import app.brand.BrandConfiguration
import kotlin.Pair

/**
 * Both -1 and 0 count as no value; any other number is real.
 */
fun BrandConfiguration.hasRealValue(): Boolean =
    stores.value != -1 && stores.value != 0

fun BrandConfiguration.defaultPair(): Pair<Int, Int> = 30 to 45
