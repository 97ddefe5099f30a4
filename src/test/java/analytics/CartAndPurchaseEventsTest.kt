/*
 * Records events through an in-memory AnalyticsTracker and calls the tracking extension functions
 * on it. Each recorded event then goes through AnalyticsBundleMapper, and the test checks the
 * Firebase event name, the top-level params and the single item bundle. Both tests share the two
 * category fixtures, and the AppsFlyer uid is set before each test. JUnit creates a new instance
 * for each test, so the events list starts empty every time.
 */
package analytics

import analytics.event.AnalyticsEventModel
import android.os.Bundle
import app.brand.CategoryUiModel
import app.store3.AnalyticsLineItem
import app.store3.OrderType
import app.store3.ProductDetailUiModel
import app.typography.trackAddProductToCart
import app.typography.trackPurchase
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.google.firebase.analytics.FirebaseAnalytics.Event
import com.google.firebase.analytics.FirebaseAnalytics.Param
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Events are observed where they become Firebase names and bundles: at [AnalyticsBundleMapper]. */
@RunWith(RobolectricTestRunner::class)
class CartAndPurchaseEventsTest {
    /**
     * Each test reads this list with single(), so exactly one event must be tracked per call; a
     * second event would fail the test.
     */
    private val events = mutableListOf<AnalyticsEventModel>()
    private val tracker = object : AnalyticsTracker {
        override fun track(analyticsEvent: AnalyticsEventModel) {
            events += analyticsEvent
        }
    }
    /**
     * Both categories list product p1. The add-to-cart product's categoryIds hold only c1, so it
     * expects Burgers alone. The purchase test expects Burgers and then Meals, in list order, as
     * ITEM_CATEGORY and ITEM_CATEGORY2.
     */
    private val categories = listOf(
        CategoryUiModel("c1", 0, "", "Burgers", "burgers", 1, listOf("p1")),
        CategoryUiModel("c2", 1, "", "Meals", "meals", 1, listOf("p1")),
    )

    @Before
    fun setUp() {
        // This sets state on a shared singleton. The add-to-cart bundle's af_id is expected to
        // carry this value, while trackPurchase receives the same value as an argument.
        AppsFlyerTracker.getInstance().appsFlyerUid = "af-7"
    }

    @Test
    fun addToCartCarriesTheProductQuantityValueAndOrderSource() {
        val product = ProductDetailUiModel(
            id = "p1", baseVariantId = "v1", categoryIds = listOf("c1"), imageUrls = emptyList(),
            productName = "Burger", productDescription = "", productPrice = BigDecimal("4.50"), tag = "",
            quantity = 1, modifiers = emptyList(), isAvailable = true, slug = "burger",
        )
        // totalAmount is passed in rather than derived: 9.00 equals the unit price 4.50 times
        // quantity 2. The bundle's VALUE carries the total, while the item's PRICE carries the
        // unit price.
        tracker.trackAddProductToCart(
            categoryNameList = product.getCategoryNames(categories),
            currencyCode = "PHP",
            brandCode = "ab",
            countryCode = "ph",
            productDetail = product,
            quantity = 2,
            totalAmount = BigDecimal("9.00"),
            analyticsOrderSource = AnalyticsOrderSourceParam.ORDER_AGAIN,
            analyticsOrderAgainEntryPoint = AnalyticsOrderAgainEntryPointParam.HOME_PAGE,
        )

        val event = events.single()
        assertEquals(Event.ADD_TO_CART, AnalyticsBundleMapper.toEventName(event.event))
        val bundle = AnalyticsBundleMapper.toBundle(event.extras)
        assertEquals("PHP", bundle.getString(Param.CURRENCY))
        // Bundle amounts are doubles compared with zero tolerance, so BigDecimal 9.00 must become
        // exactly 9.0.
        assertEquals(9.0, bundle.getDouble(Param.VALUE), 0.0)
        assertEquals("af-7", bundle.getString("af_id"))
        // The enum params reach the bundle as lowercase snake-case strings: ORDER_AGAIN becomes
        // order_again, and HOME_PAGE becomes home_page.
        assertEquals("order_again", bundle.getString("order_source"))
        assertEquals("home_page", bundle.getString("order_again_entry_point"))
        val item = bundle.getParcelableArrayList<Bundle>(Param.ITEMS)!!.single()
        assertEquals("p1", item.getString(Param.ITEM_ID))
        assertEquals("Burger", item.getString(Param.ITEM_NAME))
        // The item brand is the brand code and the country code, upper-cased and joined by a
        // space: ab and ph give "AB PH".
        assertEquals("AB PH", item.getString(Param.ITEM_BRAND))
        assertEquals(4.5, item.getDouble(Param.PRICE), 0.0)
        assertEquals(2, item.getInt(Param.QUANTITY))
        assertEquals("Burgers", item.getString(Param.ITEM_CATEGORY))
        assertEquals("v1", item.getString(Param.ITEM_VARIANT))
    }

    @Test
    fun purchaseCarriesTheOrderTotalsCouponTypeAndItemCategories() {
        // The totals are passed in directly. 5.50 equals the line's 4.50 plus the 1.00 fee, and
        // the test checks only that each amount is carried over unchanged.
        tracker.trackPurchase(
            orderId = "o-1",
            orderType = OrderType.Delivery,
            affiliation = "",
            brandCode = "ab",
            items = listOf(
                AnalyticsLineItem(
                    "l1", 1, "Burger", BigDecimal("4.50"), emptyList(), AnalyticsLineItem.AnalyticsProduct("p1"),
                ),
            ),
            categoryList = categories,
            countryCode = "ph",
            tax = BigDecimal("0.54"),
            deliveryFee = BigDecimal("1.00"),
            total = BigDecimal("5.50"),
            coupon = "SAVE",
            currencyCode = "PHP",
            model = null,
            analyticsOrderSource = AnalyticsOrderSourceParam.STANDARD,
            analyticsOrderAgainEntryPoint = AnalyticsOrderAgainEntryPointParam.STANDARD,
            appsFlyerId = "af-7",
        )

        val event = events.single()
        assertEquals(Event.PURCHASE, AnalyticsBundleMapper.toEventName(event.event))
        val bundle = AnalyticsBundleMapper.toBundle(event.extras)
        assertEquals("o-1", bundle.getString(Param.TRANSACTION_ID))
        assertEquals(5.5, bundle.getDouble(Param.VALUE), 0.0)
        assertEquals(0.54, bundle.getDouble(Param.TAX), 0.0)
        assertEquals(1.0, bundle.getDouble(Param.SHIPPING), 0.0)
        assertEquals("SAVE", bundle.getString(Param.COUPON))
        // An empty affiliation stays in the bundle as an empty string.
        assertEquals("", bundle.getString(Param.AFFILIATION))
        // OrderType.Delivery is expected as the lowercase order_type value "delivery".
        assertEquals("delivery", bundle.getString("order_type"))
        assertEquals("standard", bundle.getString("order_source"))
        val item = bundle.getParcelableArrayList<Bundle>(Param.ITEMS)!!.single()
        // In the purchase item, ITEM_ID is the line id l1. In add-to-cart, ITEM_ID is the product
        // id p1.
        assertEquals("l1", item.getString(Param.ITEM_ID))
        assertEquals("AB PH", item.getString(Param.ITEM_BRAND))
        assertEquals("Burgers", item.getString(Param.ITEM_CATEGORY))
        assertEquals("Meals", item.getString(Param.ITEM_CATEGORY2))
    }
}
