/*
 * Carries a product's detail data, with its modifiers, their selectable items and named
 * properties, across Android Parcels through hand-written Parcelable code. Each writeToParcel puts
 * fields into the Parcel in a fixed order, and the matching CREATOR.createFromParcel reads them
 * back in that same order, so the two must always change together. Nested lists are flattened as a
 * count followed by each element's own writeToParcel output. The parent's creator rebuilds a list
 * by calling the child CREATOR that many times. Booleans travel as the ints 1 and 0, and prices
 * travel as serialized BigDecimal values.
 */
package app.cart2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * Parent model whose parcel layout is the sequence in its writeToParcel, with the modifier and
 * property blocks nested inline between the price and the availability flag.
 */
data class ProductDetailUiModel(
    val id: String,
    val baseVariantId: String,
    val categoryIds: List<String>,
    val imageUrls: List<String>,
    val productName: String,
    val productDescription: String,
    val productPrice: BigDecimal?,
    val modifierList: List<Modifier>,
    val properties: List<Property>,
    val isAvailable: Boolean,
    val slug: String,
    val quantity: Int,
) : Parcelable {
    /**
     * One group of choices for the product; minimumChoice and maximumChoice are carried through
     * the parcel unchanged.
     */
    data class Modifier(
        val id: String,
        val title: String,
        val itemList: List<Item>,
        val minimumChoice: Int,
        val maximumChoice: Int,
        val isAvailable: Boolean,
    ): Parcelable {
        /**
         * isSelected is a var, so an item's selection can change after construction, and
         * writeToParcel records whatever value it holds at that moment.
         */
        data class Item(
            val id: String,
            val title: String,
            val price: BigDecimal?,
            val isAvailable: Boolean,
            var isSelected: Boolean,
        ): Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                    override fun createFromParcel(parcel: Parcel): Item {
                        // Reads must follow writeToParcel's order exactly: id, title, price,
                        // available flag, selected flag; !! throws if a null string was read.
                        val id = parcel.readString()!!
                        val title = parcel.readString()!!
                        // The nullable cast lets a price that was written as null read back as
                        // null.
                        val price = parcel.readSerializable() as BigDecimal?
                        val isAvailable = parcel.readInt() != 0
                        // Any nonzero int reads as true, which matches the 1 or 0 written by
                        // writeToParcel.
                        val isSelected = parcel.readInt() != 0
                        return Item(id, title, price, isAvailable, isSelected)
                    }

                    override fun newArray(size: Int): Array<Item?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(title)
                dest.writeSerializable(price)
                dest.writeInt(if (isAvailable) 1 else 0)
                dest.writeInt(if (isSelected) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Modifier> = object : Parcelable.Creator<Modifier> {
                override fun createFromParcel(parcel: Parcel): Modifier {
                    val id = parcel.readString()!!
                    val title = parcel.readString()!!
                    // The count written before the items says how many Item blocks follow; a count
                    // of 0 leaves itemList empty and moves straight on to minimumChoice.
                    val itemListSize = parcel.readInt()
                    val itemList = mutableListOf<Item>()
                    repeat(itemListSize) {
                        // Items carry no null marker of their own, so Item.CREATOR is called
                        // directly, and each call consumes exactly one item's five fields.
                        itemList.add(Item.CREATOR.createFromParcel(parcel))
                    }
                    val minimumChoice = parcel.readInt()
                    val maximumChoice = parcel.readInt()
                    val isAvailable = parcel.readInt() != 0
                    return Modifier(id, title, itemList, minimumChoice, maximumChoice, isAvailable)
                }

                override fun newArray(size: Int): Array<Modifier?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            // Count prefix, then the items inline: a modifier with two items writes id, title, 2,
            // item one's five values, item two's five values, then both choice limits and the
            // flag.
            dest.writeInt(itemList.size)
            itemList.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(minimumChoice)
            dest.writeInt(maximumChoice)
            dest.writeInt(if (isAvailable) 1 else 0)
        }
    }

    data class Property(
        val name: String,
        val values: List<String>,
    ): Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Property> = object : Parcelable.Creator<Property> {
                override fun createFromParcel(parcel: Parcel): Property {
                    val name = parcel.readString()!!
                    // Pairs with writeStringList in writeToParcel below.
                    val values = parcel.createStringArrayList()!!
                    return Property(name, values)
                }

                override fun newArray(size: Int): Array<Property?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeStringList(values)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailUiModel> = object : Parcelable.Creator<ProductDetailUiModel> {
            override fun createFromParcel(parcel: Parcel): ProductDetailUiModel {
                // Values are read into nullable locals and checked with !! only when the model is
                // built, so a null required string or list throws there, after the whole block has
                // been read.
                val id = parcel.readString()
                val baseVariantId = parcel.readString()
                val categoryIds = parcel.createStringArrayList()
                val imageUrls = parcel.createStringArrayList()
                val productName = parcel.readString()
                val productDescription = parcel.readString()
                val productPrice = parcel.readSerializable() as BigDecimal?
                val modifierListSize = parcel.readInt()
                val modifierList = mutableListOf<Modifier>()
                repeat(modifierListSize) {
                    modifierList.add(Modifier.CREATOR.createFromParcel(parcel))
                }
                val propertiesSize = parcel.readInt()
                val properties = mutableListOf<Property>()
                repeat(propertiesSize) {
                    properties.add(Property.CREATOR.createFromParcel(parcel))
                }
                val isAvailable = parcel.readInt() != 0
                val slug = parcel.readString()
                val quantity = parcel.readInt()
                return ProductDetailUiModel(
                    id!!,
                    baseVariantId!!,
                    categoryIds!!,
                    imageUrls!!,
                    productName!!,
                    productDescription!!,
                    productPrice,
                    modifierList,
                    properties,
                    isAvailable,
                    slug!!,
                    quantity,
                )
            }

            override fun newArray(size: Int): Array<ProductDetailUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order defines the parcel format: adding, removing or moving a field needs the
     * same change at the same position in createFromParcel, or every later read lands on the wrong
     * data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(baseVariantId)
        dest.writeStringList(categoryIds)
        dest.writeStringList(imageUrls)
        dest.writeString(productName)
        dest.writeString(productDescription)
        dest.writeSerializable(productPrice)
        dest.writeInt(modifierList.size)
        modifierList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(properties.size)
        properties.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isAvailable) 1 else 0)
        dest.writeString(slug)
        dest.writeInt(quantity)
    }
}
