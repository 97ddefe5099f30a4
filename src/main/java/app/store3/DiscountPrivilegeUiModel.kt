/*
 * Holds the ID type, total discount and less-VAT amount of a discount privilege for display. It
 * formats each amount as a price string inside composition and reports whether each amount is
 * present and non-zero. Equality, hashing and toString cover all three properties, so two
 * instances with the same values compare equal.
 */
package app.store3

import androidx.compose.runtime.Composable
import app.storehours.toFormattedPrice
import app.util.isZero
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import java.math.BigDecimal

@Suppress("SpellCheckingInspection")
class DiscountPrivilegeUiModel(
    val type: GovernmentIssuedIdType?,
    val totalDiscount: BigDecimal?,
    val lessVat: BigDecimal?,
) {
    @Composable
    fun getFormattedTotalDiscount(): String = totalDiscount?.toFormattedPrice() ?: ""

    @Composable
    fun getFormattedVat(): String = lessVat?.toFormattedPrice() ?: ""

    /**
     * A value that isZero reports as zero counts as absent, even though getFormattedTotalDiscount
     * would still format it.
     */
    val hasTotalDiscount: Boolean
        get() = totalDiscount != null && !totalDiscount.isZero()

    val hasLessVat: Boolean
        get() = lessVat != null && !lessVat.isZero()

    /**
     * BigDecimal equality includes scale, so amounts of 1.0 and 1.00 make two otherwise identical
     * models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiscountPrivilegeUiModel) return false

        if (type != other.type) return false
        if (totalDiscount != other.totalDiscount) return false
        if (lessVat != other.lessVat) return false

        return true
    }

    override fun hashCode(): Int {
        // A null property adds 0 to the hash, as in the data-class convention.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (totalDiscount?.hashCode() ?: 0)
        result = 31 * result + (lessVat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiscountPrivilegeUiModel(type=$type, totalDiscount=$totalDiscount, lessVat=$lessVat)"
    }
}
