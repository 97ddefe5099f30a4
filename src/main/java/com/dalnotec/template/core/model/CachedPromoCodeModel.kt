/*
 * Carries cached promo codes and two flags between Android components by writing them to a Parcel
 * and rebuilding them from it through the CREATOR companion.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable

data class CachedPromoCodeModel(
    val promoCodes: List<String>,
    val shouldBeApplied: Boolean,
    val isFromUniversalLink: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(promoCodes)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value, so the write
        // order must match the read order in createFromParcel.
        parcel.writeInt(if (shouldBeApplied) 1 else 0)
        parcel.writeInt(if (isFromUniversalLink) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CachedPromoCodeModel> {
        override fun createFromParcel(parcel: Parcel): CachedPromoCodeModel {
            return CachedPromoCodeModel(
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CachedPromoCodeModel?> {
            return arrayOfNulls(size)
        }
    }
}
