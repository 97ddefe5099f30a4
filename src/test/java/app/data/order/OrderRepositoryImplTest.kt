/*
 * Runs OrderRepositoryImpl and OrderListLoader over a real Retrofit ShopApi whose OkHttp client
 * never reaches the network. An interceptor records each Request in sent and answers 200 with
 * canned JSON chosen by path. Each step calls one method and then checks the last recorded
 * request's method, path and query, which pins the endpoint and parameters that the call maps to.
 * The loader in the second test shares the same client, so its requests land in sent too.
 */
package app.data.order

import app.network.ApiModule
import app.status.MoshiProvider
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import network.api.ShopApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import androidx.paging.PagingSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** The order repository over ShopApi; an interceptor answers in place of the backend. */
@RunWith(RobolectricTestRunner::class)
class OrderRepositoryImplTest {
    /**
     * Holds every request in order. The assertions read only the last entry, which belongs to the
     * call just made.
     */
    private val sent = mutableListOf<Request>()

    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        sent += request
        // The body is chosen by path alone: /v1/orders gets a list of two orders, payment-info
        // gets an empty object, and any other path gets the single order o-1.
        val body = when {
            request.url.encodedPath.endsWith("/v1/orders") ->
                """{"orders":[{"id":"o-1","orderStatus":"in_progress"},{"id":"o-2","orderStatus":"completed"}]}"""
            request.url.encodedPath.endsWith("/payment-info") -> "{}"
            else -> """{"order":{"id":"o-1"}}"""
        }
        // The response is built here instead of coming from the network. Attaching the original
        // request lets Retrofit treat it as the reply to that call.
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    private val repository = OrderRepositoryImpl(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:8080/rsv/ph/")
            .client(client)
            .addConverterFactory(ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build()))
            .build()
            .create(ShopApi::class.java)
    )

    @Test
    fun eachOrderCallReachesItsEndpoint() = runTest {
        val ongoing = repository.getOrders(page = 2, pageSize = 10, status = OrderTrackingStatus.Ongoing()).first()
        assertEquals(listOf("o-1", "o-2"), ongoing?.map { it.id })
        // Ongoing is sent as groupStatus=ongoing, and the page and pageSize arguments go out as
        // page and perPage.
        assertEquals("/rsv/ph/v1/orders?page=2&perPage=10&groupStatus=ongoing", sent.last().url.encodedPathAndQuery())

        repository.getOrders(page = 1, pageSize = 25, status = OrderTrackingStatus.All).first()
        // With All, no groupStatus parameter is sent at all.
        assertEquals("/rsv/ph/v1/orders?page=1&perPage=25", sent.last().url.encodedPathAndQuery())

        repository.getOrder("o-1", forceRefresh = true).first()
        // forceRefresh = true appears on the wire as checkPayment=true.
        assertEquals("GET /rsv/ph/v1/orders/o-1?checkPayment=true", sent.last().line())

        // The empty payment-info body makes observeOrder emit null.
        assertNull(repository.observeOrder("o-1").first())
        assertEquals("GET /rsv/ph/v1/orders/o-1/payment-info", sent.last().line())

        repository.observeOrderDetails("o-1").first()
        // By these assertions, observeOrderDetails sends a PATCH to cancel, and observeOrderStatus
        // below sends a PATCH to complete.
        assertEquals("PATCH /rsv/ph/v1/orders/o-1/cancel", sent.last().line())

        repository.observeOrderStatus("o-1").first()
        assertEquals("PATCH /rsv/ph/v1/orders/o-1/complete", sent.last().line())
    }

    @Test
    fun pagedListAsksPageByPageAndReorderPostsTheOrder() = runTest {
        val api = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:8080/rsv/ph/")
            .client(client)
            .addConverterFactory(ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build()))
            .build()
            .create(ShopApi::class.java)
        // The loader gets a page size of 10 and Completed status, with refresh on and store data
        // excluded. It calls api directly, not through the repository.
        val loader = OrderListLoader(api, 10, OrderTrackingStatus.Completed(), refresh = true, includeStoreData = false)

        // A Refresh with a null key loads page 1, as the recorded query shows.
        val first = loader.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("o-1", "o-2"), first.data.map { it.id })
        // With page 1 loaded, nextKey is 2, one past the page just fetched.
        assertEquals(2, first.nextKey)
        assertEquals("/rsv/ph/v1/orders?page=1&perPage=10&groupStatus=completed&includeStoreData=false", sent.last().url.encodedPathAndQuery())
        // refresh = true is sent as the header Cache-Control: no-cache.
        assertEquals("no-cache", sent.last().header("Cache-Control"))

        // Append with key 2 asks for page=2 and keeps every other parameter unchanged.
        loader.load(PagingSource.LoadParams.Append(2, 10, false))
        assertEquals("/rsv/ph/v1/orders?page=2&perPage=10&groupStatus=completed&includeStoreData=false", sent.last().url.encodedPathAndQuery())

        repository.reorder("o-1").first()
        assertEquals("POST /rsv/ph/v1/orders/o-1/re-order", sent.last().line())
    }

    /**
     * Joins the encoded path with its query, when there is one, so that one string comparison
     * covers both.
     */
    private fun okhttp3.HttpUrl.encodedPathAndQuery() = encodedPath + (encodedQuery?.let { "?$it" } ?: "")

    /**
     * Formats a request as its method, a space and then path?query, for the endpoint assertions.
     */
    private fun Request.line() = "$method ${url.encodedPathAndQuery()}"
}
