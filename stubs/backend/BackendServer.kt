/**
 * Stand-in for the app's REST backend: serves every endpoint of network.api.StoreApi, ShopApi and
 * CountryApi on 127.0.0.1 with the app's own request/response classes and Moshi configuration, from
 * in-memory state seeded by stubs/backend/seed.json. Started by tests in-process, or on its own by
 * `mvn -B -pl app test-compile exec:java@backend` (port 8080, the app's BASE_API_URL).
 */
package stubs.backend

import app.status.MoshiProvider
import com.dalnotec.template.core.network.response.ErrorResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class HttpError(val status: Int, val code: String, message: String) : RuntimeException(message)

/** An HTML page served under local/ (payment checkout, wallet binding, game sessions, surveys, uploads). */
class Page(val contentType: String, val bytes: ByteArray)

/** [value] (maps and lists, which the typed answers of the routes are not) as a JSON page. */
fun BackendServer.json(value: Any?) = Page("application/json", moshi.adapter(Any::class.java).toJson(value).toByteArray())

class Route(val method: String, val segments: List<String>, val handler: Call.() -> Any?)

class Call(
    val backend: BackendServer,
    private val exchange: HttpExchange,
    private val params: Map<String, String>,
    private val queries: Map<String, List<String>>,
    val bytes: ByteArray,
) {
    val state get() = backend.state

    fun path(name: String): String = params.getValue(name)
    fun query(name: String): String? = queries[name]?.firstOrNull()
    fun queryList(name: String): List<String> = queries[name].orEmpty()
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
    fun localUrl(path: String): String = backend.url + "local/" + path

    inline fun <reified T> body(): T = backend.fromJson(String(bytes), T::class.java)

    /** The session of the bearer token that this stand-in issued and that is still valid; null without one. */
    val session: Session? by lazy { state.session(header("Authorization")) }

    /** The signed-in user (or guest); a missing, unknown or expired token answers 401. */
    val user: User get() = session?.user ?: throw HttpError(401, "unauthorized", "A valid bearer token is needed")

    inline fun <reified T : Enum<T>> enumQuery(name: String): T? = query(name)?.let { backend.enumOf(T::class.java, it) }
}

class BackendServer private constructor(val seed: Seed, port: Int) {
    val moshi: Moshi = MoshiProvider.createMoshiBuilder().build()
    val state = State(seed)
    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The base URL, with a trailing slash, as BASE_API_URL expects it. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        authRoutes()
        catalogRoutes()
        cartRoutes()
        consentSdkRoutes()
        surveySdkRoutes()
        server.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    /** Registers an API endpoint, "GET v1/stores/{storeId}", under the brand and country segments of the base URL. */
    fun api(spec: String, handler: Call.() -> Any?) = local(spec.replaceFirst(" ", " {brand}/{country}/"), handler)

    fun local(spec: String, handler: Call.() -> Any?) {
        val (method, path) = spec.split(" ")
        routes += Route(method, path.split('/'), handler)
    }

    /** The last one-time code sent to the email, for tests. */
    fun lastOtp(email: String): String? = synchronized(state) { state.otps[email.lowercase()]?.code }

    fun stop() = server.stop(0)

    fun <T> fromJson(json: String, type: Class<T>): T =
        try {
            moshi.adapter(type).fromJson(json) ?: throw HttpError(400, "invalid_request", "A JSON body is needed")
        } catch (e: JsonDataException) {
            throw HttpError(400, "invalid_request", e.message ?: "Invalid body")
        } catch (e: JsonEncodingException) {
            throw HttpError(400, "invalid_request", e.message ?: "Invalid body")
        }

    fun <T> enumOf(type: Class<T>, name: String): T =
        moshi.adapter(type).fromJsonValue(name) ?: throw HttpError(400, "invalid_request", "Unknown value $name")

    /** Re-reads [value]'s JSON, with [extra] keys added, as another of the app's classes with the same keys. */
    @Suppress("UNCHECKED_CAST")
    fun <T> convert(value: Any, type: Class<T>, extra: Map<String, Any?> = emptyMap()): T {
        val json = moshi.adapter(Any::class.java).toJsonValue(value) as Map<String, Any?>
        val extraJson = moshi.adapter(Any::class.java).toJsonValue(extra) as Map<String, Any?>
        return moshi.adapter(type).fromJsonValue(json + extraJson)!!
    }

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
        val queries = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) }
            .groupBy({ it.first }, { it.second })
        val bytes = exchange.requestBody.readBytes()
        val (status, contentType, body) = try {
            val (route, params) = match(exchange.requestMethod, segments)
            val result = synchronized(state) { Call(this, exchange, params, queries, bytes).(route.handler)() }
            when (result) {
                null, Unit -> Triple(200, "application/json", ByteArray(0))
                is Page -> Triple(200, result.contentType, result.bytes)
                else -> Triple(200, "application/json", moshi.adapter(result.javaClass).toJson(result).toByteArray())
            }
        } catch (e: HttpError) {
            val error = ErrorResponse(exchange.getRequestHeaders().getFirst("X-Correlation-Id"), e.code, e.message, null)
            // A 204 carries no body.
            val body = if (e.status == 204) ByteArray(0) else moshi.adapter(ErrorResponse::class.java).toJson(error).toByteArray()
            Triple(e.status, "application/json", body)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            Triple(500, "text/plain", e.toString().toByteArray())
        }
        println("${exchange.requestMethod} ${exchange.requestURI} -> $status")
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    private fun match(method: String, segments: List<String>): Pair<Route, Map<String, String>> {
        val candidates = routes.filter { it.segments.size == segments.size }.mapNotNull { route ->
            val params = mutableMapOf<String, String>()
            val matches = route.segments.zip(segments).all { (pattern, segment) ->
                if (pattern.startsWith("{")) params.put(pattern.trim('{', '}'), segment).let { true } else pattern == segment
            }
            if (matches) route to params else null
        }
        // A literal segment wins over a parameter ("stores/by-location" over "stores/{storeId}").
        val found = candidates.filter { it.first.method == method }
            .maxByOrNull { (route, _) -> route.segments.count { !it.startsWith("{") } }
        return found ?: throw if (candidates.isEmpty()) HttpError(404, "not_found", "No such endpoint")
        else HttpError(405, "method_not_allowed", "$method is not served here")
    }

    companion object {
        /** Starts a stand-in on [port] (0: a free one); [BackendServer.url] tells where. */
        fun start(port: Int = 0, seed: Seed = Seed.load()): BackendServer = BackendServer(seed, port)

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8080)
            println("Backend stand-in listening on ${server.url}")
        }
    }
}
