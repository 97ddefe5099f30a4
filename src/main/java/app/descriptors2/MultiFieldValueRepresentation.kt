/*
 * Holds the ordered name-to-type pairs of a multi-field value class and rejects duplicate names at
 * construction.
 */
package app.descriptors2

class MultiFieldValueRepresentation(
    private val underlyingPropertyNamesToTypes: List<Pair<Any, Any>>
) : InlineClassRepresentation<Any>() {

    private val namesToTypes = underlyingPropertyNamesToTypes.toMap()

    init {
        // toMap keeps one entry per name, so two pairs named x give a map size of 1 against a list
        // size of 2. This throws IllegalArgumentException.
        require(namesToTypes.size == underlyingPropertyNamesToTypes.size) { "Some properties have the same names" }
    }

    override fun getUnderlyingPropertyNamesToTypes(): List<Pair<Any, Any>> = underlyingPropertyNamesToTypes

    override fun toString(): String = "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=${this.getUnderlyingPropertyNamesToTypes()})"
}
