/*
 * Describes a stored address with every field nullable and makes it Parcelable by hand.
 * writeToParcel and createFromParcel must keep the same field order. Each coordinate is preceded
 * by an Int flag: 0 means null and 1 means a Double follows. Two derived properties build a
 * display line from city, zipcode and state, and a Location from the coordinates.
 */
package com.dalnotec.template.core.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.dalnotec.template.core.model.extension.createLocationFromLatLong

data class AddressModel(
    val address: String?,
    val addressDetails: String?,
    val city: String?,
    val country: String?,
    val fullAddress: String?,
    val id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val name: String?,
    val placeName: String?,
    val remark: String?,
    val state: String?,
    val streetAddress: String?,
    val zipcode: String?
) : Parcelable {

    /**
     * Example: city "Lyon", zipcode "69001" and state null give "Lyon, 69001"; the empty first
     * argument is dropped.
     */
    val administrativeAddress: String
        get() = buildAdministrativeAddress("", city, zipcode, state)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(addressDetails)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(fullAddress)
        dest.writeString(id)
        // The flag lets createFromParcel tell null apart from a real 0.0, because writeDouble
        // cannot write null.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }

        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(name)
        dest.writeString(placeName)
        dest.writeString(remark)
        dest.writeString(state)
        dest.writeString(streetAddress)
        dest.writeString(zipcode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddressModel> {
        /**
         * Reads the values by position in exactly the order writeToParcel writes them; reordering
         * either side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): AddressModel = AddressModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AddressModel?> = arrayOfNulls(size)
    }

    val location: Location?
        get() = createLocationFromLatLong(latitude, longitude)

}
