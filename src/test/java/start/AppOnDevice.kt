package start

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.click
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.StorageModule
import app.resources.R
import com.google.firebase.FirebaseApp
import com.ixmemex.sdk.android.vault.internal.screen.TokenizeCardActivity
import com.rensavel.ui.MainActivity
import java.io.File
import java.net.BindException
import java.net.URI
import java.net.URL
import java.util.Properties
import keystore.standin.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * The app on a device, for a test: the backend stand-in on the port of the app's BASE_API_URL, and
 * MainActivity launched from the app's start by [launch] or brought to the home tab by [toHome].
 * The test plays the device (permissions, GPS fix, geocoder) and the user (tap, type).
 */
class AppOnDevice : TestRule {
    val compose = createEmptyComposeRule()
    lateinit var backend: BackendServer
    private var scenario: ActivityScenario<MainActivity>? = null

    val context: Context get() = ApplicationProvider.getApplicationContext()

    val activity: MainActivity
        get() {
            var current: MainActivity? = null
            scenario!!.onActivity { current = it }
            return current!!
        }

    override fun apply(base: Statement, description: Description): Statement = compose.apply(object : Statement() {
        override fun evaluate() {
            AndroidKeyStoreStandIn.install()
            backend = startBackendOnAppPort()
            try {
                base.evaluate()
            } finally {
                scenario?.close()
                // The app's network settings store outlives the test's application in this JVM.
                runBlocking { StorageModule.provideNetworkConfigStore(context).edit { it.clear() } }
                backend.stop()
                FirebaseApp.clearInstancesForTest()
            }
        }
    }, description)

    /** Opens MainActivity (closing a previous one) and waits until its start routing has left "start". */
    fun launch(intent: Intent = Intent()): MainActivity {
        scenario?.close()
        scenario = ActivityScenario.launch(intent.setClass(context, MainActivity::class.java))
        waitFor("the start routing") { route() != null && route() != "start" }
        return activity
    }

    /** The route of the activity's navigation (the main screen is "main?is_account_deleted=..."). */
    fun route(): String? = activity.navController.currentDestination?.route

    fun grant(vararg permissions: String) = shadowOf(context as android.app.Application).grantPermissions(*permissions)

    private var gpsFix: Location? = null

    /** Location is on, the GPS keeps reporting the place, and the device's geocoder names its country. */
    fun deviceAt(latitude: Double, longitude: Double, countryCode: String) {
        DeviceGeocoder.countryCode = countryCode
        shadowOf(context.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
        gpsFix = Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
        }
        reportFix()
    }

