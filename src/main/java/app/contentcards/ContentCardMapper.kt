/*
 * Reads string extras from Braze cards and converts Braze card types and cards into the template's
 * content-card model. Only captioned-image, short-news and text-announcement cards produce a
 * model; every other card maps to null.
 */
package app.contentcards

import app.util.isTrue

import com.braze.enums.CardType
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.dalnotec.template.core.model.BrazeContentCardModel
import com.dalnotec.template.core.model.BrazeContentCardType

/**
 * Each extras getter returns null when the card has no entry under that key.
 */
fun Card.getCardTag(): String? = extras["card_tag"]
/**
 * The repository's filter compares this value to the requested feed type, so a card without
 * "feed_type" never matches.
 */
fun Card.getFeedType(): String? = extras["feed_type"]
fun Card.getPromoCode(): String? = extras["promo_code"]
/**
 * Short-news and text-announcement models carry this value, the promo code and the card tag. The
 * captioned-image model does not carry them.
 */
fun Card.getPromoId(): String? = extras["promo_id"]
/**
 * This returns raw text. Callers apply toBoolean, so a missing key or any value other than a
 * case-insensitive "true" becomes false.
 */
fun Card.getStackable(): String? = extras["is_stackable"]
/**
 * Maps each Braze card type to the template type of the same name. Because the when is used as an
 * expression over an enum, it must name every constant to compile.
 */
fun CardType.toContentCardType(): BrazeContentCardType = when (this) {
    CardType.CAPTIONED_IMAGE -> BrazeContentCardType.CAPTIONED_IMAGE
    CardType.IMAGE -> BrazeContentCardType.IMAGE
    CardType.DEFAULT -> BrazeContentCardType.DEFAULT
    CardType.SHORT_NEWS -> BrazeContentCardType.SHORT_NEWS
    CardType.TEXT_ANNOUNCEMENT -> BrazeContentCardType.TEXT_ANNOUNCEMENT
    CardType.CONTROL -> BrazeContentCardType.CONTROL
}

/**
 * 将 Braze 数据类型 [Card] 转为通用模型 [BrazeContentCardModel]，不支持的类型返回 null
 *
 */
fun Card.toContentCardModel(): BrazeContentCardModel? =
    when (this) {
        is CaptionedImageCard ->
            BrazeContentCardModel(imageUrl, title, description, domain, url)
        is ShortNewsCard ->
            BrazeContentCardModel(
                imageUrl,
                title ?: "",
                description,
                domain,
                url,
                promotionId = getPromoId(),
                promoCode = getPromoCode(),
                cardTag = getCardTag(),
                isStackable = getStackable().toBoolean().isTrue()
            )
        is TextAnnouncementCard ->
            BrazeContentCardModel(
                imageUrl = null,
                title ?: "",
                description,
                domain,
                url,
                promotionId = getPromoId(),
                promoCode = getPromoCode(),
                cardTag = getCardTag(),
                isStackable = getStackable().toBoolean().isTrue()
            )
        else -> null
    }
