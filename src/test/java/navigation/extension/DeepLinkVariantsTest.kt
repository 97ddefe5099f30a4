/*
 * Checks deepLinkVariants, which turns a route into deep-link patterns for a custom scheme and a
 * web host. The expected list gives the scheme five patterns and the host eight, combining an
 * optional language segment, a doubled route segment and a trailing slash. A second test checks
 * that the patterns come from the route's pattern even after the route has been filled in.
 */
package navigation.extension

import app.navigation.routes.ProductRoute
import app.navigation.routes.StartRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The URI patterns a destination answers to: native scheme or web host, language, value, slash. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkVariantsTest {

    @Test
    fun eachRouteAnswersToThirteenPatternsOfSchemeHostLanguageValueAndSlash() {
        // The scheme is passed without "://" and the host with its protocol.
        val patterns = deepLinkVariants(StartRoute.INSTANCE, "rensavel", "http://localhost").map { it.uriPattern }

        assertEquals(
            listOf(
                "rensavel://start",
                "rensavel://start/",
                "rensavel://start/start",
                "rensavel://{LanguageCodeKey}/start",
                "rensavel://{LanguageCodeKey}/start/start",
                "http://localhost/start",
                "http://localhost/start/",
                "http://localhost/start/start",
                "http://localhost/start/start/",
                "http://localhost/{LanguageCodeKey}/start",
                "http://localhost/{LanguageCodeKey}/start/start",
                "http://localhost/{LanguageCodeKey}/start/",
                "http://localhost/{LanguageCodeKey}/start/start/",
            ),
            patterns
        )
    }

    @Test
    fun patternsComeFromTheRoutePatternEvenAfterTheRouteWasFilledIn() {
        // Filling in the route first must not leak 42 or line-7 into the patterns.
        ProductRoute.withProduct("42", "line-7")

        val patterns = deepLinkVariants(ProductRoute, "rensavel", "http://localhost").map { it.uriPattern }

        // Index 0 is the scheme's first pattern, which holds only the product id placeholder.
        assertEquals("rensavel://products/{ProductIdKey}", patterns[0])
        // Index 10 is the slot of /{LanguageCodeKey}/start/start in the StartRoute list; for
        // products that slot holds the path extended by the line item id.
        assertEquals("http://localhost/{LanguageCodeKey}/products/{ProductIdKey}/{CartLineItemIdKey}", patterns[10])
    }
}
