/**
 * The backend stand-in's catalogue endpoints: countries, brand configuration, home carousel,
 * categories, products, stores with distances and time slots, routes and location search.
 */
package stubs.backend

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.network.response.BrandConfigurationResponse
import com.dalnotec.template.core.network.response.CategoryListResponse
import com.dalnotec.template.core.network.response.HomeCarouselListResponse
import com.dalnotec.template.core.network.response.HomePopularProductListResponse
import com.dalnotec.template.core.network.response.LocationListResponse
import com.dalnotec.template.core.network.response.MasterProductDetailsResponse
import com.dalnotec.template.core.network.response.ProductDetailsResponse
import com.dalnotec.template.core.network.response.ProductListResponse
import com.dalnotec.template.core.network.response.ProductResponse
import com.dalnotec.template.core.network.response.RouteResponse
import com.dalnotec.template.core.network.response.StoreDetailResponse
import com.dalnotec.template.core.network.response.StoreListResponse
import com.dalnotec.template.core.network.response.StoreResponse
import com.dalnotec.template.core.network.response.StoreServiceHoursResponse
import com.dalnotec.template.core.network.response.StoreTimeSlotsResponse
import com.dalnotec.template.core.network.response.SupportedCountryListResponse
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Great-circle distance in kilometres. */
fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val a = sin(Math.toRadians(lat2 - lat1) / 2).pow(2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
    return 12742 * asin(sqrt(a))
}

/** 1-based pages; no page or size gives the whole list. */
fun <T> List<T>.page(page: Int?, perPage: Int?): List<T> =
    if (page == null || perPage == null || perPage <= 0) this else drop((page - 1).coerceAtLeast(0) * perPage).take(perPage)

private fun Call.intQuery(name: String) = query(name)?.toIntOrNull()
private fun Call.doubleQuery(name: String) = query(name)?.toDoubleOrNull()

fun StoreDetailResponse.StoreResponse.hoursFor(method: FulfillmentMethod?): StoreServiceHoursResponse? = when (method) {
    FulfillmentMethod.DELIVERY -> openingHours?.delivery
    FulfillmentMethod.PICKUP -> openingHours?.pickup
    FulfillmentMethod.CURBSIDE -> openingHours?.curbside
    FulfillmentMethod.DRIVE_THRU -> openingHours?.driveThru
    FulfillmentMethod.DINE_IN -> openingHours?.dineIn
    null -> null
} ?: serviceHours

fun StoreServiceHoursResponse.isOpen(time: LocalDateTime): Boolean {
    val day = when (time.dayOfWeek!!) {
        DayOfWeek.MONDAY -> mon
        DayOfWeek.TUESDAY -> tue
        DayOfWeek.WEDNESDAY -> wed
        DayOfWeek.THURSDAY -> thu
        DayOfWeek.FRIDAY -> fri
        DayOfWeek.SATURDAY -> sat
        DayOfWeek.SUNDAY -> sun
    } ?: return false
    if (day.isOpen24h == true) return true
    val now = time.toLocalTime()
    return day.periods.orEmpty().any {
        val start = LocalTime.parse(it.startTime ?: return@any false)
        val end = LocalTime.parse(it.endTime ?: return@any false)
        if (end > start) now >= start && now < end else now >= start || now < end
    }
}

fun StoreDetailResponse.StoreResponse.offers(method: FulfillmentMethod) = fulfillmentMethods.orEmpty().any { it.type == method }

private fun Call.storeResponse(store: StoreDetailResponse.StoreResponse, lat: Double?, lng: Double?): StoreResponse {
    val distance = if (lat != null && lng != null && store.latitude != null && store.longitude != null) {
        distanceKm(lat, lng, store.latitude!!, store.longitude!!)
    } else null
    return backend.convert(store, StoreResponse::class.java, mapOf("distance" to distance, "available" to store.availableNow()))
}

fun StoreDetailResponse.StoreResponse.availableNow() = isAvailable != false && hoursFor(null)?.isOpen(LocalDateTime.now()) != false

