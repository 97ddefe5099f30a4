package serializers

import android.os.Parcel
import org.json.JSONObject

internal object JsonObjectParcelHelper {

    fun readJsonObject(parcel: Parcel): JSONObject? {
        // A null string gives null. A string that is not a valid JSON object makes JSONObject
        // throw JSONException.
        return parcel.readString()?.let { JSONObject(it) }
    }

    fun writeJsonObject(jsonObject: JSONObject?, parcel: Parcel, @Suppress("UNUSED_PARAMETER") flags: Int) {
        // Writes a null string for a null object. The flags argument is never used.
        parcel.writeString(jsonObject?.toString())
    }
}
