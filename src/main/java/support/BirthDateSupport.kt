package support

import androidx.annotation.StringRes
import app.resources.R
import catalog.BirthDateMode
import java.time.LocalDate

fun dateFormat(mode: BirthDateMode): String = when (mode) {
    BirthDateMode.Full -> "dd/MM/yyyy"
    BirthDateMode.Short -> "dd/MM"
}

@StringRes
fun dateOfBirthLabel(mode: BirthDateMode): Int = when (mode) {
    BirthDateMode.Full -> R.string.date_of_birth
    BirthDateMode.Short -> R.string.birthday_label
}

@StringRes
fun dateOfBirthPlaceholder(mode: BirthDateMode): Int = when (mode) {
    BirthDateMode.Full -> R.string.date_of_birth_placeholder
    BirthDateMode.Short -> R.string.birthday_placeholder
}

@StringRes
fun dateOfBirthErrorText(mode: BirthDateMode): Int = when (mode) {
    BirthDateMode.Full -> R.string.date_of_birth_required
    BirthDateMode.Short -> R.string.birthday_required
}

@StringRes
fun datePickerTitle(mode: BirthDateMode): Int = when (mode) {
    BirthDateMode.Full -> R.string.add_date_of_birth
    BirthDateMode.Short -> R.string.birthday_picker_title
}

/**
 * The earliest and latest dates of birth that the age range allows, and the date the picker
 * opens on: the chosen date, else the latest allowed one.
 */
fun datePickerBounds(
    mode: BirthDateMode,
    dateOfBirth: LocalDate?,
    ageRange: IntRange,
): Triple<LocalDate, LocalDate, LocalDate> {
    val today = LocalDate.now()
    // The form takes dates strictly inside the range (RegisterWithEmailViewModel.isValidDateOfBirth).
    val earliest = today.minusYears(ageRange.last.toLong()).plusDays(1)
    val latest = today.minusYears(ageRange.first.toLong()).minusDays(1)
    return Triple(earliest, latest, dateOfBirth ?: latest)
}
