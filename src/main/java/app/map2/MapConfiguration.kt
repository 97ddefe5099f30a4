/*
 * Carries a map style URL and sends it through a Parcel as one string.
 */
package app.map2

import android.os.Parcel
import android.os.Parcelable

data class MapConfiguration(
    val styleUrl: String
) : Parcelable {

    override fun describeContents(): Int = FLAGS

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(styleUrl)
    }

    companion object CREATOR : Parcelable.Creator<MapConfiguration> {

        private const val FLAGS = 0

        /**
         * The non-null assertion throws if the parcel holds no string at this position.
         */
        override fun createFromParcel(parcel: Parcel): MapConfiguration =
            MapConfiguration(parcel.readString()!!)

        override fun newArray(size: Int): Array<MapConfiguration?> = arrayOfNulls(size)
    }
}
