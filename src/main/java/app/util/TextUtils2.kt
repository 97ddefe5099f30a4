/*
 * Provides String extensions that clean names, hash text, turn identifiers into spaced titles,
 * check emails, drop spaces and parse decimals for a locale. Each function works on its receiver
 * alone, and the default whitelist is the only state they share.
 */
@file:JvmName("TextUtils2")

package app.util

import android.util.Patterns
import app.dispatch.AppLocale
import java.math.BigDecimal
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

private val specialCharacters = setOf('-', '.', '\'')

/**
 * Keeps letters, whitespace and whitelisted characters and drops the rest; with the default set,
 * "O'Neil-Smith 3rd!" becomes "O'Neil-Smith rd".
 */
fun String.filterCharacters(
    specialCharactersWhiteList: Set<Char> = specialCharacters
): String {
    return buildString {
        for (char in this@filterCharacters) {
            if (char.isLetter() || char.isWhitespace() || specialCharactersWhiteList.contains(char)) {
                append(char)
            }
        }
    }
}

@OptIn(ExperimentalStdlibApi::class)
fun String.sha256Hex(): String {
    // The string is encoded as UTF-8 before hashing, and the digest's 32 bytes become 64 lowercase
    // hex characters.
    val bytes = toByteArray()
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(bytes)
    return hash.toHexString()
}

fun String.toSpacedTitle(): String? {
    val isAllCapitalLetters = "^[A-Z]+$".toRegex().matches(this)
    val isCamelCase = "^[a-z][_a-zA-Z]+$".toRegex().matches(this)
    val split = "(?=[A-Z])".toRegex()

    // All capitals such as "HELLO" give "Hello"; "userName" splits before each capital into "User
    // Name"; "first_name" splits on underscores into "First Name"; anything else, such as "Hello"
    // or "a", yields null.
    return when {
        isAllCapitalLetters -> this.lowercase().capitalize()
        isCamelCase -> {
            if (contains("_"))
                split("_").joinToString(" ") {
                    it.capitalize()
                }
            else split(split).joinToString(" ") {
                it.capitalize()
            }
        }
        else -> null
    }
}

fun String.isValidEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.removeSpaces(): String {
    return this.replace(" ", "")
}

private fun String.capitalize(): String {
    return when {
        isNotEmpty() -> {
            val firstChar = substring(0, 1).uppercase(Locale.ROOT)
            firstChar + substring(1)
        }
        else -> this
    }
}

fun String.parseDecimal(locale: Locale = AppLocale.getCurrentLocale()): BigDecimal? {
    val symbols: NumberFormat = NumberFormat.getInstance(locale)
    if (symbols !is DecimalFormat) return null

    // Makes parse return a BigDecimal, although infinity and NaN still come back as Double, and
    // the check below turns those into null.
    symbols.isParseBigDecimal = true
    val parsed = try {
        symbols.parse(this)
    } catch (e: NumberFormatException) {
        return null
    } catch (e: ParseException) {
        return null
    }
    if (parsed !is BigDecimal) return null

    return parsed
}
