/*
 * Decodes JSON with the app's Moshi setup. It reads an order list holding a known status with a
 * UTC timestamp, and an unknown status with an unparseable time. It also maps enum values both
 * ways through their JSON names.
 */
package app.status

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderStatus
import com.dalnotec.template.core.network.response.OrderListResponse
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MoshiProviderTest {
    /**
     * The builder from MoshiProvider carries the app's custom adapters.
     */
    private val moshi = MoshiProvider.createMoshiBuilder().build()

    @Test
    fun ordersDecodeStatusesUtcTimesAndKeepUnknownStatusesReadable() {
        // trimMargin strips the indentation up to "|", so the second order line joins the JSON
        // array.
        val orders = moshi.adapter(OrderListResponse::class.java).fromJson(
            """{"orders":[{"id":"o-1","orderStatus":"in_progress","createdAt":"2024-05-01T10:00:00Z"},
                |{"id":"o-2","orderStatus":"on_hold","createdAt":"not a time"}]}""".trimMargin()
        )!!.orderResponseList!!
        assertEquals(OrderStatus.InProgress, orders[0].orderStatus)
        val utc = LocalDateTime.of(2024, 5, 1, 10, 0)
        // The expected value is 10:00 UTC shifted to the system zone's wall time, so the check
        // holds in any default zone.
        assertEquals(utc.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime(), orders[0].createdAt)
        // An unknown status keeps its raw value plus a readable label instead of failing the whole
        // list.
        assertEquals(OrderStatus.UnsupportedStatus("on_hold", "On Hold"), orders[1].orderStatus)
        // An unparseable time becomes null, and the order around it still decodes.
        assertNull(orders[1].createdAt)
    }

    @Test
    fun enumsUseTheirJsonNamesAndUnknownOnesBecomeNull() {
        val adapter = moshi.adapter(FulfillmentMethod::class.java)
        assertEquals("\"driveThru\"", adapter.toJson(FulfillmentMethod.DRIVE_THRU))
        assertEquals(FulfillmentMethod.DINE_IN, adapter.fromJson("\"dineIn\""))
        // An unknown enum name yields null rather than throwing.
        assertNull(adapter.fromJson("\"teleport\""))
    }
}
