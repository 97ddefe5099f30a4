/*
 * Holds one consent channel and its opt-in choice, and flattens them into a Parcel so Android can
 * pass them between components. The write order in writeToParcel and the read order in CREATOR
 * must stay the same.
 */
package com.dalnotec.template.core.model.user

import android.os.Parcel
import android.os.Parcelable

import com.dalnotec.template.core.model.Channel

data class ConsentManagementChannelModel(
    val channel: Channel?,
    val optIn: Boolean?
): Parcelable {
    override fun describeContents() = 0

    /**
     * Each nullable field is written as a presence flag, 0 or 1, and the value follows only when
     * the flag is 1. The channel is written by its enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (channel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(channel.name)
        }
        if (optIn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (optIn) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsentManagementChannelModel> = object : Parcelable.Creator<ConsentManagementChannelModel> {
            override fun createFromParcel(parcel: Parcel): ConsentManagementChannelModel {
                // Reads back in the order written. For example, the ints 0, then 1 and 1, give a
                // null channel and an optIn of true.
                return ConsentManagementChannelModel(
                    if (parcel.readInt() == 0) null else Channel.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ConsentManagementChannelModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
