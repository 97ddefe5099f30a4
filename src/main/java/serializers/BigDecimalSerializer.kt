/*
 * Writes BigDecimal as a string primitive and reads it back with the BigDecimal string
 * constructor, so values never pass through a floating-point number and are not rounded.
 */
package serializers

import java.math.BigDecimal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer to handle java BigDecimals,
 * encoded as their plain string form.
 */
object BigDecimalSerializer : KSerializer<BigDecimal> {

    private val bigDecimalDescriptor =
        PrimitiveSerialDescriptor("bigDecimalStringDescriptor", PrimitiveKind.STRING)

    override val descriptor: SerialDescriptor = bigDecimalDescriptor

    override fun deserialize(decoder: Decoder): BigDecimal {
        // Text that is not a valid number, such as "abc", makes the constructor throw
        // NumberFormatException.
        return BigDecimal(decoder.decodeString())
    }

    private fun encodeBigDecimal(encoder: Encoder, value: BigDecimal) {
        // toPlainString avoids exponent notation, so a value of 1E+3 is written as "1000".
        value.toPlainString().let { data ->
            encoder.encodeString(data)
        }
    }

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        encodeBigDecimal(encoder, value)
    }

}
