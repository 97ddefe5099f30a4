/*
 * Checks ErrorMapper and the response mappers using the app's own Moshi setup. An HTTP error body
 * becomes an ApiException holding the parsed backend error, while an unreadable body leaves that
 * error null. IOExceptions are either turned into the canceled marker or passed through unchanged.
 * The other tests decode JSON and map it, checking that money stays exact and that opening hours
 * keep each service and day apart.
 */
package app.mapper2

import app.status.MoshiProvider
import com.dalnotec.template.core.model.ApiException
import com.dalnotec.template.core.model.ApiRequestCanceledException
import com.dalnotec.template.core.network.response.CartDetailsResponse
import com.dalnotec.template.core.network.response.StoreDetailResponse
import java.io.IOException
import java.math.BigDecimal
import java.time.LocalTime
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

/** Responses decoded by the app's Moshi and mapped to the models the screens read (times parse under Robolectric's android.os.Build). */
@RunWith(RobolectricTestRunner::class)
class ResponseMappersTest {
    private val moshi = MoshiProvider.createMoshiBuilder().build()

    @Test
    fun httpErrorsCarryTheBackendErrorAndCancelledCallsAreRecognised() {
        // trimMargin strips each line up to its |, leaving JSON with upstream metadata nested two
        // levels deep.
        val body = """{"correlationId":"c-9","errorCode":"CART_EXPIRED","errorDescription":"Cart expired",
            |"finalUpstreamErrorMetadata":{"appName":"carts","errorType":"business",
            |"upstreamErrorPayload":{"code":"E42","message":"too late"}}}""".trimMargin()
        val mapped = ErrorMapper.toAppException(
            HttpException(Response.error<Any>(422, body.toResponseBody("application/json".toMediaType())))
        ) as ApiException
        // The status code comes from the HttpException, and the error fields come from its JSON
        // body.
        assertEquals(422, mapped.httpCode)
        assertEquals("CART_EXPIRED", mapped.error?.errorCode)
        assertEquals("c-9", mapped.error?.correlationId)
        assertEquals("carts", mapped.error?.finalUpstreamErrorMetadata?.appName)
        assertEquals("E42", mapped.error?.finalUpstreamErrorMetadata?.upstreamErrorPayload?.code)

        val unreadable = ErrorMapper.toAppException(
            HttpException(Response.error<Any>(500, "<html>".toResponseBody("text/html".toMediaType())))
        ) as ApiException
        assertEquals(500, unreadable.httpCode)
        // The HTML body cannot be parsed, so the error is null while the status code is still
        // kept.
        assertNull(unreadable.error)

        // An IOException whose message is Canceled maps to the shared ApiRequestCanceledException
        // object. The one with message reset comes back as the very same instance.
        assertSame(ApiRequestCanceledException, ErrorMapper.toAppException(IOException("Canceled")))
        val other = IOException("reset")
        assertSame(other, ErrorMapper.toAppException(other))
    }

    @Test
    fun cartTotalsKeepExactAmounts() {
        val cart = moshi.adapter(CartDetailsResponse::class.java).fromJson(
            """{"cart":{"id":"cart-1","totals":{"subtotal":"199.90","total":"174.93",
                |"discountPrivilege":{"totalDiscount":"24.97"}}}}""".trimMargin()
        )!!.toCartDetailsModel()
        // Amounts arrive as strings and are compared as BigDecimal, whose equals also checks
        // scale, so 199.90 must keep its trailing zero.
        assertEquals(BigDecimal("199.90"), cart.totals?.subtotal)
        assertEquals(BigDecimal("174.93"), cart.totals?.total)
        // totalDiscount in the JSON surfaces as discount on the model.
        assertEquals(BigDecimal("24.97"), cart.totals?.discountPrivilege?.discount)
    }

    @Test
    fun storeHoursKeepEachServiceAndDay() {
        val store = StoreDetailMapper.toStoreDetailModel(
            moshi.adapter(StoreDetailResponse::class.java).fromJson(
                """{"store":{"id":"s-1","name":"Ayala","isAvailable":true,"openingHours":{
                    |"pickup":{"mon":{"open24h":false,"overnight":true,"periods":[{"startTime":"18:00:00","endTime":"02:00:00"}]}},
                    |"delivery":{"sun":{"open24h":true,"overnight":false,"periods":[]}}}}}""".trimMargin()
            )!!
        )
        val pickupMonday = store.openingHours?.pickup?.mon
        // The overnight flag is taken from the JSON. The period runs from 18:00 past midnight to
        // 02:00, and both times are kept as given.
        assertEquals(true, pickupMonday?.isOvernight)
        assertEquals(LocalTime.of(18, 0), pickupMonday?.periods?.single()?.startTime)
        assertEquals(LocalTime.of(2, 0), pickupMonday?.periods?.single()?.endTime)
        assertEquals(true, store.openingHours?.delivery?.sun?.isOpen24h)
        // The JSON has no dineIn entry, so it maps to null.
        assertNull(store.openingHours?.dineIn)
    }
}
