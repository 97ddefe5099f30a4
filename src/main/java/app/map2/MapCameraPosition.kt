package app.map2

import android.os.Parcel
import android.os.Parcelable
import org.maplibre.android.geometry.LatLng

/**
 * Defines a camera position.
 *
 * @param target Latitude and longitude of the location to place at the center of the map.
 * @param zoom Preferred map zoom level.
 * @param tilt Preferred map tilt level.
 * @param bearing Preferred map bearing.
 */
data class MapCameraPosition(

    var target: LatLng? = null,

    var zoom: Double? = null,

    var tilt: Double? = null,

    var bearing: Double? = null

) : Parcelable {

    /**
     * Returns 0, which means no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return FLAGS
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(target, flags)
        // Each nullable value is written as a flag, 0 for null or 1, followed by the double only
        // when present. createFromParcel reads target, zoom, tilt, bearing in this same order, so
        // both sides must change together.
        zoom.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(this)
            }
        }
        tilt.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(this)
            }
        }
        bearing.apply {
            if (this == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(this)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MapCameraPosition> {

        private const val FLAGS = 0

        override fun createFromParcel(parcel: Parcel): MapCameraPosition =
            MapCameraPosition(
                parcel.readParcelable(MapCameraPosition::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble())

        override fun newArray(size: Int):
                Array<MapCameraPosition?> = arrayOfNulls(size)
    }
}
