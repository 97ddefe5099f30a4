/*
 * Fetches consent configuration and IP-based location data, and posts consent records, through two
 * Retrofit clients that share the SDKService interface but use different base URLs. Both clients
 * are built when the repository is constructed. Each public method only builds a Call and enqueues
 * it. Results reach the caller's Callback asynchronously, and nothing is returned or kept here.
 */
package com.jalbevik.androidmobileconsentsdk.tools

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.model.GetConsentConfigsResponse
import com.jalbevik.androidmobileconsentsdk.model.GetCountryResponse
import com.jalbevik.androidmobileconsentsdk.model.PostConsentedDomainRequest
import okhttp3.ResponseBody
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Properties

/**
 * The SDK's hosts are settings of consent-sdk-config.properties on the class path; a system
 * property of the same name takes their place.
 */
private val hosts = Properties().apply {
    // If the resource is absent, the safe-call chain skips load and leaves the Properties empty.
    // `use` closes the stream after loading.
    SDKRepository::class.java.classLoader?.getResourceAsStream("consent-sdk-config.properties")?.use { load(it) }
}

/**
 * The system property is checked first. If neither source has the name, `!!` throws
 * NullPointerException, so constructing SDKRepository fails when either base URL setting is
 * missing.
 */
internal fun consentSdkSetting(name: String): String = System.getProperty(name) ?: hosts.getProperty(name)!!

@Instrumented
class SDKRepository {
    private val logTag = "ConsentSdk"

    /**
     * Serves getCountryByIP and getIpAddress. The Gson converter turns JSON response bodies into
     * the model types.
     */
    private val consentService: SDKService = Retrofit.Builder()
            .baseUrl(consentSdkSetting("CONSENT_BASE_URL"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SDKService::class.java)

    /**
     * Serves config fetches and consent submission.
     */
    private val mobileConsentService: SDKService = Retrofit.Builder()
            .baseUrl(consentSdkSetting("MOBILE_CONSENT_BASE_URL"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SDKService::class.java)

    fun getConsentConfigs(domain: String,
                          language: String?,
                          state: String?,
                          country: String?,
                          callback: Callback<GetConsentConfigsResponse>)
    {
        // Retrofit leaves out a @Query parameter whose value is null, so absent language, state or
        // country are simply not sent.
        mobileConsentService
            .getConsentConfigs(domain, language, state, country)
            .enqueue(callback)
    }

    fun getCountryByIP(domain: String, ipAddress: String, callback: Callback<GetCountryResponse>) {
        LogInstrumentation.d(logTag, "Get Country by IP $ipAddress")
        consentService
            .getCountryByIP(domain, ipAddress)
            .enqueue(callback)
    }

    fun getIpAddress(callback: Callback<ResponseBody>) {
        LogInstrumentation.d(logTag, "Requesting Public IP Address")
        consentService
            .getIpAddress()
            .enqueue(callback)
    }

    fun submitMobileConsent(request: PostConsentedDomainRequest, callback: Callback<Void>) {
        // The request's fields are copied into a map under these exact key names, which Gson then
        // serializes as the JSON body.
        val requestMap = HashMap<String, Any?>()
        requestMap["consentId"] = request.consentId
        requestMap["country"] = request.country
        requestMap["domains"] = request.domains
        requestMap["entryDate"] = request.entryDate
        requestMap["os"] = request.os
        requestMap["partialIp"] = request.partialIp
        requestMap["sdk"] = request.sdk
        LogInstrumentation.e("Consent Request", "" + requestMap)

        mobileConsentService
            .submitMobileConsent(requestMap)
            .enqueue(callback)
    }
}
