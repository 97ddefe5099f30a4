/*
 * Class modalities. fromFlags gives priority to sealed, then abstract, then open. For example,
 * sealed plus abstract yields SEALED, and all false yields FINAL.
 */
package app.descriptors2

enum class Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT;

    companion object {
        fun fromFlags(
            sealed: Boolean,
            abstract: Boolean,
            open: Boolean,
        ): Modality = when {
            sealed -> SEALED
            abstract -> ABSTRACT
            open -> OPEN
            else -> FINAL
        }
    }
}