private fun Call.timeSlots(store: StoreDetailResponse.StoreResponse, method: FulfillmentMethod): List<LocalDateTime> {
    val config = state.seed.brandConfiguration.scheduledOrders
    val delivery = method == FulfillmentMethod.DELIVERY
    val step = (config?.timeSlotsMinutes ?: 15).toLong()
    val minimum = ((if (delivery) config?.deliveryOrderMinimumMinutes else config?.pickupOrderMinimumMinutes) ?: 30).toLong()
    val days = ((if (delivery) config?.deliveryOrderMaxDays else config?.pickupOrderMaxDays) ?: config?.maxDays ?: 1).toLong()
    val hours = store.hoursFor(method) ?: return emptyList()
    val earliest = LocalDateTime.now().plusMinutes(minimum).truncatedTo(ChronoUnit.MINUTES)
    val start = earliest.plusMinutes((step - earliest.minute % step) % step)
    val end = LocalDate.now().plusDays(days).atStartOfDay()
    return generateSequence(start) { it.plusMinutes(step) }.takeWhile { it < end }.filter { hours.isOpen(it) }.toList()
}

private fun List<IndexedValue<ProductDetailsResponse.Product>>.sortedBy(sort: String?) = when (sort?.trimStart('-')) {
    "name" -> sortedBy { it.value.name }
    "price" -> sortedBy { it.value.price }
    else -> this
}.let { if (sort?.startsWith('-') == true) it.reversed() else it }

private fun Call.productList(products: List<IndexedValue<ProductDetailsResponse.Product>>, sort: String?) = ProductListResponse(
    products.sortedBy(sort).page(intQuery("page"), intQuery("perPage"))
        .map { (index, product) -> backend.convert(product, ProductResponse::class.java, mapOf("displayOrder" to index)) }
)

private fun Call.locations(lat: Double?, lng: Double?, radiusMeters: Int?, matches: (LocationListResponse.LocationResponse) -> Boolean) =
    LocationListResponse(
        state.seed.places.filter(matches).map { place ->
            val distance = if (lat != null && lng != null) distanceKm(lat, lng, place.latitude ?: 0.0, place.longitude ?: 0.0) else null
            place.copy(distanceInKm = distance)
        }.filter { radiusMeters == null || it.distanceInKm == null || it.distanceInKm!! * 1000 <= radiusMeters }
            .sortedBy { it.distanceInKm ?: 0.0 }
    )

/** Whether every word of the search query is in the product's name or description. */
private fun Call.matches(product: ProductDetailsResponse.Product): Boolean {
    val words = query("search")?.lowercase()?.split(' ')?.filter { it.isNotBlank() }.orEmpty()
    return words.all { "${product.name} ${product.description}".lowercase().contains(it) }
}

/** Products by how many were ordered, then in catalogue order. */
fun Call.popularProducts(): List<IndexedValue<ProductDetailsResponse.Product>> {
    val ordered = state.orders.values.flatMap { it.cart.lines }.groupBy { it.variantId }.mapValues { (_, lines) -> lines.sumOf { it.quantity } }
    return state.seed.products.withIndex().sortedByDescending { ordered[it.value.baseVariantId] ?: 0 }
}

