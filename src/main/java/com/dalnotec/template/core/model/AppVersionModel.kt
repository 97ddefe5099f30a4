package com.dalnotec.template.core.model

/**
 * A dotted version such as 2.1.0, compared part by part with missing parts as 0, so 2.1 equals
 * 2.1.0 and 2.10.0 is above 2.9.0.
 */
data class AppVersionModel(val parts: List<Int>) : Comparable<AppVersionModel> {

    override fun compareTo(other: AppVersionModel): Int {
        for (index in 0 until maxOf(parts.size, other.parts.size)) {
            val difference = parts.getOrElse(index) { 0 } - other.parts.getOrElse(index) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is AppVersionModel && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = parts.joinToString(".")
}

/**
 * Each dot-separated part keeps its leading digits (2.1.0-beta gives 2.1.0); a null or blank text
 * gives the empty version, which is below every other.
 */
fun String?.toAppVersionModel(): AppVersionModel = AppVersionModel(
    this?.trim().orEmpty().split(".").filter { it.isNotEmpty() }.map { part ->
        part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
    }
)
