/*
 * Holds the hours of five kinds of store service, each of which may be absent, and converts them
 * to and from an Android Parcel. For each field, in the fixed order delivery, pickup, curbside,
 * driveThru, dineIn, writeToParcel writes an int flag (0 for absent, 1 for present) and then that
 * field's own parcel data. CREATOR.createFromParcel reads the same flags in the same order, so
 * both sides must change together.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable

data class StoreOpeningHoursModel(
    val delivery: StoreServiceHoursModel?,
    val pickup: StoreServiceHoursModel?,
    val curbside: StoreServiceHoursModel?,
    val driveThru: StoreServiceHoursModel?,
    val dineIn: StoreServiceHoursModel?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreOpeningHoursModel> = object : Parcelable.Creator<StoreOpeningHoursModel> {
            override fun createFromParcel(parcel: Parcel): StoreOpeningHoursModel {
                // Each readInt uses up one presence flag. A nonzero flag passes the same parcel to
                // the nested creator, which must stop just after its own field before the next
                // flag is read.
                return StoreOpeningHoursModel(
                    delivery = if (parcel.readInt() != 0) StoreServiceHoursModel.CREATOR.createFromParcel(parcel) else null,
                    pickup = if (parcel.readInt() != 0) StoreServiceHoursModel.CREATOR.createFromParcel(parcel) else null,
                    curbside = if (parcel.readInt() != 0) StoreServiceHoursModel.CREATOR.createFromParcel(parcel) else null,
                    driveThru = if (parcel.readInt() != 0) StoreServiceHoursModel.CREATOR.createFromParcel(parcel) else null,
                    dineIn = if (parcel.readInt() != 0) StoreServiceHoursModel.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<StoreOpeningHoursModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (delivery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            delivery.writeToParcel(dest, flags)
        }
        if (pickup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pickup.writeToParcel(dest, flags)
        }
        if (curbside == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            curbside.writeToParcel(dest, flags)
        }
        if (driveThru == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driveThru.writeToParcel(dest, flags)
        }
        if (dineIn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dineIn.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
