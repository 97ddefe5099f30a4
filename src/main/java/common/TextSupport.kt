package common

import java.time.LocalDate
import java.time.format.DateTimeFormatter

fun formatDate(date: LocalDate, pattern: String): String = date.format(DateTimeFormatter.ofPattern(pattern))

/**
 * Keeps the characters that a person's name can hold: letters, spaces, apostrophes, hyphens and
 * dots.
 */
fun sanitize(input: String): String = input.filter { it.isLetter() || it == ' ' || it in "'-." }