    private fun reportFix() = gpsFix?.let { fix ->
        fix.time = System.currentTimeMillis()
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(fix))
    }

    /**
     * The home tab with the stand-in's nearest store paired, after the onboarding of a first launch:
     * welcome, the pre-location consent (location and notifications allowed, the device at the
     * stand-in's first store), the store near the device found, the pre-notification consent.
     */
    fun toHome(): MainActivity {
        onboard()
        waitForRoute("main")
        waitForText(backend.seed.stores.first().name!!)
        return activity
    }

    /** The onboarding walk of [toHome], up to its last tap. */
    fun onboard() {
        val store = backend.seed.stores.first()
        launch()
        waitForRoute("welcome_message")
        tap(context.getString(R.string.welcome_message_lets_go))
        waitForRoute("pre_location_consent")
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        deviceAt(store.latitude!!, store.longitude!!, store.location!!.country!!)
        tap(context.getString(R.string.pre_location_consent_share_location))
        waitForRoute("pre_notification_consent")
        tap(context.getString(R.string.enableNotifications))
    }

    /** The user answers the system's permission dialog that the app opened last. */
    fun answerPermissionDialog(allow: Boolean) {
        waitFor("a permission dialog") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        if (allow) grant(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        compose.waitForIdle()
    }

    /**
     * From the home tab, logs in as the stand-in's user with [email] the way a user does: the
     * authentication banner, the email, the one-time code that the stand-in issued; back on main.
     */
    fun signIn(email: String) {
        tap(context.getString(R.string.register_or_login))
        waitForRoute("authentication_bottom_sheet")
        press(context.getString(R.string.log_in))
        waitForRoute("login")
        compose.onAllNodes(hasSetTextAction())[0].apply { performTextReplacement(email); performImeAction() }
        waitForRoute("verify_otp")
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(backend.lastOtp(email)!!)
        waitFor("the main screen, the order preferences that the log-in opens closed") {
            if (route()!!.startsWith("order_preferences")) activity.onBackPressedDispatcher.onBackPressed()
            route()!!.startsWith("main")
        }
    }

    /**
     * Runs the app (main looper, stand-in threads) until the condition holds. The compose clock, on which
     * a delay() in a screen's effect waits, moves on with the time waited.
     */
    fun waitFor(what: String, timeoutMillis: Long = 60_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            compose.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "waited ${timeoutMillis / 1000} s for $what; route ${route()}, texts ${texts()}" }
            Thread.sleep(50)
            compose.mainClock.advanceTimeBy(50)
            reportFix()
        }
    }

    fun waitForRoute(prefix: String) = waitFor("route $prefix") { route()?.startsWith(prefix) == true }

    fun shows(text: String): Boolean =
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** The texts on screen, fields' texts included. */
    fun texts(): List<String> = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
            ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()) + node.children.flatMap { texts(it) }

    fun waitForText(text: String) = waitFor("text '$text'") { shows(text) }

    fun tap(text: String) {
        waitForText(text)
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true)[0].performClick()
        compose.waitForIdle()
    }

    /** Replaces the text of the field whose label (or text) shows [label], once it is on screen. */
    fun type(label: String, value: String) {
        val fields = compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))
        waitFor("a field '$label'") { fields.fetchSemanticsNodes().isNotEmpty() }
        fields[0].performTextReplacement(value)
        compose.waitForIdle()
    }

    /**
     * Clicks the control that shows [text] through its click action, exactly unless [substring], once it is
     * enabled: for a control under a bar, on a sheet that slides in, laid out with no size, or that waits for a load.
     */
    fun press(text: String, substring: Boolean = false) {
        val controls = compose.onAllNodes(hasText(text, substring) and hasClickAction() and isEnabled())
        waitFor("an enabled control '$text'") { controls.fetchSemanticsNodes().isNotEmpty() }
        controls[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Opens the More sheet and taps the item of [label]: only the item's round icon, above the label, takes the tap. */
    fun tapMoreItem(label: String) {
        tap(context.getString(R.string.nav_more))
        waitForText(label)
        compose.onAllNodes(hasText(label), useUnmergedTree = true)[0].performTouchInput { click(Offset(centerX, -20.dp.toPx())) }
        compose.waitForIdle()
    }

    /** Taps the icon button (no text of its own) placed by [label] as [where] tells. */
    fun tapIconBy(label: String, scroll: Boolean = false, where: (icon: Rect, label: Rect) -> Boolean) {
        val labelNode = compose.onNode(hasText(label), useUnmergedTree = true).fetchSemanticsNode()
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(label)))
            .filter(SemanticsMatcher("placed by '$label'") { where(it.boundsInRoot, labelNode.boundsInRoot) })
            .onFirst().apply { if (scroll) performScrollTo() }.performClick()
        compose.waitForIdle()
    }

    /** Taps the link [label] inside a sentence (a clickable part of the text), at its middle character. */
    fun tapLink(label: String) {
        val text = compose.onAllNodes(hasText(label, substring = true) and !hasText(label), useUnmergedTree = true).onFirst()
        waitFor("a text linking '$label'") { text.isDisplayed() }
        val layouts = mutableListOf<TextLayoutResult>()
        text.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val middle = layouts[0].layoutInput.text.indexOf(label) + label.length / 2
        text.performTouchInput { click(layouts[0].getBoundingBox(middle).center) }
        compose.waitForIdle()
    }

    /** Taps the screen's terms link and its privacy link (labelled [privacy]), giving the pages that they opened. */
    fun openTermsAndPrivacy(privacy: Int): List<String?> =
        listOf(R.string.termsAndConditions, privacy).map { tapLink(context.getString(it)); openedPage() }

    /** The address of the page that the app opened last (a VIEW: the browser, a custom tab); the started activities are taken. */
    fun openedPage(): String? =
        generateSequence { shadowOf(context as android.app.Application).nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_VIEW }?.dataString

    /**
     * The web view on screen does what the device's engine would: loads its page (the stand-in's page does its
     * work) and follows the page's redirect to its result page, which the app's client reads.
     */
    fun loadWebPage() {
        waitFor("a web view") { findWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        loadPage(findWebView(activity.window.decorView)!!)
        compose.waitForIdle()
    }

    /**
     * From the home tab through the menu tab: [product] added with the [options] tapped (registered as a guest at
     * the first Add where [asGuest]), back on main, and checkout opened from the cart button.
     */
    fun cartToCheckout(product: String, vararg options: String, asGuest: Boolean = false) {
        tap("Menu")
        waitForRoute("store_menu")
        tap(product)
        tap(context.getString(R.string.addActionLabel))
        if (asGuest) tap(context.getString(R.string.registerAsGuest))
        waitForRoute("products")
        options.forEach { tap(it) }
        tap(context.getString(R.string.addActionLabel))
        waitForRoute("store_menu")
        activity.onBackPressedDispatcher.onBackPressed()
        waitForRoute("main")
        waitFor("the cart button") { compose.onAllNodes(hasClickAction() and hasText("1")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasClickAction() and hasText("1"))[0].performClick()
        waitForRoute("checkout")
    }

    /** At checkout: cash from the payment row's list, with the amount handed over, and the order placed. */
    fun placeCashOrder() {
        scrollTo(context.getString(R.string.payment_method))
        tap(context.getString(R.string.payment_method))
        waitForRoute("payment_method_list")
        press(context.getString(R.string.cash))
        val amount = compose.onAllNodes(hasSetTextAction())
        waitFor("the cash amount field") { amount.fetchSemanticsNodes().isNotEmpty() }
        // An amount with cents, which the brand's two decimal places allow.
        amount[0].performTextReplacement("1000.50")
        tap(context.getString(R.string.confirmPayment))
        waitForRoute("checkout")
        press(context.getString(R.string.place_order))
    }

    /** Scrolls the screen's list until the item that shows [text] is laid out. */
    fun scrollTo(text: String) = waitFor("'$text' in the list") { compose.scrollListTo(text) }
}

/** Scrolls the screen's list that holds the item showing [text] to it; false while no list holds it. */
fun SemanticsNodeInteractionsProvider.scrollListTo(text: String): Boolean = onAllNodes(hasScrollAction()).let { lists ->
    lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(text)) }.isSuccess }
}

