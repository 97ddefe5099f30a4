/*
 * Models one service's weekly schedule as seven optional days. Each day has optional 24-hour and
 * overnight flags and an optional list of start/end periods, and all three levels are Parcelable.
 * Writing is nested: the weekly writer writes a presence flag for each day and hands off to
 * DayOfWeek, which flags each of its fields and hands each period to Period, which writes its two
 * times as Serializable objects. Each creator reads exactly the sequence its writer produced, so
 * field order, flag encoding and nesting must stay in step on both sides.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalTime

data class StoreServiceHoursModel(
    val mon: DayOfWeek?,
    val tue: DayOfWeek?,
    val wed: DayOfWeek?,
    val thu: DayOfWeek?,
    val fri: DayOfWeek?,
    val sat: DayOfWeek?,
    val sun: DayOfWeek?
) : Parcelable {
    /**
     * One start/end time range within a day. Both ends are nullable, and this class does not
     * enforce any ordering between them.
     */
    data class Period(
        val startTime: LocalTime?,
        val endTime: LocalTime?
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Period> = object : Parcelable.Creator<Period> {
                override fun createFromParcel(parcel: Parcel): Period {
                    // The readSerializable overload without a class argument is deprecated on
                    // newer Android API levels. The casts to LocalTime? rely on writeToParcel
                    // having written startTime and then endTime.
                    @Suppress("DEPRECATION")
                    return Period(
                        startTime = parcel.readSerializable() as LocalTime?,
                        endTime = parcel.readSerializable() as LocalTime?
                    )
                }

                override fun newArray(size: Int): Array<Period?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(startTime)
            dest.writeSerializable(endTime)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * One day's schedule. In parcel form each Boolean takes two ints, presence then value:
     * isOpen24h = false writes 1, 0, and null writes only 0. The periods list writes a presence
     * flag, then the count, then each Period, so two periods give 1, 2 followed by four serialized
     * times.
     */
    data class DayOfWeek(
        val isOpen24h: Boolean?,
        val isOvernight: Boolean?,
        val periods: List<Period>?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (isOpen24h == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (isOpen24h) 1 else 0)
            }
            if (isOvernight == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (isOvernight) 1 else 0)
            }
            if (periods == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The count goes before the items so the reader knows how many Period records to
                // read, because the list has no end marker.
                dest.writeInt(periods.size)
                for (period in periods) {
                    period.writeToParcel(dest, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DayOfWeek> = object : Parcelable.Creator<DayOfWeek> {
                override fun createFromParcel(parcel: Parcel): DayOfWeek {
                    // Reading mirrors writeToParcel flag for flag. The inner readInt runs only
                    // when the presence flag is nonzero, which matches a writer that leaves out
                    // the value int for null.
                    return DayOfWeek(
                        isOpen24h = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        isOvernight = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        periods = if (parcel.readInt() != 0) {
                                val len = parcel.readInt()
                                // List(len) calls the creator len times in index order, so the
                                // periods come back in the order they were written.
                                List(len) { Period.CREATOR.createFromParcel(parcel) }
                        } else null
                    )
                }

                override fun newArray(size: Int): Array<DayOfWeek?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreServiceHoursModel> = object : Parcelable.Creator<StoreServiceHoursModel> {
            // Days are read Monday through Sunday, the same order writeToParcel uses. A zero flag
            // gives a null day and reads nothing more.
            override fun createFromParcel(parcel: Parcel): StoreServiceHoursModel {
                return StoreServiceHoursModel(
                    mon = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null,
                    tue = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null,
                    wed = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null,
                    thu = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null,
                    fri = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null,
                    sat = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null,
                    sun = if (parcel.readInt() != 0) DayOfWeek.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<StoreServiceHoursModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (mon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mon.writeToParcel(dest, flags)
        }
        if (tue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tue.writeToParcel(dest, flags)
        }
        if (wed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wed.writeToParcel(dest, flags)
        }
        if (thu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thu.writeToParcel(dest, flags)
        }
        if (fri == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fri.writeToParcel(dest, flags)
        }
        if (sat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sat.writeToParcel(dest, flags)
        }
        if (sun == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sun.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