fun BackendServer.catalogRoutes() {
    api("GET v1/supported-countries") { SupportedCountryListResponse(SupportedCountryListResponse.Value(state.seed.countries)) }
    api("GET v1/brand-configuration") {
        BrandConfigurationResponse(path("brand").uppercase(), path("country").uppercase(), "brand-configuration", state.seed.brandConfiguration)
    }
    api("GET v1/home-carousel") {
        val today = LocalDate.now().toString()
        val current = { items: List<HomeCarouselListResponse.Item>? ->
            items.orEmpty().filter { it.endDate == null || it.endDate!!.take(10) >= today }.sortedBy { it.position ?: 0 }
        }
        HomeCarouselListResponse(current(state.seed.homeCarousel.carousels), current(state.seed.homeCarousel.promotions))
    }
    api("GET v1/stores/{storeId}/popular-products") {
        val store = state.store(path("storeId"))
        enumQuery<FulfillmentMethod>("fulfillmentMethod")?.let { if (!store.offers(it)) throw HttpError(400, "method_not_offered", "$it is not offered here") }
        val categories = state.seed.categories.associateBy { it.id }
        HomePopularProductListResponse(popularProducts().take(6).map { (index, product) ->
            val productCategories = product.categoryIds.orEmpty().mapNotNull { categories[it] }.map { mapOf("id" to it.id, "name" to it.name) }
            backend.convert(product, HomePopularProductListResponse.Product::class.java, mapOf("displayOrder" to index, "categories" to productCategories))
        })
    }
    api("GET v1/categories") {
        val products = state.seed.products
        CategoryListResponse(state.seed.categories.map { category ->
            category.copy(productCount = products.count { category.id in it.categoryIds.orEmpty() })
        }.page(intQuery("page"), intQuery("perPage")))
    }
    api("GET v1/products") {
        val categoryId = query("categoryId")
        productList(state.seed.products.withIndex().filter { (_, product) ->
            matches(product) && (categoryId == null || categoryId in product.categoryIds.orEmpty())
        }, query("sort"))
    }
    api("GET v1/products/{productId}") {
        val product = state.product(path("productId"))
        MasterProductDetailsResponse(backend.convert(product, MasterProductDetailsResponse.Product::class.java, mapOf("displayOrder" to state.seed.products.indexOf(product))))
    }
    api("GET v1/stores/{storeId}/products") {
        state.store(path("storeId"))
        val menuId = query("menuId")
        productList(state.seed.products.withIndex().filter { (menuId == null || menuId in it.value.categoryIds.orEmpty()) && matches(it.value) }, query("sortBy"))
    }
    api("GET v1/stores/{storeId}/products/{productId}") {
        state.store(path("storeId"))
        ProductDetailsResponse(state.product(path("productId")))
    }
    api("GET v1/stores") {
        val lat = doubleQuery("latitude")
        val lng = doubleQuery("longitude")
        val keyword = query("keyword")?.lowercase()
        val methods = queryList("fulfillmentMethods").map { backend.enumOf(FulfillmentMethod::class.java, it) }
        StoreListResponse(state.seed.stores.filter { store ->
            (keyword == null || "${store.name} ${store.location?.address}".lowercase().contains(keyword)) &&
                (methods.isEmpty() || methods.any { store.offers(it) })
        }.map { storeResponse(it, lat, lng) }.sortedBy { it.distance ?: 0.0 }.page(intQuery("page"), intQuery("perPage")))
    }
    api("GET v1/stores/by-location") {
        val method = enumQuery<FulfillmentMethod>("fulfillmentMethod") ?: throw HttpError(400, "invalid_request", "fulfillmentMethod is needed")
        val radiusKm = (state.seed.brandConfiguration.stores?.nearbyStoreMeters ?: 5000) / 1000.0
        StoreListResponse(state.seed.stores.filter { it.offers(method) }
            .map { storeResponse(it, doubleQuery("latitude"), doubleQuery("longitude")) }
            .filter { (it.distance ?: 0.0) <= radiusKm }.sortedBy { it.distance })
    }
    api("GET v1/stores/{storeId}") {
        val store = state.store(path("storeId"))
        StoreDetailResponse(store.copy(isAvailable = store.availableNow()))
    }
    api("GET v1/stores/{storeId}/time-slots") {
        val store = state.store(path("storeId"))
        val method = enumQuery<FulfillmentMethod>("fulfillmentMethod") ?: throw HttpError(400, "invalid_request", "fulfillmentMethod is needed")
        StoreTimeSlotsResponse(if (store.offers(method)) timeSlots(store, method) else emptyList())
    }
    api("GET v1/route") {
        val (startLat, startLng, endLat, endLng) = listOf("startLat", "startLng", "endLat", "endLng").map {
            doubleQuery(it) ?: throw HttpError(400, "invalid_request", "$it is needed")
        }
        // Roads are taken as 1.3 times the straight line, driven at 25 km/h.
        val km = distanceKm(startLat, startLng, endLat, endLng) * 1.3
        RouteResponse("stand-in", km, km / 25 * 3600)
    }
    api("GET v1/locations/nearby") {
        locations(doubleQuery("lat"), doubleQuery("lng"), intQuery("radius") ?: 1000) { true }
    }
    api("GET v1/locations/search") {
        val words = query("query").orEmpty().lowercase().split(' ', ',').filter { it.isNotBlank() }
        val coordinates = query("coordinates")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }
        locations(coordinates?.get(0), coordinates?.get(1), intQuery("radius")) { place ->
            val text = listOf(place.placeName, place.streetAddress, place.municipality, place.city, place.state, place.zipcode).joinToString(" ").lowercase()
            words.all { text.contains(it) }
        }
    }
}
