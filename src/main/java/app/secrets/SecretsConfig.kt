package app.secrets

import app.dispatch.ApiConfig
import java.io.InputStream
import java.util.Optional
import java.util.Properties

/**
 * SecretsConfig is responsible for reading and storing the configuration
 * from a properties file on the classpath.
 *
 * To use this file, developers must add “secrets-config.properties” in the :app module /resources folder.
 */
internal class SecretsConfig(
    private val devSetting: Optional<DeveloperSetting>
) : ApiConfig {

    // Load all properties from the resource file when constructed
    private val properties: Properties = loadSecretsProperties()

    private fun loadSecretsProperties(): Properties {
        val fileName = "secrets-config.properties"
        val properties = Properties()

        // Attempt to retrieve the file from the resource path
        val inputStream: InputStream? = javaClass.classLoader?.getResourceAsStream(fileName)

        // The resource is read during construction, so a missing file fails creating this object
        // rather than a later property read. A null class loader fails the same way.
        inputStream?.let { stream ->
            stream.use { properties.load(it) }
        } ?: throw IllegalArgumentException("$fileName file not found. " +
                "Please add $fileName in the :app module /resources folder")

        return properties
    }

    /**
     * A present developer setting always takes precedence over the file for brand code, base URL,
     * client id and secret. Without one, a missing key throws NullPointerException on read.
     */
    override val brandCode: String
        get() = if (devSetting.isPresent) {
            devSetting.get().brandCode
        } else {
            properties.getProperty("BRAND_CODE")!!
        }

    override val baseUrl: String
        get() = if (devSetting.isPresent) {
            devSetting.get().apiUrl
        } else {
            properties.getProperty("BASE_API_URL")!!
        }

    /**
     * The brand-wide URL shares the base; only the path segments that ApiModule adds differ.
     */
    override val globalBaseUrl: String
        get() = baseUrl

    /**
     * No trimming is done, so "a, b" gives ["a", " b"]. An absent key gives null.
     */
    override val certificatePins: List<String>?
        get() = properties.getProperty("SSL_CERTIFICATES")?.split(",")

    /**
     * A non-numeric value such as "64MB" gives null, the same as an absent key.
     */
    override val cacheSizeMb: Int?
        get() = properties.getProperty("CACHE_SIZE_IN_MB")?.toIntOrNull()

    override val clientId: String
        get() = if (devSetting.isPresent) {
            devSetting.get().clientId
        } else {
            properties.getProperty("CLIENT_ID")!!
        }

    override val clientSecret: String
        get() = if (devSetting.isPresent) {
            devSetting.get().clientSecret
        } else {
            properties.getProperty("CLIENT_SECRET")!!
        }
}
