package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import java.io.File
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/**
 * The start: the backend stand-in on the port of the app's BASE_API_URL (before MainApplication, whose
 * consent SDK asks it at once), then MainApplication and MainActivity under Robolectric, then the steps
 * of -Dsteps, one after another, separated by "|":
 *
 *     tap:TEXT            click the first control showing TEXT (where none does, the first node showing it)
 *     touch:X,Y           tap the screen at X,Y dp from its top left (a control that shows no text)
 *     scroll:TEXT         scroll the screen's list until the item showing TEXT is laid out
 *     type:LABEL=VALUE    replace the text of the field whose label (or text) is LABEL
 *     code:EMAIL          type the last one-time code that the backend stand-in sent to EMAIL into the first field
 *     back                press back: a dialog or sheet that shows is closed, else the screen goes back
 *     grant:PERMISSION    grant android.permission.PERMISSION, as the user would in the system dialog
 *     location:LAT,LNG,CC location is on, the device's GPS keeps reporting that place and its
 *                         geocoder names country CC there (none without CC)
 *     wait:SECONDS        let the app and the backend work for that long
 *     webpage             the web view on screen loads its page, whose redirect the app's client reads
 *     picture             the photo picker that the app opened answers with a plain picture
 *     card:TOKEN          the payment vault's card screen answers with the entered card's TOKEN
 *
 * The screen is a phone's, 411x891 dp.
 * After the launch and after each step it prints the texts on screen and each activity that the app
 * started over it ("[started CLASS]": the consent SDK's Consent Manager on a first launch), and saves a
 * screenshot as target/start/NN-step.png. -Dlink=URI opens the activity with that link (a deep link),
 * -Dorder=ID with a push's order extra. Run (from the project's root):
 * mvn -B -pl app -am test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dsteps='wait:3|tap:Next'
 * (the README's Start gives the steps of a first launch's onboarding, of a new user's first order and of a card added).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    companion object {
        private var backend: BackendServer? = null

        @BeforeClass @JvmStatic
        fun startBackend() {
            AndroidKeyStoreStandIn.install()
            backend = startBackendOnAppPort()
            println("backend stand-in at ${backend!!.url}")
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend?.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val activityClass = Class.forName("com.rensavel.ui.MainActivity") as Class<ComponentActivity>

    private val scenario = ActivityScenarioRule<ComponentActivity>(launchIntent())

    @get:Rule
    val compose = AndroidComposeTestRule(scenario) { rule ->
        var activity: ComponentActivity? = null
        rule.scenario.onActivity { activity = it }
        activity!!
    }

    private val outDir = File(System.getProperty("start.dir") ?: "target/start").apply { mkdirs() }

    private fun launchIntent(): Intent {
        val intent = Intent(ApplicationProvider.getApplicationContext(), activityClass)
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        System.getProperty("order")?.takeIf { it.isNotBlank() }?.let {
            intent.putExtra("order", """{"id":"$it"}""")
        }
        return intent
    }

    @Test
    fun start() {
        val steps = System.getProperty("steps").orEmpty().split("|").map { it.trim() }.filter { it.isNotEmpty() }
        settle(2_000)
        report(0, "launch")
        steps.forEachIndexed { index, step ->
            perform(step)
            report(index + 1, step)
        }
    }

    private fun perform(step: String) {
        val name = step.substringBefore(":").trim()
        val argument = step.substringAfter(":", "").trim()
        when (name) {
            "tap" -> compose.onAllNodes(hasText(argument) and hasClickAction()).let { controls ->
                if (controls.fetchSemanticsNodes().isNotEmpty()) controls[0] else compose.onAllNodesWithText(argument, useUnmergedTree = true)[0]
            }.performClick()
            "type" -> {
                val label = argument.substringBefore("=")
                compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0]
                    .performTextReplacement(argument.substringAfter("="))
            }
            "touch" -> argument.split(",").map { it.trim().toFloat() }.let { (x, y) ->
                compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(x.dp.toPx(), y.dp.toPx())) }
            }
            "scroll" -> check(compose.scrollListTo(argument)) { "no list on screen holds '$argument'" }
            "code" -> compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(backend!!.lastOtp(argument) ?: error("no code sent to $argument"))
            "back" -> compose.runOnUiThread {
                ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.onBackPressed()
                    ?: compose.activity.onBackPressedDispatcher.onBackPressed()
            }
            "grant" -> shadowOf(compose.activity.application).grantPermissions("android.permission.$argument")
            "location" -> compose.runOnUiThread {
                val parts = argument.split(",").map { it.trim() }
                DeviceGeocoder.countryCode = parts.getOrNull(2)
                gpsFix = Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = parts[0].toDouble()
                    longitude = parts[1].toDouble()
                }
                shadowOf(compose.activity.getSystemService(LocationManager::class.java)).apply {
                    setLocationEnabled(true)
                    setProviderEnabled(LocationManager.GPS_PROVIDER, true)
                }
                reportFix()
            }
            "wait" -> settle((argument.toDoubleOrNull() ?: 1.0).times(1000).toLong())
            "webpage" -> compose.runOnUiThread { loadPage(findWebView(compose.activity.window.decorView) ?: error("no web view on screen")) }
            "picture" -> compose.runOnUiThread { answerStartedScreen(compose.activity, pictureAnswer(compose.activity)) }
            "card" -> compose.runOnUiThread { answerStartedScreen(compose.activity, cardAnswer(argument)) }
            else -> error("unknown step '$step' (tap:TEXT, touch:X,Y, scroll:TEXT, type:LABEL=VALUE, code:EMAIL, back, grant:PERMISSION, location:LAT,LNG,CC, wait:SECONDS, webpage, picture, card:TOKEN)")
        }
        settle(500)
    }

    private var gpsFix: Location? = null

    /** The device's GPS reports its place again, as it keeps doing while location is on. */
    private fun reportFix() = gpsFix?.let { fix ->
        fix.time = System.currentTimeMillis()
        shadowOf(compose.activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(fix))
    }

    /** Runs the main looper while the backend answers on its own threads; the compose clock moves on with the time. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            compose.waitForIdle()
            Thread.sleep(50)
            compose.mainClock.advanceTimeBy(50)
            reportFix()
        } while (System.currentTimeMillis() < end)
        compose.waitForIdle()
    }

    private fun report(index: Int, step: String) {
        val texts = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }
        println("== ${"%02d".format(index)} $step")
        texts.forEach { println("   $it") }
        generateSequence { shadowOf(compose.activity.application).nextStartedActivity }
            .forEach { println("   [started ${it.component?.className}]") }
        val file = File(outDir, "%02d-%s.png".format(index, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        screenshot(compose.activity, file)
        println("   [screenshot ${file.path}]")
    }

    private fun texts(node: SemanticsNode): List<String> {
        val own = node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[field] $it") }
            ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        return own + node.children.flatMap { texts(it) }
    }

    private fun screenshot(activity: Activity, file: File) {
        compose.runOnUiThread {
            val view = activity.window.decorView
            if (view.width == 0 || view.height == 0) return@runOnUiThread
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
