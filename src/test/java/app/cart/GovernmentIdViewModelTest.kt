/*
 * Checks that GovernmentIdViewModel keeps its selected ID type in step with which of its two card
 * lists still hold entries. It also checks that buildUpdateModel mirrors those lists and returns
 * null once both are empty.
 */
package app.cart

import androidx.lifecycle.SavedStateHandle
import app.dispatch.DispatchersProviderImpl
import com.dalnotec.template.core.model.GovernmentIssuedIdType.PWD
import com.dalnotec.template.core.model.GovernmentIssuedIdType.SENIOR_CITIZEN
import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel.GovernmentIssuedId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GovernmentIdViewModelTest {
    /**
     * Both dagger.Lazy arguments throw when resolved, so the test fails if any step here reaches
     * the upload or image dependency. SavedStateHandle starts empty.
     */
    private val viewModel = GovernmentIdViewModel(
        DispatchersProviderImpl(),
        dagger.Lazy { throw AssertionError("no upload") },
        dagger.Lazy { throw AssertionError("no image") },
        SavedStateHandle(),
    )

    /**
     * The card id and name are set before addCurrentId because the add records whatever values the
     * view model holds at that moment.
     */
    private fun add(type: com.dalnotec.template.core.model.GovernmentIssuedIdType, cardId: String) {
        viewModel.setCardId(cardId)
        viewModel.setName("Ana Reyes")
        viewModel.addCurrentId(type)
    }

    @Test
    fun theActiveCardTypeFollowsTheListsThatStillHoldCards() {
        add(SENIOR_CITIZEN, "SC-1")
        add(PWD, "PWD-1")

        // After SC-1 and then PWD-1 are added, the type added last is the selected one.
        assertEquals(PWD, viewModel.selectedType.value)
        val model = viewModel.buildUpdateModel()!!
        assertEquals(PWD, model.selectedType)
        // The third value is expected to be empty because add sets only the card id and the name.
        assertEquals(listOf(GovernmentIssuedId("SC-1", "Ana Reyes", "")), model.seniorCitizens)
        assertEquals(listOf(GovernmentIssuedId("PWD-1", "Ana Reyes", "")), model.pwds)

        // Removing the only PWD entry empties that list, so the selection falls back to the type
        // whose list still holds a card.
        viewModel.removeId(PWD, viewModel.pwdIds.value.single())
        assertEquals(SENIOR_CITIZEN, viewModel.selectedType.value)

        viewModel.removeId(SENIOR_CITIZEN, viewModel.seniorCitizenIds.value.single())
        // With both lists empty no type remains, and buildUpdateModel returns null rather than an
        // empty model.
        assertNull(viewModel.selectedType.value)
        assertNull(viewModel.buildUpdateModel())
    }
}
