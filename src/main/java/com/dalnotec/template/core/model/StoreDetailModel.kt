/*
 * Holds a store's details and turns them into an Android Parcel and back again.
 * StoreDetailModel.writeToParcel writes the fields in constructor order and hands the nested
 * location, metadata and hours models to their own writeToParcel. Creator.createFromParcel reads
 * the values back in exactly that order, so the two methods must always change together. Metadata
 * follows the same pattern for its four fields. Each class exposes its Creator through a static
 * CREATOR field, which the Parcelable mechanism looks up when it unmarshals.
 */
package com.dalnotec.template.core.model

import annotations.PropertyAnnotation
import android.os.Parcel
import android.os.Parcelable

data class StoreDetailModel(
    val email: String?,
    val fulfillmentMethodList: List<FulfillmentMethod>?,
    val id: String?,
    val isAvailable: Boolean?,
    val latitude: Double?,
    val location: StoreLocationModel?,
    val longitude: Double?,
    val mapUrl: String?,
    val metadata: Metadata?,
    val name: String?,
    val openingHours: StoreOpeningHoursModel?,
    val phone: String?,
    @PropertyAnnotation
    val serviceHours: StoreServiceHoursModel?,
    val storeBannerUrl: String?,
    val storeImageUrlList: List<String>?,
    val tags: List<String>?
) : Parcelable {
    data class Metadata(
        val amenities: List<String>?,
        val epointMerchantCode: String?,
        val epointStoreId: String?,
        val sessionmStoreId: String?
    ) : Parcelable {
        /**
         * Writes the four fields in declaration order, and createFromParcel reads them in the same
         * order; reordering either side shifts every later value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(amenities)
            parcel.writeString(epointMerchantCode)
            parcel.writeString(epointStoreId)
            parcel.writeString(sessionmStoreId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Metadata> {
            override fun createFromParcel(parcel: Parcel): Metadata {
                return Metadata(
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Metadata?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Metadata> = Creator()
        }
    }

    // Nullable values are preceded by an int flag: 0 for null, 1 for present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        // The enum list is written as a presence flag, then a count, then each constant's name, so
        // a two-element list writes 1, 2 and then two name strings.
        parcel.writeInt(if (fulfillmentMethodList != null) 1 else 0)
        fulfillmentMethodList?.let { list ->
            parcel.writeInt(list.size)
            list.forEach { parcel.writeString(it.name) }
        }
        parcel.writeString(id)
        parcel.writeInt(if (isAvailable != null) 1 else 0)
        // A present Boolean takes two ints (true writes 1, 1 and false writes 1, 0), while null
        // writes only the single 0.
        isAvailable?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (latitude != null) 1 else 0)
        latitude?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (location != null) 1 else 0)
        // Nested models append their own fields inline right after the flag, so the matching
        // Creator must read exactly what they write.
        location?.writeToParcel(parcel, flags)
        parcel.writeInt(if (longitude != null) 1 else 0)
        longitude?.let { parcel.writeDouble(it) }
        parcel.writeString(mapUrl)
        parcel.writeInt(if (metadata != null) 1 else 0)
        metadata?.writeToParcel(parcel, flags)
        parcel.writeString(name)
        parcel.writeInt(if (openingHours != null) 1 else 0)
        openingHours?.writeToParcel(parcel, flags)
        parcel.writeString(phone)
        parcel.writeInt(if (serviceHours != null) 1 else 0)
        serviceHours?.writeToParcel(parcel, flags)
        parcel.writeString(storeBannerUrl)
        // writeStringList encodes null itself, and createStringArrayList returns null for it, so
        // these lists need no extra flag.
        parcel.writeStringList(storeImageUrlList)
        parcel.writeStringList(tags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StoreDetailModel> {
        override fun createFromParcel(parcel: Parcel): StoreDetailModel {
            return StoreDetailModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<FulfillmentMethod>(size).apply {
                        repeat(size) { add(FulfillmentMethod.valueOf(parcel.readString()!!)) }
                    }
                },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                parcel.readInt().takeIf { it != 0 }?.let { StoreLocationModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { Metadata.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { StoreOpeningHoursModel.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { StoreServiceHoursModel.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<StoreDetailModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreDetailModel> = Creator()
    }
}
