/*
 * Checks Intent extensions that read deep links and pushes. They pull a promo code from a promos
 * path and detect a login link from the host, path or deep_link_value. They also take a language
 * from the first path segment, or English, and read an order id from the JSON in the "order"
 * extra.
 */
package app.typography

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: Intent, Uri and the JSON parser are Android classes. */
@RunWith(RobolectricTestRunner::class)
class IntentExtTest {

    /**
     * A view intent whose data is the parsed URI, like an opened link.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun promoCodeIsTheLastSegmentOfAPromosLink() {
        assertEquals("SAVE10", link("http://localhost/promos/SAVE10").getPromoCodeFromIntent())
        // A trailing slash does not change the code.
        assertEquals("SAVE10", link("http://localhost/promos/SAVE10/").getPromoCodeFromIntent())
        // A promos path with no segment after it gives no code.
        assertNull(link("http://localhost/promos").getPromoCodeFromIntent())
        assertNull(link("http://localhost/menu/SAVE10").getPromoCodeFromIntent())
        // An intent with no data gives null rather than failing.
        assertNull(Intent().getPromoCodeFromIntent())
    }

    @Test
    fun loginLinkIsFoundInHostPathOrDeepLinkValue() {
        // A custom scheme whose host is "login".
        assertTrue(link("rensavel://login").isLoginLink())
        // "Login" as a path segment matches despite its capital L.
        assertTrue(link("http://localhost/en/Login").isLoginLink())
        // The deep_link_value query parameter alone is enough.
        assertTrue(link("http://localhost/?deep_link_value=login_page").isLoginLink())
        assertFalse(link("http://localhost/en/menu").isLoginLink())
        assertFalse(Intent().isLoginLink())
    }

    @Test
    fun languageIsAValidFirstSegmentElseEnglish() {
        assertEquals("fr", link("http://localhost/fr/promos/SAVE10").getLanguageFromLink())
        // "promos" is not a language, so the fallback is "en".
        assertEquals("en", link("http://localhost/promos/SAVE10").getLanguageFromLink())
        assertEquals("en", Intent().getLanguageFromLink())
    }

    @Test
    fun orderIdComesFromThePushPayloadsOrderExtra() {
        val push = Intent().putExtra("order", """{"id":"A-1042","status":"preparing"}""")
        assertEquals("A-1042", push.getOrderFromIntent().orderId)
        // Invalid JSON still returns a result, with a null id.
        assertNull(Intent().putExtra("order", "not json").getOrderFromIntent().orderId)
        assertNull(Intent().getOrderFromIntent().orderId)
    }
}
