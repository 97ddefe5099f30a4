/*
 * Checks that CachedContentRepositoryImpl stores a promo code only once the flow returned by
 * saveCachedPromoCode is collected, and that saving null clears it again.
 */
package app.data.repository

import com.dalnotec.template.core.model.CachedPromoCodeModel
import home.state.HomeScreenState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric, like every coroutine test here: kotlinx.coroutines initialises android.os.Build, which only the sandbox provides. */
@RunWith(RobolectricTestRunner::class)
class CachedContentRepositoryImplTest {
    @Test
    fun promoCodeIsStoredWhenTheSaveIsCollectedAndReadBackUntilCleared() = runTest {
        val repository = CachedContentRepositoryImpl(HomeScreenState())
        val promo = CachedPromoCodeModel(listOf("WELCOME10"), shouldBeApplied = true, isFromUniversalLink = false)

        // This call only builds the save flow. The next assertion shows that nothing is stored
        // until collect runs.
        val save = repository.saveCachedPromoCode(promo)
        assertNull(repository.getCachedPromoCodes().first())
        save.collect()
        assertEquals(promo, repository.getCachedPromoCodes().first())

        // Saving null empties the cache, so the read that follows returns null again.
        repository.saveCachedPromoCode(null).collect()
        assertNull(repository.getCachedPromoCodes().first())
    }
}
