/**
 * The backend stand-in's part for the consent SDK's own service (the hosts of
 * consent-sdk-config.properties): the public-IP page, the country and behaviour lookups, the Google
 * consent configuration, consent submissions, and the consent page with its asset manifest.
 */
package stubs.backend

private const val CONSENT_PAGE = """<!DOCTYPE html>
<html><body>
<p>We use cookies and trackers for analytics and advertising.</p>
<button onclick="choose(1)">Accept all</button> <button onclick="choose(0)">Reject all</button>
<script>
function choose(v) {
  var g = v == 1;
  ConsentBridge.saveGTag(JSON.stringify({grantedAdStorage: g, grantedAnalyticsStorage: g, grantedAdUserData: g, grantedAdPersonalization: g}));
  ConsentBridge.saveReports("[1," + v + "," + v + "]", "");
  ConsentBridge.consentsFromWeb(JSON.stringify({"Required Cookies": "1", "Analytics Cookies": String(v), "Advertising Cookies": String(v)}));
}
</script>
</body></html>
"""

fun BackendServer.consentSdkRoutes() {
    val sdk = seed.consentSdk
    // The page shows the seeded address for every caller, while a real public-IP page shows the
    // address the request came from.
    local("GET geolocationweb") {
        Page("text/html", ("<TABLE><TR><TD><CENTER><B><FONT>IP Address</FONT></B></CENTER></TD>" +
            "<TD><CENTER><FONT>${sdk.ipAddress}</FONT></CENTER></TD></TR></TABLE>").toByteArray())
    }
    // Country, state and behaviour come from the seed whatever the caller's address, while a real
    // location lookup depends on it.
    local("GET mobile") {
        json(mapOf("country" to sdk.country, "state" to sdk.state, "behavior" to sdk.behavior,
            "gdprApplies" to (sdk.behavior == "expressed").toString(), "enableTcfOptout" to "false", "defaultCategory" to ""))
    }
    local("GET mobile/behavior") { json(listOf(mapOf("behavior" to sdk.behavior))) }
    local("GET consent-sdk/api/content/{domain}/configs") {
        json(mapOf("domain" to path("domain"), "locale" to query("locale"), "attSupport" to "false",
            "assetBaseUrl" to backend.url + "consent-sdk/assets/", "gcmSettings" to "{}",
            "gcmDefaults" to backend.moshi.adapter(Any::class.java).toJson(sdk.gcmDefaults)))
    }
    local("POST consent-sdk/api/v1/mobile/consents") {
        state.submittedConsents += backend.fromJson(String(bytes), Map::class.java)
        Unit
    }
    local("GET consent-sdk/api/manifest/{domain}") {
        json(listOf(mapOf("domain" to path("domain"), "assets" to listOf(mapOf(
            "name" to "index.html", "link" to backend.url + "consent-sdk/assets/index.html", "lastModified" to "2026-01-01T00:00:00Z")))))
    }
    local("GET consent-sdk/assets/index.html") { Page("text/html", CONSENT_PAGE.toByteArray()) }
}
