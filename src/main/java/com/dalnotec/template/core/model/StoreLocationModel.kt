/*
 * Carries a store's nullable address and country, which are written to a Parcel as two strings and
 * rebuilt by CREATOR.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable

data class StoreLocationModel(
    val address: String?,
    val country: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreLocationModel> {
        override fun createFromParcel(parcel: Parcel): StoreLocationModel {
            // Reads must follow the order used in writeToParcel, address then country, or the two
            // fields come back swapped.
            return StoreLocationModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StoreLocationModel?> {
            return arrayOfNulls(size)
        }
    }

}
