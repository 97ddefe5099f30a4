package app.secrets

/**
 * A developer's override of the brand, API URL and client credentials; when one is bound,
 * [SecretsConfig] takes these values instead of the file's.
 */
class DeveloperSetting(
    val brandCode: String,
    val apiUrl: String,
    val clientId: String,
    val clientSecret: String,
)
