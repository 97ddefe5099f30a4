/*
 * StoreModel carries a store record between Android components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. Each nullable number, Boolean, enum list or nested model is preceded by
 * an int flag: 1 means a value follows and 0 means null. Strings and string lists rely on Parcel's
 * own null handling, so they get no flag. Nested models write themselves inline, and the nested
 * Metadata type follows the same scheme for its four fields.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable

data class StoreModel(
    val distance: Double?,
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
    val serviceHours: StoreServiceHoursModel?,
    val storeBannerUrl: String?,
    val storeImageUrlList: List<String>?,
    val tags: List<String>?
) : Parcelable {

    /**
     * Each readInt() == 0 check consumes the presence flag before the value it guards, so dropping
     * or reordering one check shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else arrayListOf<FulfillmentMethod>().apply {
            // The count is the list size that writeToParcel wrote just after the presence flag.
            repeat(parcel.readInt()) {
                // An enum name that matches no FulfillmentMethod constant makes valueOf throw
                // IllegalArgumentException.
                add(FulfillmentMethod.valueOf(parcel.readString()!!))
            }
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else StoreLocationModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Metadata(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else StoreOpeningHoursModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else StoreServiceHoursModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a distance of 2.5 writes 1 then 2.5, and a null distance writes only 0.
        distance?.let { value -> parcel.writeInt(1).apply { parcel.writeDouble(value) }; } ?: parcel.writeInt(0)
        parcel.writeString(email)
        // An empty list writes 1 and then 0, and it is read back as an empty list, not as null.
        fulfillmentMethodList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { method -> parcel.writeString(method.name) }

        } ?: parcel.writeInt(0)

        parcel.writeString(id)

        isAvailable?.let { value -> parcel.writeInt(1).apply { parcel.writeInt(if (value) 1 else 0) }; } ?: parcel.writeInt(0)
        latitude?.let { value -> parcel.writeInt(1).apply { parcel.writeDouble(value) }; } ?: parcel.writeInt(0)
        // The nested model writes its own fields inline after the flag, and
        // StoreLocationModel.CREATOR reads them back.
        location?.let { value -> parcel.writeInt(1).apply { value.writeToParcel(parcel, flags) }; } ?: parcel.writeInt(0)
        longitude?.let { value -> parcel.writeInt(1).apply { parcel.writeDouble(value) }; } ?: parcel.writeInt(0)
        parcel.writeString(mapUrl)
        metadata?.let { value -> parcel.writeInt(1).apply { value.writeToParcel(parcel, flags) }; } ?: parcel.writeInt(0)
        parcel.writeString(name)
        openingHours?.let { value -> parcel.writeInt(1).apply { value.writeToParcel(parcel, flags) }; } ?: parcel.writeInt(0)
        parcel.writeString(phone)
        serviceHours?.let { value -> parcel.writeInt(1).apply { value.writeToParcel(parcel, flags) }; } ?: parcel.writeInt(0)
        parcel.writeString(storeBannerUrl)
        // writeStringList records null itself, and createStringArrayList reads it back to match.
        parcel.writeStringList(storeImageUrlList)
        parcel.writeStringList(tags)
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the static CREATOR field to rebuild StoreModel instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<StoreModel> {
        override fun createFromParcel(parcel: Parcel): StoreModel {
            return StoreModel(parcel)
        }

        override fun newArray(size: Int): Array<StoreModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every field here is a string or a string list, so Parcel's own null encoding covers them
     * without presence flags.
     */
    data class Metadata(
        val amenities: List<String>?,
        val epointMerchantCode: String?,
        val epointStoreId: String?,
        val sessionmStoreId: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * The order must match the Metadata Parcel constructor: the amenities list first, then the
         * three strings.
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

        companion object CREATOR : Parcelable.Creator<Metadata> {
            override fun createFromParcel(parcel: Parcel): Metadata {
                return Metadata(parcel)
            }

            override fun newArray(size: Int): Array<Metadata?> {
                return arrayOfNulls(size)
            }
        }
    }

}
