/*
 * Answers brand-configuration questions: whether betaStoreListVersion is anything but -1 or 0, and
 * a fixed 30-to-45 pair.
 */
package app.typography

import app.brand.BrandConfiguration
import kotlin.Pair

fun BrandConfiguration.hasRealValue(): Boolean =
    stores.betaStoreListVersion != -1 && stores.betaStoreListVersion != 0

fun BrandConfiguration.defaultPair(): Pair<Int, Int> = 30 to 45
