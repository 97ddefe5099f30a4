/*
 * Creates the OkHttp components of the app's HTTP stack and assembles them into two clients. Small
 * factory functions produce the interceptors for headers, URL templating, empty responses and
 * auth, plus the token authenticator, an optional certificate pinner and a disk cache.
 * createOkHttpClient and createUnauthenticatedOkHttpClient take these objects as parameters and
 * register them in a fixed order. Only the authenticated client gets the auth interceptor and the
 * authenticator, and that authenticator receives the finished client once it is built. Body
 * logging and the NetworkInterceptor from createChuckerInterceptor are added only when the build
 * type is not release.
 */
package app.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import app.dispatch.ApiConfig
import app.dispatch.DispatchersProvider
import app.http.CacheConfig
import app.http.NetworkInterceptor
import app.http.RetentionPeriod
import app.network.interceptors.AuthHeaderInterceptor
import app.network.interceptors.DefaultHeadersInterceptor
import app.network.interceptors.NoContentInterceptor
import app.network.interceptors.UrlTemplateInterceptor
import app.auth.token.TokenAuthenticator
import app.repository.CountryCodeRepositoryContract
import app.usecase.GetAuthStatusUseCase as AuthPreferencesUseCase
import app.usecase.RefreshTokenUseCase
import app.usecase.SetAuthStatusUseCase
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import logging.AppLogger
import useragent.UserAgentProvider

/**
 * Passed to DefaultHeadersInterceptor as networkClientUserAgent in createRequestInterceptor.
 */
private const val OKHTTP_VERSION = "okhttp/4.12.0"
/**
 * Read timeout in seconds, applied to both clients. Connect and write timeouts are not set here,
 * so OkHttp's defaults apply.
 */
private const val DEFAULT_READ_TIMEOUT_SECONDS = 30L

/**
 * Provides and configures the core networking components such as
 * interceptors, the authenticator, the cache and the OkHttpClient.
 */
class NetworkModule {

    fun getAppPackageName(context: Context): String {
        return context.packageName
    }

