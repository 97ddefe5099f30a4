/*
 * Runs shared Compose components under Robolectric inside ComposeTheme. Nodes are found by text
 * and clicked through the compose rule. Texts come from the app's resources, so the assertions
 * follow whatever those strings hold. Each test records callbacks in local variables and checks
 * them after the interaction. Two tests drive state objects from outside the composition: the
 * toast state and the sticky-header list state. The currency transformation is called directly,
 * with no UI.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.unit.dp
import beldevo.BeldeVoState
import beldevo.StickyHeaderItem
import beldevo.lazyListBeldeVoWithStickyHeader
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.resources.R
import app.store3.CartUiModel
import app.theme.ComposeTheme
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.components.AnnotationPart
import ui.components.AppToast
import ui.components.TimedMessageState
import ui.components.UnavailableLineItemsDialog

/** Shared components rendered inside the app's theme, with the app's strings, plurals and drawables. */
@RunWith(RobolectricTestRunner::class)
class SharedComponentsTest {
    /**
     * Hosts the content and waits for composition to go idle before each find or assertion.
     */
    @get:Rule
    val rule = createComposeRule()

    /**
     * Resolves resource strings the same way the components do.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun errorPlaceholderShowsItsResourceTextsAndImageAndReportsButtonClicks() {
        var retries = 0
        var backs = 0
        rule.setContent {
            ComposeTheme {
                AppErrorPlaceholder(onPrimaryClick = { retries++ }, onSecondaryClick = { backs++ })
            }
        }

        rule.onNodeWithText(context.getString(R.string.error_placeholder_title)).assertIsDisplayed()
        rule.onNodeWithText(context.getString(R.string.error_placeholder_message)).assertIsDisplayed()
        rule.onNodeWithText(context.getString(R.string.error_placeholder_primary_button)).performClick()
        rule.onNodeWithText(context.getString(R.string.error_placeholder_secondary_button)).performClick()
        // Each count is exactly one, so each button reports only to its own callback.
        assertEquals(1, retries)
        assertEquals(1, backs)
    }

    @Test
    fun unavailableItemsDialogCountsItemsWithPluralsAndRemovesThem() {
        var removed = 0
        // One item, plus a copy with id "2", gives two unavailable entries with the same name.
        val item = CartUiModel.LineItem(
            id = "1",
            note = "",
            modifierGroupList = emptyList(),
            price = BigDecimal.TEN,
            product = CartUiModel.LineItem.Product(id = "p", name = "Bruschetta", price = BigDecimal.TEN, variantId = "v"),
            quantity = 1,
        )
        rule.setContent {
            ComposeTheme {
                UnavailableLineItemsDialog(
                    isVisible = true,
                    unavailableLineItemList = listOf(item, item.copy(id = "2")),
                    count = 1,
                    onClickRemove = { removed++ },
                    onDismiss = {},
                )
            }
        }

        // substring = true matches the phrase inside a longer text. The expected numbers are the
        // two list entries and count = 1.
        rule.onNodeWithText("2 of your 1 items is unavailable", substring = true).assertIsDisplayed()
        rule.onNodeWithText("Bruschetta is unavailable", substring = true).assertIsDisplayed()
        // The button label counts the two list entries. One click calls onClickRemove once.
        rule.onNodeWithText("Remove 2 items").performClick()
        assertEquals(1, removed)
    }

    @Test
    fun toastShowsTheMessageUntilDismissed() {
        // State made outside the composition, so the test can show and dismiss messages itself.
        val state = TimedMessageState()
        rule.setContent { ComposeTheme { AppToast(state) } }

        // runOnIdle runs the call on the UI thread once composition is idle.
        rule.runOnIdle { state.showMessage("Saved. Undo", listOf(AnnotationPart("Undo"))) }
        rule.onNodeWithText("Saved. Undo").assertIsDisplayed()

        // waitForIdle after dismiss lets the recomposition finish before checking that the text is
        // gone.
        rule.runOnIdle { state.dismiss() }
        rule.waitForIdle()
        rule.onNodeWithText("Saved. Undo").assertDoesNotExist()
    }

    @Test
    fun tabClickScrollsTheListToThatSectionsHeaderAndSelectsTheTab() {
        // With 20 items per section, as the assertion expects, the list indexes are header 0,
        // items 1–20, header 21 and items 22–41.
        val sections = listOf(StickyHeaderItem(index = 0, count = 20), StickyHeaderItem(index = 1, count = 20))
        lateinit var state: BeldeVoState
        rule.setContent {
            // animateScroll = false makes the scroll jump, so one idle wait is enough.
            state = lazyListBeldeVoWithStickyHeader(stickyHeaderItemList = sections, animateScroll = false)
            // A 300dp list with 40dp rows keeps section 1 off screen at the start.
            LazyColumn(state = state.lazyListState, modifier = Modifier.height(300.dp)) {
                sections.forEachIndexed { section, item ->
                    item { Text("Section $section") }
                    items(item.size) { Text("Item $section.$it", Modifier.height(40.dp)) }
                }
            }
        }

        rule.runOnIdle { state.onTabClick(1) }
        rule.waitForIdle()

        // 21 is the index of section 1's header in the layout above.
        assertEquals(21, state.lazyListState.firstVisibleItemIndex)
        rule.onNodeWithText("Section 1").assertIsDisplayed()
        assertEquals(1, state.selectedTab)
    }

    @Test
    fun selectableGroupsReportTheNewSelection() {
        // Plain variables record what the callbacks report.
        var checked = listOf("Cheese")
        var chosen: String? = null
        rule.setContent {
            ComposeTheme {
                androidx.compose.foundation.layout.Column {
                    AppCheckBoxGroup(
                        items = listOf("Cheese", "Bacon"),
                        selectedItems = checked,
                        itemText = { it },
                        onChangeSelectedItems = { checked = it },
                    )
                    AppRadioButtonGroup(
                        items = listOf("Small", "Large"),
                        selectedItem = chosen,
                        onChangeSelectedItem = { chosen = it },
                        itemText = { it },
                    )
                }
            }
        }

        rule.onNodeWithText("Bacon").performClick()
        // The click on "Bacon" adds it after the existing selection.
        assertEquals(listOf("Cheese", "Bacon"), checked)
        rule.onNodeWithText("Large").performClick()
        assertEquals("Large", chosen)
    }

    @Test
    fun datePickerDialogHandsBackTheShownDate() {
        var picked: LocalDate? = null
        val start = LocalDate.of(2000, 5, 17)
        rule.setContent {
            ComposeTheme {
                AppDatePickerDialog(
                    maxDate = LocalDate.of(2010, 1, 1),
                    minDate = LocalDate.of(1950, 1, 1),
                    primaryButtonText = "Set date",
                    showYearPicker = true,
                    startDate = start,
                    title = "Date of birth",
                    onDismiss = {},
                    onPrimaryClick = { picked = it },
                )
            }
        }

        rule.onNodeWithText("Date of birth").assertIsDisplayed()
        // The year picker shows the start date's year.
        rule.onNodeWithText("2000").assertIsDisplayed()
        rule.onNodeWithText("Set date").performClick()
        // Confirming without changing anything hands back the start date.
        assertEquals(start, picked)
    }

    @Test
    fun currencyFieldShowsTheAmountFormattedAndKeepsTheCursorAfterTheSameDigit() {
        // The regex allows digits with at most two decimals. USD in Locale.US formats with "$" and
        // comma grouping.
        val transformation = CurrencyVisualTransformation(Regex("^\\d+(\\.\\d{0,2})?$"), "USD", 2, 2, Locale.US)

        val whole = transformation.filter(AnnotatedString("1234"))
        // "1234" becomes "$1,234.00".
        assertEquals("$1,234.00", whole.text.text)
        // The cursor after "1" maps to after "$1" (2). The cursor after "12" maps past the comma
        // to 4.
        assertEquals(2, whole.offsetMapping.originalToTransformed(1))
        assertEquals(4, whole.offsetMapping.originalToTransformed(2))
        // Position 3, after "$1,", maps back to 1. Position 9, the end after ".00", maps back to
        // 4, the end of the input.
        assertEquals(1, whole.offsetMapping.transformedToOriginal(3))
        assertEquals(4, whole.offsetMapping.transformedToOriginal(9))

        val fraction = transformation.filter(AnnotatedString("12.5"))
        assertEquals("$12.50", fraction.text.text)
        // After "12." (3), the cursor lands after "$12." (4).
        assertEquals(4, fraction.offsetMapping.originalToTransformed(3))
        // Input that fails the regex is shown unchanged.
        assertEquals("12a", transformation.filter(AnnotatedString("12a")).text.text)
    }
}
