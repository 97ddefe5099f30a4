/*
 * Holds one promotion as the screen shows it. By default a card is unchecked, available, has no
 * error text and is not stackable.
 */
package promotion

data class PromotionUiModel(
    val promotionId: String,
    val promoCode: String,
    val targetUrl: String?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val expirationDate: String?,
    val price: String? = null,
    val cardTag: String? = null,
    val isChecked: Boolean = false,
    val isAvailable: Boolean = true,
    val errorText: String? = null,
    val isStackable: Boolean = false
)