/** The web view in [view]'s tree, if any. */
fun findWebView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findWebView(group.getChildAt(it)) } }

/** [webView] loads its page as the device's engine would, and hands the page's redirect to the app's client. */
fun loadPage(webView: WebView) =
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirectTo(resultPageOf(shadowOf(webView).lastLoadedUrl)))

/** The user answers the screen that [activity] started for a result last (the photo picker, the vault's card screen). */
fun answerStartedScreen(activity: Activity, result: Intent) {
    val request = shadowOf(activity).nextStartedActivityForResult ?: error("no screen waits for an answer")
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
}

/** The photo picker's answer: a plain picture on the device. */
fun pictureAnswer(context: Context): Intent = Intent().setData(Uri.fromFile(File(context.cacheDir, "picture.png").apply {
    outputStream().use { Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}))

/** The vault's card screen's answer: the token of the card entered. */
fun cardAnswer(token: String): Intent = Intent().putExtra(TokenizeCardActivity.EXTRA_PAYMENT_TOKEN_ID, token)

/** Where the stand-in's page at [pageUrl] redirects once loaded (its result page); loading it does the page's work. */
fun resultPageOf(pageUrl: String): String = Regex("url=([^\"]+)\"").find(URL(pageUrl).readText())!!.groupValues[1]

/** The request that a web view's engine hands to the app's client when a page redirects to [url]. */
fun redirectTo(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * The backend stand-in on the port of the app's BASE_API_URL; a stand-in that another test run on
 * this machine holds there is waited out.
 */
fun startBackendOnAppPort(): BackendServer {
    val settings = Properties()
    AppOnDevice::class.java.classLoader!!.getResourceAsStream("secrets-config.properties")!!.use { settings.load(it) }
    val port = URI(settings.getProperty("BASE_API_URL")).port
    val deadline = System.currentTimeMillis() + 600_000
    while (true) {
        try {
            return BackendServer.start(port)
        } catch (busy: BindException) {
            if (System.currentTimeMillis() > deadline) throw busy
            Thread.sleep(1_000)
        }
    }
}
