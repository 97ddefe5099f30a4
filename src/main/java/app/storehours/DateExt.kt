/*
 * Supplies per-mode values for a birth date picker: a format pattern, string resource ids, and the
 * initial, minimum and maximum dates. In Short mode only the day and month are picked, and all
 * dates are pinned to one year. In Full mode the bounds come from an allowed age range in years.
 */
package app.storehours

import androidx.annotation.StringRes
import catalog.BirthDateMode as ProductDetailContent
import app.resources.R.string as StringIds
import java.time.LocalDate
import kotlin.ranges.IntRange

/**
 * Today's day and month moved to the year 2000. It is computed once, when this file's top-level
 * values are first initialised, and does not advance while the process runs.
 */
private val defaultStartDate = LocalDate.now().withYear(2000)
/**
 * 2000 is a leap year, so the bounds allow 29 February.
 */
private val defaultMinDate = LocalDate.of(2000, 1, 1)
private val defaultMaxDate = LocalDate.of(2000, 12, 31)

fun ProductDetailContent.datePattern(): String = when (this) {
    ProductDetailContent.Short -> "dd MMM"
    ProductDetailContent.Full -> "dd MMM yyy"
}

/**
 * Returns (initial date, earliest allowed, latest allowed). In Short mode, 1990-05-14 becomes
 * 2000-05-14. A 29 February moved to a non-leap defaultYear becomes 28 February. In Full mode,
 * with range 18..99, the earliest date is today minus 99 years and the latest is today minus 18
 * years. An unselected picker starts at that latest date.
 */
fun ProductDetailContent.dateSelectionState(
    selectedDate: LocalDate?,
    dateOfBirthAgeRange: IntRange,
    defaultYear: Int = 2000,
    defaultStartDate: LocalDate = app.storehours.defaultStartDate,
    defaultMinDate: LocalDate = app.storehours.defaultMinDate,
    defaultMaxDate: LocalDate = app.storehours.defaultMaxDate,
): Triple<LocalDate?, LocalDate?, LocalDate?> = when (this) {
    // For Short form, set date stamp values for the default year so it
    // acts as a simple day and month selection
    ProductDetailContent.Short -> {
        Triple(
            first = selectedDate?.withYear(defaultYear) ?: defaultStartDate,
            second = defaultMinDate,
            third = defaultMaxDate,
        )
    }
    // For Full form, set date to age range limits
    ProductDetailContent.Full -> {
        Triple(
            first = selectedDate ?: LocalDate.now().minusYears(dateOfBirthAgeRange.first.toLong()),
            second = LocalDate.now().minusYears(dateOfBirthAgeRange.last.toLong()),
            third = LocalDate.now().minusYears(dateOfBirthAgeRange.first.toLong()),
        )
    }
}

@StringRes
fun ProductDetailContent.hintRes(): Int = when (this) {
    ProductDetailContent.Short -> StringIds.date_short_hint
    ProductDetailContent.Full -> StringIds.date_full_hint
}

@StringRes
fun ProductDetailContent.labelRes(): Int = when (this) {
    ProductDetailContent.Short -> StringIds.date_short_label
    ProductDetailContent.Full -> StringIds.date_full_label
}

@StringRes
fun ProductDetailContent.placeholderRes(): Int = when (this) {
    ProductDetailContent.Short -> StringIds.date_short_placeholder
    ProductDetailContent.Full -> StringIds.date_full_placeholder
}

/**
 * For both modes this currently returns the same ids as placeholderRes.
 */
@StringRes
fun ProductDetailContent.fallbackPlaceholderRes(): Int = when (this) {
    ProductDetailContent.Short -> StringIds.date_short_placeholder
    ProductDetailContent.Full -> StringIds.date_full_placeholder
}
