/*
 * Holds product detail state with its option groups, where each Modifier derives its required and
 * single-choice rules from its minimum and maximum choice counts.
 */
package app.store3

import app.brand.CategoryUiModel

import java.math.BigDecimal

data class ProductDetailUiModel(
    val id: String,
    val baseVariantId: String,
    val categoryIds: List<String>,
    val imageUrls: List<String>,
    val productName: String,
    val productDescription: String,
    val productPrice: BigDecimal,
    val tag: String,
    val quantity: Int,
    val modifiers: List<Modifier>,
    val isAvailable: Boolean,
    val slug: String,
) {

    /**
     * Keeps the order of categoryIds and drops ids with no match, so ids [a, z] against a list
     * holding only a give just a's name.
     */
    fun getCategoryNames(categoryList: List<CategoryUiModel>): List<String> =
        categoryIds.mapNotNull { id -> categoryList.firstOrNull { it.id == id }?.name }

    data class Modifier(
        val id: String,
        val title: String,
        val items: List<Item>,
        val minimumChoice: Int,
        val maximumChoice: Int,
    ) {
        /**
         * Any minimum above zero means at least one item must be picked.
         */
        val isRequired: Boolean
            get() = minimumChoice > 0

        /**
         * True only when min and max are both 1, so min 0 with max 1 is an optional single pick.
         */
        val isSingleChoice: Boolean
            get() = minimumChoice == 1 && maximumChoice == 1

        /**
         * isSelected is a var, so a selection change mutates this item in place.
         */
        data class Item(
            val id: String,
            val title: String,
            val isAvailable: Boolean,
            val price: BigDecimal?,
            var isSelected: Boolean,
        )
    }
}
