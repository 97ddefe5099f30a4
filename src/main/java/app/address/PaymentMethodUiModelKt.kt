/*
 * Turns a payment method model into the resource ids and formatted text that a screen needs to
 * show it, and toUiModel gathers them into a PaymentMethodUiModel. Each getter switches on the
 * method's subtype and gives null or an empty list for subtypes it does not handle, so callers
 * must cope with a missing title, subtitle, status or icon. The choice of icon depends on
 * WindowWidthClass and the masked card text depends on WindowAspectRatio. getPaymentInfo and
 * toUiModel read string resources, so they can only run during composition.
 */
package app.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R.drawable as DrawableResIds
import app.resources.R.string as StringResIds
import app.util.isTrue
import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.PaymentMethodModel

/**
 * Only the Maya wallet and the Maya one-time payment have a subtitle.
 */
fun PaymentMethodModel.getSubtitleRes(): Int? =
    when (this) {
        is PaymentMethodModel.Maya.Wallet -> StringResIds.mayaWalletSubtitle
        is PaymentMethodModel.Maya.OneTimePayment -> StringResIds.mayaOneTimePaymentSubtitle
        else -> null
    }

/**
 * LARGE selects the large brand drawables and every other width class, XLARGE included, selects
 * the regular ones. A null or unlisted card type gives null.
 */
private fun getCardIconRes(
    type: CardType?,
    size: WindowWidthClass,
): Int? =
    if (size == WindowWidthClass.LARGE) {
        when (type) {
            CardType.MASTERCARD -> DrawableResIds.mastercardLarge
            CardType.JCB -> DrawableResIds.jcbLarge
            CardType.VISA -> DrawableResIds.visaLarge
            else -> null
        }
    } else {
        when (type) {
            CardType.MASTERCARD -> DrawableResIds.mastercard
            CardType.JCB -> DrawableResIds.jcb
            CardType.VISA -> DrawableResIds.visa
            else -> null
        }
    }

/**
 * A saved card yields at most one icon, and none when its brand is unknown. A one-time payment
 * shows either its own icon or all three card brands, depending on singleIcon. GCash is the only
 * method with an XLARGE asset, while cash and card icons treat XLARGE like a small size: GCash at
 * XLARGE gives [gcashXLarge], but cash at XLARGE gives [cash]. The wallet icon ignores size.
 */
fun PaymentMethodModel.getIconResources(
    iconSize: WindowWidthClass,
    singleIcon: Boolean,
): List<Int> =
    when (this) {
        is PaymentMethodModel.Maya.SavedCard ->
            getCardIconRes(cardType, iconSize)?.let { listOf(it) } ?: emptyList()
        is PaymentMethodModel.Maya.OneTimePayment ->
            if (iconSize == WindowWidthClass.LARGE) {
                if (singleIcon) {
                    listOf(DrawableResIds.mayaOneTimePaymentLarge)
                } else {
                    listOf(DrawableResIds.visaLarge, DrawableResIds.mastercardLarge, DrawableResIds.jcbLarge)
                }
            } else {
                if (singleIcon) {
                    listOf(DrawableResIds.mayaOneTimePayment)
                } else {
                    listOf(DrawableResIds.visa, DrawableResIds.mastercard, DrawableResIds.jcb)
                }
            }
        is PaymentMethodModel.Maya.Wallet -> listOf(DrawableResIds.mayaWallet)
        is PaymentMethodModel.GCash ->
            when (iconSize) {
                WindowWidthClass.XLARGE -> listOf(DrawableResIds.gcashXLarge)
                WindowWidthClass.LARGE -> listOf(DrawableResIds.gcashLarge)
                else -> listOf(DrawableResIds.gcash)
            }
        is PaymentMethodModel.Cash ->
            listOf(if (iconSize == WindowWidthClass.LARGE) DrawableResIds.cashLarge else DrawableResIds.cash)
        else -> emptyList()
    }

/**
 * A null or unlisted type gives null, which leaves a saved card without a title.
 */
private fun getCardBrandRes(type: CardType?): Int? =
    when (type) {
        CardType.MASTERCARD -> StringResIds.mastercard
        CardType.VISA -> StringResIds.visa
        CardType.JCB -> StringResIds.jcb
        else -> null
    }

fun PaymentMethodModel.getTitleRes(): Int? =
    when (this) {
        is PaymentMethodModel.Cash -> StringResIds.cash
        is PaymentMethodModel.GCash -> StringResIds.gcash
        is PaymentMethodModel.Maya.OneTimePayment -> StringResIds.mayaOneTimePayment
        is PaymentMethodModel.Maya.SavedCard -> getCardBrandRes(cardType)
        is PaymentMethodModel.Maya.Wallet -> StringResIds.mayaWallet
        else -> null
    }

/**
 * LinkedWallet is checked as a GCash subtype, so a plain GCash method gets no status.
 */
fun PaymentMethodModel.getStatusRes(): Int? =
    when (this) {
        is PaymentMethodModel.Maya.SavedCard -> StringResIds.savedCardStatus
        is PaymentMethodModel.GCash.LinkedWallet -> StringResIds.gcashLinkedWalletStatus
        else -> null
    }

/**
 * A saved card's masked digits use the short or long layout, and missing last digits are formatted
 * as an empty string. takeLast returns the whole number when it has fewer than four characters, so
 * "123" is shown as "123".
 */
@Composable
fun PaymentMethodModel.getPaymentInfo(
    cardMaskedDigits: WindowAspectRatio,
): String? {
    return when (this) {
        is PaymentMethodModel.Maya.SavedCard ->
            when (cardMaskedDigits) {
                WindowAspectRatio.SHORT -> stringResource(StringResIds.cardMaskedDigitsShort, cardLastDigits ?: "")
                WindowAspectRatio.LONG -> stringResource(StringResIds.cardMaskedDigitsLong, cardLastDigits ?: "")
            }
        // Only the last four digits of the linked phone number are shown.
        is PaymentMethodModel.GCash.LinkedWallet ->
            stringResource(
                StringResIds.gcashPhoneNumberInfo,
                phoneNumber?.takeLast(4) ?: "",
            )
        else -> null
    }
}

/**
 * With the defaults, a one-time payment lists all three card brand icons and saved cards use the
 * short masked text.
 */
@Composable
fun PaymentMethodModel.toUiModel(
    iconSize: WindowWidthClass,
    singleIcon: Boolean = false,
    cardMaskedDigits: WindowAspectRatio = WindowAspectRatio.SHORT,
) = PaymentMethodUiModel(
    name = getTitleRes(),
    description = getSubtitleRes(),
    icons = getIconResources(iconSize, singleIcon),
    isDefault = isDefault.isTrue,
    isAvailable = isAvailable,
    paymentInfo = getPaymentInfo(cardMaskedDigits),
)
