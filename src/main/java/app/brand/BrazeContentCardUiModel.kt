package app.brand

/**
 * UI-friendly version of BrazeContentCardModel with default values for nullable fields
 */
data class BrazeContentCardUiModel(
    val imageUrl: String?,
    val title: String,
    val description: String,
    val buttonText: String?,
    val url: String?,
    val promotionId: String? = null,
    val promoCode: String? = null,
    val cardTag: String? = null,
    val isStackable: Boolean = false,
)
