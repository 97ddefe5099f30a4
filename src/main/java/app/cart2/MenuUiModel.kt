/*
 * Describes one menu category for the UI: its identity, product count, load state and time-bound
 * status, plus its products as a sealed ProductState hierarchy. Store carries a variant with
 * quantity, current and original prices, Master carries an optional price, and Loading is a
 * placeholder keyed only by id. The base class holds the fields that all three subtypes share.
 */
package app.cart2

import app.state3.UiState
import com.dalnotec.template.core.model.TimeBoundStatus
import java.math.BigDecimal

data class MenuUiModel(
    val categoryId: String,
    val categoryName: String,
    val categorySlug: String,
    val productCount: Int,
    val products: List<ProductState>,
    val uiState: UiState,
    val timeBoundStatus: TimeBoundStatus = TimeBoundStatus.NotTimeBound,
) {
    /**
     * Base values are passed up through the constructor while id is abstract, so each subtype must
     * supply id itself; subtypes override the open properties with their own constructor values.
     */
    sealed class ProductState(
        open val categoryList: List<String>,
        open val displayOrder: Int,
        open val isAvailable: Boolean,
        open val title: String,
    ) {
        abstract val id: String

        data class Store(
            override val id: String,
            val baseVariantId: String,
            override val displayOrder: Int = 0,
            override val categoryList: List<String>,
            val quantity: Int,
            override val title: String,
            val description: String,
            val imageUrls: List<String>,
            val currentPrice: BigDecimal,
            val originalPrice: BigDecimal?,
            val isCustomizable: Boolean,
            override val isAvailable: Boolean,
            val tag: String?,
            val properties: List<Property>,
        ) : ProductState(
            displayOrder = displayOrder,
            isAvailable = isAvailable,
            categoryList = categoryList,
            title = title,
        )

        /**
         * Loading fixes empty categories, order 0, unavailable and an empty title, so only its id
         * distinguishes placeholders.
         */
        data class Loading(override val id: String) : ProductState(
            categoryList = emptyList(),
            displayOrder = 0,
            isAvailable = false,
            title = "",
        )

        /**
         * Master is always available, unlike Store, whose availability is a constructor argument.
         */
        data class Master(
            override val id: String,
            override val title: String,
            override val categoryList: List<String>,
            val description: String,
            override val displayOrder: Int,
            val imageUrls: List<String>,
            val tag: String?,
            val price: BigDecimal?,
            val properties: List<Property>,
        ) : ProductState(
            isAvailable = true,
            displayOrder = displayOrder,
            categoryList = categoryList,
            title = title,
        )

        data class Property(
            val name: String,
            val values: List<String>,
        )
    }
}
