/*
 * A sealed hierarchy of payment options: cash, GCash and Maya variants, each leaf fixing its own
 * payment method and gateway. Every concrete leaf also implements Parcelable by hand, with a
 * writeToParcel and a Creator that must read fields in exactly the order they were written. The
 * payment method and gateway are never written to the parcel, because the concrete class alone
 * determines them. Two encodings recur: a nullable Boolean becomes a presence int followed by a
 * value int, and a nullable enum becomes a presence int followed by its name.
 */
package com.dalnotec.template.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * paymentGateway is not open and defaults to null, so Cash, which never passes it, reports no
 * gateway, while GCash and Maya fix it for all their leaves. Subclasses override isDefault,
 * paymentMethod and isAvailable, so reads through this base type return the leaf's own values.
 */
sealed class PaymentMethodModel(
    open val isDefault: Boolean?,
    open val paymentMethod: PaymentMethod,
    val paymentGateway: PaymentGateway? = null,
    open val isAvailable: Boolean
) : Parcelable {

    /**
     * Cash carries only isDefault and isAvailable, so its parcel holds either two or three ints
     * depending on whether isDefault is null.
     */
    data class Cash(
        override val isDefault: Boolean?,
        override val isAvailable: Boolean
    ) : PaymentMethodModel(
        isDefault = isDefault,
        paymentMethod = PaymentMethod.CASH,
        isAvailable = isAvailable
    ), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A nullable Boolean is written as a presence flag followed by its value
            when (isDefault) {
                // Worked layouts: true writes [1, 1], false writes [1, 0] and null writes [0],
                // which lets the reader skip the second int when the first is 0.
                true -> {
                    parcel.writeInt(1)
                    parcel.writeInt(1)
                }

                false -> {
                    parcel.writeInt(1)
                    parcel.writeInt(0)
                }

                else -> parcel.writeInt(0)
            }
            // isAvailable is always the last field written, so the Creator must read it after
            // isDefault.
            parcel.writeInt(if (isAvailable) 1 else 0)
        }

        /**
         * Zero means no special objects such as file descriptors are among the written fields.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Cash> = Creator()
        }

        class Creator : Parcelable.Creator<Cash> {
            override fun createFromParcel(parcel: Parcel): Cash {
                // Kotlin evaluates the arguments left to right, so these reads consume ints in
                // write order; the second int is read only when the presence int is non-zero.
                return Cash(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            /**
             * Returns an array of nulls that the framework fills itself.
             */
            override fun newArray(size: Int): Array<Cash?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * GCash fixes the gateway to GCASH and leaves the payment method to each leaf.
     */
    sealed class GCash(
        override val isDefault: Boolean?,
        override val paymentMethod: PaymentMethod,
        override val isAvailable: Boolean
    ) :
        PaymentMethodModel(
            isDefault = isDefault,
            paymentMethod = paymentMethod,
            paymentGateway = PaymentGateway.GCASH,
            isAvailable = isAvailable
        ) {

        /**
         * A wallet of this kind is marked as WALLET_TOKEN and may carry a phone number; its parcel
         * layout is isDefault, then phoneNumber, then isAvailable.
         */
        data class LinkedWallet(
            override val isDefault: Boolean?,
            val phoneNumber: String?,
            override val isAvailable: Boolean
        ) : GCash(isDefault, PaymentMethod.WALLET_TOKEN, isAvailable), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {

                when (isDefault) {
                    true -> {
                        parcel.writeInt(1)
                        parcel.writeInt(1)
                    }

                    false -> {
                        parcel.writeInt(1)
                        parcel.writeInt(0)
                    }

                    else -> parcel.writeInt(0)
                }

                // writeString accepts null, and the readString at the matching position in the
                // Creator then returns null.
                parcel.writeString(phoneNumber)
                parcel.writeInt(if (isAvailable) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LinkedWallet> = Creator()
            }

            class Creator : Parcelable.Creator<LinkedWallet> {
                override fun createFromParcel(parcel: Parcel): LinkedWallet {
                    return LinkedWallet(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<LinkedWallet?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * isDefault is always null for this leaf, so only isAvailable is parcelled, as a single
         * int.
         */
        data class OneTimePayment(
            override val isAvailable: Boolean
        ) : GCash(
            isDefault = null,
            paymentMethod = PaymentMethod.WALLET,
            isAvailable = isAvailable
        ), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (isAvailable) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OneTimePayment> = Creator()
            }

            class Creator : Parcelable.Creator<OneTimePayment> {
                override fun createFromParcel(parcel: Parcel): OneTimePayment {
                    return OneTimePayment(
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<OneTimePayment?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Maya fixes the gateway to MAYA for all three of its leaves.
     */
    sealed class Maya(
        override val isDefault: Boolean?,
        override val paymentMethod: PaymentMethod,
        override val isAvailable: Boolean
    ) : PaymentMethodModel(
        isDefault = isDefault,
        paymentMethod = paymentMethod,
        paymentGateway = PaymentGateway.MAYA,
        isAvailable = isAvailable
    ) {

        /**
         * isAvailable is a var here, so it can change after construction; since the base property
         * is overridden, reads through the base type and writeToParcel both see the current value.
         */
        data class OneTimePayment(
            override var isAvailable: Boolean
        ) : Maya(
            isDefault = null,
            paymentMethod = PaymentMethod.CARD,
            isAvailable = isAvailable
        ), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (isAvailable) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OneTimePayment> = Creator()
            }

            class Creator : Parcelable.Creator<OneTimePayment> {
                override fun createFromParcel(parcel: Parcel): OneTimePayment {
                    return OneTimePayment(
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<OneTimePayment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Parcel layout: isDefault (one or two ints), cardLastDigits, cardTokenId, cardType (a
         * presence int plus its name), originalCardType, then isAvailable.
         */
        data class SavedCard(
            override val isDefault: Boolean?,
            val cardLastDigits: String?,
            val cardTokenId: String?,
            val cardType: CardType?,
            val originalCardType: String?,
            override val isAvailable: Boolean
        ) : Maya(
            isDefault = isDefault,
            paymentMethod = PaymentMethod.CARD_TOKEN,
            isAvailable = isAvailable
        ), Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                when (isDefault) {
                    true -> {
                        parcel.writeInt(1)
                        parcel.writeInt(1)
                    }

                    false -> {
                        parcel.writeInt(1)
                        parcel.writeInt(0)
                    }

                    else -> parcel.writeInt(0)
                }

                parcel.writeString(cardLastDigits)
                parcel.writeString(cardTokenId)
                // The enum is stored by its name rather than its ordinal, so reordering CardType
                // constants does not change how parcels decode.
                when (cardType) {
                    null -> parcel.writeInt(0)
                    else -> {
                        parcel.writeInt(1)
                        parcel.writeString(cardType.name)
                    }
                }
                parcel.writeString(originalCardType)
                parcel.writeInt(if (isAvailable) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SavedCard> = Creator()
            }

            class Creator : Parcelable.Creator<SavedCard> {
                override fun createFromParcel(parcel: Parcel): SavedCard {
                    return SavedCard(
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let {
                            // A presence int of 0 means no name string follows, and the next read
                            // goes straight to originalCardType.
                            if (it == 0) {
                                null
                            } else {
                                // valueOf throws IllegalArgumentException if the stored name no
                                // longer matches any CardType constant. The !! relies on the
                                // writer always putting a non-null name after a presence int of 1.
                                CardType.valueOf(parcel.readString()!!)
                            }
                        },
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<SavedCard?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * This leaf has the same WALLET method as GCash.OneTimePayment, so only its class and the
         * MAYA gateway tell the two apart.
         */
        data class Wallet(
            override val isAvailable: Boolean
        ) : Maya(
            isDefault = null,
            paymentMethod = PaymentMethod.WALLET,
            isAvailable = isAvailable
        ), Parcelable {

            /**
             * The whole parcel is one int, because isDefault is always null and the method and
             * gateway are implied by the class.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (isAvailable) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Wallet> = Creator()
            }

            class Creator : Parcelable.Creator<Wallet> {
                /**
                 * Reads the single isAvailable int that writeToParcel wrote, where any non-zero
                 * value means true.
                 */
                override fun createFromParcel(parcel: Parcel): Wallet {
                    return Wallet(
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Wallet?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
