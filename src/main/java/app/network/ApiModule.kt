/*
 * Builds Retrofit instances, converter factories and API services through stateless factory
 * functions in a companion object. Base URL strings from ApiConfig are extended by buildBaseUrl
 * with brand and country path segments. Most instances get literal placeholders in those segments,
 * while the global instance gets a real brand code and the fixed segment "global". Every Retrofit
 * builder gets both the Moshi converter factory and a JSON query converter made from that same
 * Moshi factory. The finished Retrofit objects are then passed to the provide*Api functions or to
 * provideApiDataSource.
 */
package app.network

import app.dispatch.ApiConfig
import network.converter.JsonQueryConverterFactory
import app.status.BaseUrlUpdater
import app.status.ConverterFactories
import app.status.RetrofitBuilderProvider
import app.status.RetrofitServiceFactory
import com.squareup.moshi.Moshi
import network.api.CountryApi
import network.api.ShopApi
import network.api.StoreApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Provides the Retrofit instances, converter factories and API services.
 */
abstract class ApiModule {
    companion object {
        /**
         * Literal placeholder segments that buildBaseUrl uses when it is called without arguments;
         * they end up in the Retrofit base URL exactly as written.
         */
        private const val BASE_URL_TEMPLATE_BRAND = "[brandCode]"
        private const val BASE_URL_TEMPLATE_COUNTRY = "[countryCode]"
        /**
         * Appends brandCode and countryCode as two path segments, each followed by a slash, so the
         * result always ends with "/". Nothing is inserted before brandCode, so the receiver must
         * already end with its own slash. For example, "B/".buildBaseUrl() gives
         * "B/[brandCode]/[countryCode]/".
         */
        fun String.buildBaseUrl(
            brandCode: String = BASE_URL_TEMPLATE_BRAND,
            countryCode: String = BASE_URL_TEMPLATE_COUNTRY
        ): String {
            return this + brandCode + "/" + countryCode + "/"
        }

        fun getBaseUrl(apiConfig: ApiConfig): String {
            return apiConfig.baseUrl
        }

        fun getGlobalBaseUrl(apiConfig: ApiConfig): String {
            return apiConfig.globalBaseUrl
        }

        /**
         * Gives both Retrofit instances, together with the unexpanded base URL and the brand code,
         * to a BaseUrlUpdater and returns it as a RetrofitDynamicBaseUrlBinder.
         */
        fun provideApiDataSource(
            authorizedRetrofit: Retrofit,
            unauthorizedRetrofit: Retrofit,
            baseUrl: String,
            brandCode: String
        ): RetrofitDynamicBaseUrlBinder {
            return BaseUrlUpdater(authorizedRetrofit, unauthorizedRetrofit, baseUrl, brandCode)
        }

        fun provideAuthorizedApi(retrofit: Retrofit): StoreApi {
            return RetrofitServiceFactory.createAuthorizedService(retrofit)
        }

        fun provideUnauthorizedApi(retrofit: Retrofit): ShopApi {
            return RetrofitServiceFactory.createCatalogService(retrofit)
        }

        /**
         * Expands the base URL with the placeholder segments. It is built the same way as
         * createAuthorizedRetrofit, so the two results differ only in the OkHttpClient and
         * factories the caller passes in.
         */
        fun createDefaultRetrofit(
            baseUrl: String,
            okHttpClient: OkHttpClient,
            moshiConverterFactory: MoshiConverterFactory,
            jsonQueryConverterFactory: JsonQueryConverterFactory
        ): Retrofit {
            val finalBaseUrl = baseUrl.buildBaseUrl()
            return RetrofitBuilderProvider.createRetrofitBuilder(
                baseUrl = finalBaseUrl,
                okHttpClient = okHttpClient,
                converterFactory = moshiConverterFactory,
                jsonQueryConverter = jsonQueryConverterFactory
            ).build()
        }

        fun createAuthorizedRetrofit(
            baseUrl: String,
            okHttpClient: OkHttpClient,
            moshiConverterFactory: MoshiConverterFactory,
            jsonQueryConverterFactory: JsonQueryConverterFactory
        ): Retrofit {
            val finalBaseUrl = baseUrl.buildBaseUrl()
            return RetrofitBuilderProvider.createRetrofitBuilder(
                baseUrl = finalBaseUrl,
                okHttpClient = okHttpClient,
                converterFactory = moshiConverterFactory,
                jsonQueryConverter = jsonQueryConverterFactory
            ).build()
        }

        /**
         * Fills in the real brand code and "global" instead of placeholders. For example, base
         * "B/" with brand "xx" gives "B/xx/global/".
         */
        fun createGlobalRetrofit(
            baseUrl: String,
            brandCode: String,
            okHttpClient: OkHttpClient,
            moshiConverterFactory: MoshiConverterFactory,
            jsonQueryConverterFactory: JsonQueryConverterFactory
        ): Retrofit {
            val finalBaseUrl = baseUrl.buildBaseUrl(brandCode, "global")
            return RetrofitBuilderProvider.createRetrofitBuilder(
                baseUrl = finalBaseUrl,
                okHttpClient = okHttpClient,
                converterFactory = moshiConverterFactory,
                jsonQueryConverter = jsonQueryConverterFactory
            ).build()
        }

        fun provideGlobalApi(retrofit: Retrofit): CountryApi {
            return RetrofitServiceFactory.createOrderService(retrofit)
        }

        fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
            return ConverterFactories.createMoshiConverterFactory(moshi)
        }

        /**
         * Wraps the Moshi converter factory, so provideMoshiConverterFactory has to produce that
         * factory before this function can be called.
         */
        fun provideJsonQueryConverterFactory(converterFactory: MoshiConverterFactory): JsonQueryConverterFactory {
            return ConverterFactories.createJsonQueryConverter(converterFactory)
        }
    }
}
