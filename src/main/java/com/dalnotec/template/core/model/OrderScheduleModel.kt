/*
 * Describes when an order should be fulfilled: as soon as possible or at a chosen date and time.
 * Each variant writes itself to a Parcel, and its CREATOR reads the values back in the same order.
 * Equality ignores seconds, and a scheduled slot counts as valid only while it is still ahead.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

sealed class OrderScheduleModel: Parcelable {

    data object Asap : OrderScheduleModel() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this int back before returning the singleton, so the two stay
            // in step.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Asap> = object : Parcelable.Creator<Asap> {
            override fun createFromParcel(parcel: Parcel): Asap {
                parcel.readInt()
                return Asap
            }

            override fun newArray(size: Int): Array<Asap?> = arrayOfNulls(size)
        }
    }

    data class Scheduled(override val date: LocalDate, override val time: LocalTime) : OrderScheduleModel() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Date is written before time, and the CREATOR reads them in that same order.
            dest.writeSerializable(date)
            dest.writeSerializable(time)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Scheduled> = object : Parcelable.Creator<Scheduled> {
                override fun createFromParcel(parcel: Parcel): Scheduled {
                    return Scheduled(
                        date = parcel.readSerializable() as LocalDate,
                        time = parcel.readSerializable() as LocalTime,
                    )
                }

                override fun newArray(size: Int): Array<Scheduled?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Two Scheduled values match when their date, hour and minute agree, e.g. 10:30:15 and
     * 10:30:45 on one day; Asap never equals a Scheduled.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as? OrderScheduleModel ?: return false

        // Compare only date and time (hour, minute) for equality
        return date == other.date &&
                time.hour == other.time.hour &&
                time.minute == other.time.minute
    }

    final override fun hashCode(): Int {
        // Hashing by subclass alone gives the same hash to values that equals treats as equal
        // despite different seconds.
        return javaClass.hashCode()
    }

    val dateTime: LocalDateTime
        get() = when (this) {
            // Resolved anew on each read, so Asap's date and time may come from two different
            // instants.
            Asap -> LocalDateTime.now()
            is Scheduled -> LocalDateTime.of(date, time)
        }

    open val date: LocalDate get() = dateTime.toLocalDate()
    open val time: LocalTime get() = dateTime.toLocalTime()

    fun isValidOrderSchedule(): Boolean {
        return when (this) {
            is Scheduled -> LocalDateTime.now().isBefore(dateTime)
            else -> true
        }
    }

}
