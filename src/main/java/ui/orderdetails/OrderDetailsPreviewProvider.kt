/*
 * Supplies sample order data for Compose previews. A companion object builds one fully populated
 * OrderDetailsUiModel. The nested OrderDetailsSample provider pairs that order with a null payment
 * info and exposes it as the sequence the preview tooling reads its parameters from.
 */
package ui.orderdetails

import app.resources.R.drawable as ResourceIds
import app.store3.OrderDetailsUiModel
import app.store3.OrderType
import app.store3.PaymentInfoUiModel
import app.store3.UiOrderStatus
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import java.math.BigDecimal
import java.time.LocalDateTime

/**
 * Abstract and with no values override, so it cannot act as a provider by itself; it serves as the
 * holder of the shared sample. OrderDetailsSample implements PreviewParameterProvider directly
 * rather than extending this class.
 */
abstract class OrderDetailsPreviewProvider: PreviewParameterProvider<OrderDetailsUiModel> {
    companion object {
        /**
         * Built once, when the companion is first accessed, and then shared by every preview that
         * reads it; the run block only wraps the constructor call.
         */
        val sampleOrder = run {
            // The money fields agree with each other: subtotal 321.50 minus discount 10 plus
            // delivery fee 40 gives the total of 351.50. The first item has a zero price and the
            // second carries four options priced 26, 16, 0 and 18, so previews show both free and
            // priced entries. Both the delivery and pickup detail blocks are filled even though
            // orderType is Pickup, and fulfillmentMethod is left null.
            OrderDetailsUiModel(
                id = "1",
                code = "13644439-6a2c-4e17-82e8-7368bdfac670",
                orderType = OrderType.Pickup,
                status = UiOrderStatus.CompletedStatus,
                storeName = "Terminal 21 Branch",
                deliveryDetailsUiModel = OrderDetailsUiModel.DeliveryDetailsUiModel(
                    "Home",
                    "12 Sample Street, Example District, Sample City",
                    "Unit 1 floor 12",
                    "Next to north building."
                ),
                pickupDetailsUiModel = OrderDetailsUiModel.PickupDetailsUiModel(
                    "12 Sample Street, Example District, Sample City"
                ),
                items = listOf(
                    OrderDetailsUiModel.Item(
                        "1",
                        1,
                        "Spicy Chicken Burger",
                        BigDecimal.ZERO,
                        "https://picsum.photos/200/300"
                    ),
                    OrderDetailsUiModel.Item(
                        "1",
                        1,
                        "Spicy Chicken Burger",
                        BigDecimal(145.5),
                        "https://picsum.photos/200/300",
                        listOf(
                            OrderDetailsUiModel.Item.Option(
                                "id1",
                                "Bacon",
                                BigDecimal("26")
                            ),
                            OrderDetailsUiModel.Item.Option(
                                "id2",
                                "Spicy Mayo",
                                BigDecimal("16")
                            ),
                            OrderDetailsUiModel.Item.Option(
                                "id3",
                                "Pickles",
                                BigDecimal.ZERO
                            ),
                            OrderDetailsUiModel.Item.Option(
                                "id4",
                                "Coke",
                                BigDecimal("18")
                            )
                        )
                    ),
                    OrderDetailsUiModel.Item(
                        "1",
                        1,
                        "Spicy Chicken Burger",
                        BigDecimal(145.5),
                        "https://picsum.photos/200/300"
                    ),
                    OrderDetailsUiModel.Item(
                        "1",
                        1,
                        "Spicy Chicken Burger",
                        BigDecimal(145.5),
                        "https://picsum.photos/200/300"
                    ),
                    OrderDetailsUiModel.Item(
                        "1",
                        1,
                        "Spicy Chicken Burger",
                        BigDecimal(145.5),
                        "https://picsum.photos/200/300"
                    )
                ),
                orderNote = "More ketchup and mayo",
                subtotal = BigDecimal(321.50),
                discount = BigDecimal(10.0),
                deliveryFee = BigDecimal(40.00),
                total = BigDecimal(351.50),
                discountPrivilege = OrderDetailsUiModel.DiscountPrivilegeUiModel(
                    type = GovernmentIssuedIdType.SENIOR_CITIZEN,
                    totalDiscount = BigDecimal(10.0),
                    lessVat = BigDecimal(2.0)
                ),
                storePhoneNumber = "0000000000",
                orderCreatedDateTime = LocalDateTime.of(2023, 1, 12, 15, 30, 45),
                fulfillmentMethod = null,
                storeId = "storeId",
                cancellationReasonResId = ResourceIds.png_logo,
                hasRequestedCutlery = true
            )
        }
    }

    /**
     * The preview tooling renders one preview per element of values, so this provider produces
     * exactly one preview.
     */
    class OrderDetailsSample : PreviewParameterProvider<OrderDetailsSample.PreviewData> {
        /**
         * Bundles the order with an optional payment model, so a single preview parameter can
         * carry both.
         */
        data class PreviewData(val orderDetailsUiModel: OrderDetailsUiModel, val paymentInfoUiModel: PaymentInfoUiModel?)

        /**
         * Payment info is null here, so previews that use this provider get the sample order
         * without any PaymentInfoUiModel.
         */
        override val values: Sequence<PreviewData> = sequenceOf(PreviewData(sampleOrder, null))
    }
}
