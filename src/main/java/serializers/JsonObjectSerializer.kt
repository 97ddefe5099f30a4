/*
 * Bridges org.json JSONObject and kotlinx.serialization by going through the library's own
 * JsonObject type. On write, the object's JSON text is parsed into a JsonObject and encoded. On
 * read, the decoded JsonObject is printed back to text and parsed again by JSONObject.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.json.JSONObject
import kotlinx.serialization.json.Json as b_2
import kotlinx.serialization.json.JsonObject as i_2
import kotlinx.serialization.json.jsonObject

/**
 * Custom serializer to handle JSONObject
 */
internal object JsonObjectSerializer : KSerializer<JSONObject> {

    private val jsonStringSerializer: KSerializer<i_2> = i_2.serializer()
    private val jsonObjectDescriptor = jsonStringSerializer.descriptor

    /**
     * Reusing the JsonObject descriptor makes formats encode the value as a nested JSON object
     * rather than as a quoted string.
     */
    override val descriptor: SerialDescriptor = jsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JSONObject {
        return JSONObject((decoder.decodeSerializableValue(jsonStringSerializer).toString()))
    }

    private fun encodeJsonObject(encoder: Encoder, value: JSONObject) {
        value.toString().let { data ->
            encoder.encodeSerializableValue(
                jsonStringSerializer,
                b_2.Default.parseToJsonElement(data).jsonObject
            )
        }
    }

    override fun serialize(encoder: Encoder, value: JSONObject) {
        encodeJsonObject(encoder, value)
    }

}
