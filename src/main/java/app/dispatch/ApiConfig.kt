package app.dispatch

/**
 * The backend settings: brand, base URLs, OAuth client credentials and the HTTP cache and pinning
 * options. [app.secrets.SecretsConfig] reads them from secrets-config.properties.
 */
interface ApiConfig {
    val brandCode: String

    /** Base of the brand and country URLs; ends with "/". */
    val baseUrl: String

    /** Base of the brand-wide ("global") URL; ends with "/". */
    val globalBaseUrl: String

    /** Pins for the base URL's host ("sha256/…"); null or empty turns pinning off. */
    val certificatePins: List<String>?

    /** HTTP cache size in MB; null takes the default. */
    val cacheSizeMb: Int?

    val clientId: String

    val clientSecret: String
}