    /**
     * Returns "Unknown" in two cases: when the package lookup throws NameNotFoundException, which
     * is logged first, and when PackageInfo.versionName is null.
     */
    fun getAppVersionName(context: Context): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.d(e)
            // This return exits the whole function, not just the try expression, so versionName is
            // never assigned in this path.
            return "Unknown"
        }
        return versionName ?: "Unknown"
    }

    /**
     * Creates the [NetworkInterceptor] that is added to non-release builds.
     */
    fun createChuckerInterceptor(context: Context): NetworkInterceptor {
        val config = CacheConfig(context, true, RetentionPeriod.ONE_HOUR)
        return NetworkInterceptor.Builder(context).setConfig(config).setEnabled(true).build()
    }

    fun createCertificatePinner(
        apiConfig: ApiConfig,
        baseUrl: String
    ): CertificatePinner? {
        // Pinning applies only when ApiConfig lists at least one pin. A null or empty list yields
        // null, and both client builders then skip certificatePinner. All pins are bound to the
        // single host parsed from baseUrl.
        return apiConfig.certificatePins?.takeIf { it.isNotEmpty() }?.let { pins ->
            val host = Uri.parse(baseUrl).host.orEmpty()
            CertificatePinner.Builder().add(host, *pins.toTypedArray()).build()
        }
    }

    fun createRequestInterceptor(
        appVersion: String,
        appId: String,
        userAgent: UserAgentProvider
    ): DefaultHeadersInterceptor =
        DefaultHeadersInterceptor(
            appVersion = appVersion,
            appId = appId,
            userAgent = userAgent,
            networkClientUserAgent = OKHTTP_VERSION
        )

    fun createUserAgent(context: Context): UserAgentProvider {
        return UserAgentProvider(context)
    }

    fun createNoContentResponseHandlingInterceptor(): NoContentInterceptor =
        NoContentInterceptor()

    fun createBrandLocalizationInterceptor(
        brandCode: String,
        networkConfigPreferencesRepository: CountryCodeRepositoryContract
    ): UrlTemplateInterceptor =
        UrlTemplateInterceptor(brandCode, networkConfigPreferencesRepository)

    fun createAuthInterceptor(getAuthStatusUseCase: AuthPreferencesUseCase): AuthHeaderInterceptor =
        AuthHeaderInterceptor(getAuthStatusUseCase)

    fun createAuthenticator(
        dispatchersProvider: DispatchersProvider,
        getAuthStatusUseCase: AuthPreferencesUseCase,
        refreshTokenUseCase: RefreshTokenUseCase,
        updateAuthStatusUseCase: SetAuthStatusUseCase
    ): TokenAuthenticator =
        TokenAuthenticator(dispatchersProvider, getAuthStatusUseCase, refreshTokenUseCase, updateAuthStatusUseCase)

    fun createCache(
        context: Context,
        apiConfig: ApiConfig
    ): Cache {
        // The size comes from ApiConfig in megabytes and defaults to 10 when it is absent. The
        // Long factors keep the multiplication in Long, so 10 gives 10,485,760 bytes.
        val cacheSize = (apiConfig.cacheSizeMb ?: 10) * 1024L * 1024L
        val cacheDirectory = File(context.cacheDir, "http_cache")
        return Cache(cacheDirectory, cacheSize)
    }

    /**
     * OkHttp runs application interceptors in the order they are added. The auth header is set
     * first, then default headers, empty-response handling and URL templating. In non-release
     * builds, logging and the Chucker interceptor come last, so they see the request after all
     * earlier changes.
     */
    fun createOkHttpClient(
        requestInterceptor: DefaultHeadersInterceptor,
        brandLocalizationInterceptor: UrlTemplateInterceptor,
        chuckerInterceptor: NetworkInterceptor,
        authInterceptor: AuthHeaderInterceptor,
        noContentResponseHandlingInterceptor: NoContentInterceptor,
        authenticator: TokenAuthenticator,
        pinner: CertificatePinner?,
        cache: Cache
    ): OkHttpClient = OkHttpClient.Builder().apply {
        pinner?.let { certificatePinner(it) }
        cache(cache)
        addInterceptor(authInterceptor)
        addInterceptor(requestInterceptor)
        addInterceptor(noContentResponseHandlingInterceptor)
        addInterceptor(brandLocalizationInterceptor)
        // OkHttp calls the authenticator on 401 responses. After build, the same authenticator
        // receives the finished client through setClient, so it can only be wired up once the
        // client exists.
        authenticator(authenticator)
        // The comparison ignores case, so every build type other than release, such as debug, gets
        // full body logging and the Chucker interceptor.
        if (!BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
            addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
            addInterceptor(chuckerInterceptor)
        }
        readTimeout(DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }.build().also { authenticator.setClient(it) }

    /**
     * Same setup as createOkHttpClient but without AuthHeaderInterceptor and the authenticator.
     * Requests get no header from that interceptor, and 401 responses reach the caller without a
     * token refresh.
     */
    fun createUnauthenticatedOkHttpClient(
        requestInterceptor: DefaultHeadersInterceptor,
        brandLocalizationInterceptor: UrlTemplateInterceptor,
        chuckerInterceptor: NetworkInterceptor,
        noContentResponseHandlingInterceptor: NoContentInterceptor,
        pinner: CertificatePinner?,
        cache: Cache
    ): OkHttpClient = OkHttpClient.Builder().apply {
        pinner?.let { certificatePinner(it) }
        cache(cache)
        addInterceptor(requestInterceptor)
        addInterceptor(noContentResponseHandlingInterceptor)
        addInterceptor(brandLocalizationInterceptor)
        if (!BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
            addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
            addInterceptor(chuckerInterceptor)
        }
        readTimeout(DEFAULT_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }.build()
}
