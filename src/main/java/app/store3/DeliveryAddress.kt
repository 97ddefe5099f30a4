/*
 * Seven concrete choices in two sealed branches: five under PaymentMethodVariant carry default and
 * availability flags, and two under NewPaymentMethodVariant carry nothing. Every case is
 * @Parcelize, so a choice can be written into a Bundle. Because the type is sealed, a when used as
 * an expression over it, such as titleRes, must name every case or it fails to compile.
 */
package app.store3

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dispatch.PhoneNumberFormat
import app.dispatch.formatNumber
import com.dalnotec.template.core.model.CardType
import kotlinx.parcelize.Parcelize

/**
 * The payment a user picks at checkout: a method the store offers, or a new wallet or card to link.
 */
sealed class DeliveryAddress : Parcelable {

    sealed class PaymentMethodVariant : DeliveryAddress() {
        /**
         * Nullable, unlike isAvailable, so callers must handle null apart from false; each case's
         * constructor starts it at false.
         */
        abstract val isDefault: Boolean?
        abstract val isAvailable: Boolean

        /** Paid on the gateway's page, whose result pages the payment web view reads: a one-time card or GCash. */
        val requiresWebView: Boolean get() = this is CardPaymentMethod || this is GCashRedirectState

        @Parcelize
        data class CashPaymentMethod(
            override val isDefault: Boolean? = false,
            override val isAvailable: Boolean = true,
        ) : PaymentMethodVariant()

        @Parcelize
        data class CardPaymentMethod(
            override val isDefault: Boolean? = false,
            override val isAvailable: Boolean = true,
        ) : PaymentMethodVariant()

        @Parcelize
        data class GCashRedirectState(
            override val isDefault: Boolean? = false,
            override val isAvailable: Boolean = true,
        ) : PaymentMethodVariant()

        @Parcelize
        data class SavedCardPaymentMethod(
            val cardType: CardType? = null,
            val cardLastDigits: String = "",
            val cardTokenId: String = "",
            override val isDefault: Boolean? = false,
            override val isAvailable: Boolean = true,
        ) : PaymentMethodVariant() {
            @Composable
            fun displayName(): String = "${stringResource(cardType.getCardNameRes())} •••• $cardLastDigits"
        }

        @Parcelize
        data class SavedWalletPaymentMethod(
            val phoneNumber: String? = null,
            override val isDefault: Boolean? = false,
            override val isAvailable: Boolean = true,
        ) : PaymentMethodVariant() {
            val formattedPhoneNumber: String?
                get() = phoneNumber?.formatNumber(numberFormat = PhoneNumberFormat.INTERNATIONAL)
        }
    }

    sealed class NewPaymentMethodVariant : DeliveryAddress() {
        /**
         * Plain classes, not data classes, so two instances are equal only when they are the same
         * object.
         */
        @Parcelize
        class GCashMethod : NewPaymentMethodVariant()

        @Parcelize
        class MayaMethod : NewPaymentMethodVariant()
    }
}
