/*
 * Defines a user profile and its nested loyalty, taste-profile and metadata records, and
 * hand-writes Parcelable support for each of them. Each writeToParcel writes its fields in a fixed
 * order, and the matching Parcel constructor reads them back in that same order, so the two must
 * change together. Nullable ints, booleans, enums, lists and nested models are each preceded by an
 * int presence flag. Nested models are written inline by their own writeToParcel and read back
 * through their CREATOR. Enums travel as their names.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable
import com.dalnotec.template.core.model.user.ConsentManagementChannelModel
import java.time.LocalDate

/**
 * Profile snapshot in which every field is nullable, so a partially filled profile can still be
 * parcelled.
 */
data class UserProfileModel(
    val birthDate: LocalDate?,
    val consentManagementChannelList: List<ConsentManagementChannelModel>?,
    val email: String?,
    val firstName: String?,
    val gender: Gender?,
    val id: String?,
    val isGuest: Boolean?,
    val globalId: String?,
    val lastName: String?,
    val nationality: String?,
    val phone: String?,
    val purchaseCount: Int?,
    val loyalty: LoyaltyModel?,
    val metadata: MetadataModel?,
) : Parcelable {
    /**
     * Arguments follow the primary constructor's parameter order, which is also the write order in
     * writeToParcel. If gender was null, the writer put a 0, takeIf turns that into null, and no
     * string is read, so the next read lines up with id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as LocalDate?,
        parcel.readInt().takeIf { it != 0 }?.let {
            // The size is read only after a nonzero flag. An empty list is written as 1 then 0 and
            // comes back as an empty list, not as null.
            val size = parcel.readInt()
            val list = mutableListOf<ConsentManagementChannelModel>()
            repeat(size) {
                // Each element is read inline from the same parcel, so
                // ConsentManagementChannelModel must read exactly what its writeToParcel wrote.
                list.add(ConsentManagementChannelModel.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
            .takeIf { it != 0 }
            ?.let { Gender.valueOf(parcel.readString()!!) },
        parcel.readString(),
        parcel.readInt()
            .takeIf { it != 0 }
            ?.let {
                // The second int holds the value itself: 1 becomes true and 0 becomes false,
                // matching the write in writeToParcel.
                parcel.readInt() != 0
            },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
            .takeIf { it != 0 }
            ?.let {
                // Presence is decided by the flag, not the value, so a purchaseCount of 0 is
                // written as 1, 0 and comes back as 0 rather than null.
                parcel.readInt()
            },
        parcel.readInt()
            .takeIf { it != 0 }
            ?.let { LoyaltyModel.CREATOR.createFromParcel(parcel) },
        parcel.readInt()
            .takeIf { it != 0 }
            ?.let { MetadataModel.CREATOR.createFromParcel(parcel) },
    )

    // Nullable values are preceded by a presence flag (1 = present, 0 = null).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // birthDate has no presence flag and goes through writeSerializable, so it depends on
        // Parcel's Serializable read and write for null handling.
        parcel.writeSerializable(birthDate)
        // Writes 1, then the size, then each channel inline. For two channels that is 1, 2,
        // channel A, channel B.
        consentManagementChannelList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { consentManagementChannel ->
                consentManagementChannel.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(email)
        parcel.writeString(firstName)
        // Only the constant's name is written. On read, Gender.valueOf throws for a name it does
        // not know.
        gender?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(id)
        // Two ints per present boolean: the presence flag and then 1 for true or 0 for false. A
        // null value writes a single 0.
        isGuest?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(globalId)
        parcel.writeString(lastName)
        parcel.writeString(nationality)
        parcel.writeString(phone)
        purchaseCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Loyalty's own fields sit inline between purchaseCount and metadata. Any change to
        // LoyaltyModel's layout shifts everything read after it.
        loyalty?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        metadata?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because no field is a file descriptor or another special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Loyalty data nested in the profile. It uses the same flag-then-value scheme as the outer
     * model.
     */
    data class LoyaltyModel(
        val isCompletedProfile: Boolean?,
        val tasteProfile: TasteProfileModel?,
    ) : Parcelable {
        /**
         * Reads the completion flag pair first, then the taste profile, mirroring writeToParcel
         * below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt()
                .takeIf { it != 0 }
                ?.let {
                    parcel.readInt() != 0
                },
            parcel.readInt()
                .takeIf { it != 0 }
                ?.let { TasteProfileModel.CREATOR.createFromParcel(parcel) },
        )

        /**
         * Must write exactly what the Parcel constructor above reads. UserProfileModel relies on
         * this when it reads loyalty inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            isCompletedProfile?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
            tasteProfile?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Groups one optional taste item for each of three drink categories. Each item gets its
         * own presence flag, so any subset can be absent.
         */
        data class TasteProfileModel(
            val coffee: TasteProfileItemModel?,
            val tea: TasteProfileItemModel?,
            val iceBlended: TasteProfileItemModel?,
        ) : Parcelable {
            /**
             * The three blocks are identical, so only their order distinguishes coffee, tea and
             * iceBlended. Swapping either the reads here or the writes below silently swaps the
             * categories.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt().takeIf { it != 0 }?.let {
                    TasteProfileItemModel.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    TasteProfileItemModel.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().takeIf { it != 0 }?.let {
                    TasteProfileItemModel.CREATOR.createFromParcel(parcel)
                },
            )

            /**
             * For coffee present but tea and iceBlended null, this writes 1, the coffee item, 0,
             * 0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                coffee?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: parcel.writeInt(0)
                tea?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: parcel.writeInt(0)
                iceBlended?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: parcel.writeInt(0)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parents call this CREATOR to read a TasteProfileModel inline. It delegates to the
             * Parcel constructor.
             */
            companion object CREATOR : Parcelable.Creator<TasteProfileModel> {
                override fun createFromParcel(parcel: Parcel): TasteProfileModel {
                    return TasteProfileModel(parcel)
                }

                /**
                 * Returns an array of the requested length with every slot null.
                 */
                override fun newArray(size: Int): Array<TasteProfileModel?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One category's preferences. The three lists hold enum constants, and the two flags
             * are optional booleans.
             */
            data class TasteProfileItemModel(
                val type: List<DrinkType>?,
                val milk: List<MilkType>?,
                val flavor: List<FlavorType>?,
                val flavored: Boolean?,
                val sweetness: Boolean?,
            ) : Parcelable {
                /**
                 * Each list is read as flag, size, then that many enum names. valueOf throws if a
                 * name is null or unknown.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val list = mutableListOf<DrinkType>()
                        repeat(size) {
                            list.add(DrinkType.valueOf(parcel.readString()!!))
                        }
                        list
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val list = mutableListOf<MilkType>()
                        repeat(size) {
                            list.add(MilkType.valueOf(parcel.readString()!!))
                        }
                        list
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // With the flag set and a size of 3, exactly three strings are read as
                        // FlavorType names before the flavored flag.
                        val size = parcel.readInt()
                        val list = mutableListOf<FlavorType>()
                        repeat(size) {
                            list.add(FlavorType.valueOf(parcel.readString()!!))
                        }
                        list

                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // This pair and the next follow the same encoding used for isGuest: a
                        // presence flag, then 1 or 0.
                        parcel.readInt() != 0
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        parcel.readInt() != 0
                    },
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // For type = [a, b] this writes 1, 2, then the two constant names.
                    type?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.forEach { drinkType ->
                            parcel.writeString(drinkType.name)
                        }
                    } ?: parcel.writeInt(0)
                    milk?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.forEach { milkType ->
                            parcel.writeString(milkType.name)
                        }
                    } ?: parcel.writeInt(0)
                    flavor?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(it.size)
                        it.forEach { flavorType ->
                            parcel.writeString(flavorType.name)
                        }
                    } ?: parcel.writeInt(0)
                    // The last two fields are written last, so they are also read last by the
                    // constructor.
                    flavored?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(if (it) 1 else 0)
                    } ?: parcel.writeInt(0)
                    sweetness?.let {
                        parcel.writeInt(1)
                        parcel.writeInt(if (it) 1 else 0)
                    } ?: parcel.writeInt(0)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Used by TasteProfileModel to rebuild each item from the same parcel.
                 */
                companion object CREATOR : Parcelable.Creator<TasteProfileItemModel> {
                    override fun createFromParcel(parcel: Parcel): TasteProfileItemModel {
                        return TasteProfileItemModel(parcel)
                    }

                    override fun newArray(size: Int): Array<TasteProfileItemModel?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Used by UserProfileModel when the loyalty flag is nonzero.
         */
        companion object CREATOR : Parcelable.Creator<LoyaltyModel> {
            override fun createFromParcel(parcel: Parcel): LoyaltyModel {
                return LoyaltyModel(parcel)
            }

            override fun newArray(size: Int): Array<LoyaltyModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Optional wrapper around credentials, which have their own presence flag.
     */
    data class MetadataModel(
        val credentials: CredentialsModel?,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                CredentialsModel.CREATOR.createFromParcel(parcel)
            },
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            credentials?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Holds a single string field, so it needs no presence flag: writeString and readString
         * carry null themselves.
         */
        data class CredentialsModel(
            val sessionmUserId: String?,
        ) : Parcelable {
            constructor(parcel: Parcel) : this(parcel.readString())
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(sessionmUserId)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<CredentialsModel> {
                override fun createFromParcel(parcel: Parcel): CredentialsModel {
                    return CredentialsModel(parcel)
                }

                override fun newArray(size: Int): Array<CredentialsModel?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Used by UserProfileModel when the metadata flag is nonzero.
         */
        companion object CREATOR : Parcelable.Creator<MetadataModel> {
            override fun createFromParcel(parcel: Parcel): MetadataModel {
                return MetadataModel(parcel)
            }

            override fun newArray(size: Int): Array<MetadataModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point for rebuilding a whole profile from a parcel. It reads the top-level fields and
     * then each nested model in write order.
     */
    companion object CREATOR : Parcelable.Creator<UserProfileModel> {
        override fun createFromParcel(parcel: Parcel): UserProfileModel {
            return UserProfileModel(parcel)
        }

        override fun newArray(size: Int): Array<UserProfileModel?> {
            return arrayOfNulls(size)
        }
    }
}
