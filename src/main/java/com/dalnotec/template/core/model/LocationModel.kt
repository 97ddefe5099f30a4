/*
 * Carries an address and coordinates, and is Parcelable so it can pass between Android components.
 * writeToParcel writes the fields in a fixed order, and the nested Creator reads them back in that
 * same order to rebuild the model. Two computed properties build an address string and an optional
 * Location from the stored fields each time they are read.
 */
package com.dalnotec.template.core.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.dalnotec.template.core.model.extension.createLocationFromLatLong

data class LocationModel(
    val addressNumber: String?,
    val city: String?,
    val country: String?,
    val distanceInKm: Double?,
    val latitude: Double?,
    val longitude: Double?,
    val municipality: String?,
    val placeName: String?,
    val state: String?,
    val streetAddress: String?,
    val zipcode: String?
) :
    Parcelable {
    /**
     * Recomputed on every read from municipality, city, zipcode and state. It is not stored in the
     * model and is not parcelled.
     */
    val administrativeAddress: String
        get() = buildAdministrativeAddress(municipality, city, zipcode, state)
    val location: Location?
        get() = createLocationFromLatLong(latitude, longitude)

    /**
     * The order of writes here is the parcel format. Strings and flagged doubles must be written
     * in exactly the order createFromParcel reads them, or every later field is read out of place.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressNumber)
        dest.writeString(city)
        dest.writeString(country)
        // Nullable doubles are written as a presence flag (0/1) followed by the value
        when (distanceInKm) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(distanceInKm)
            }
        }
        when (latitude) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(latitude)
            }
        }
        when (longitude) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeDouble(longitude)
            }
        }
        dest.writeString(municipality)
        dest.writeString(placeName)
        dest.writeString(state)
        dest.writeString(streetAddress)
        dest.writeString(zipcode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationModel> = Creator()
    }

    class Creator : Parcelable.Creator<LocationModel> {
        /**
         * For each double it reads the presence flag first. A flag of 0 gives null and reads no
         * double, so a null latitude takes one int, while 51.5 takes an int and then a double.
         */
        override fun createFromParcel(parcel: Parcel): LocationModel = LocationModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readDouble()
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readDouble()
                }
            },
            parcel.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcel.readDouble()
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<LocationModel?> = arrayOfNulls(size)
    }
}
