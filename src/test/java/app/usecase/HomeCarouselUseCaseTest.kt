/*
 * Checks that HomeCarouselUseCase fetches the home carousel from the remote repository only when
 * nothing is cached yet or a refresh is asked for. A counting repository plays the remote side,
 * and a CachedContentRepositoryImpl over a fresh HomeScreenState keeps the cached copy between
 * calls.
 */
package app.usecase

import app.data.repository.CachedContentRepositoryImpl
import app.repository.AppStatusRepository
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.GameSessionModel
import com.dalnotec.template.core.model.HomeCarouselListModel
import com.dalnotec.template.core.model.HomePopularProductModel
import home.state.HomeScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric, like every coroutine test here: kotlinx.coroutines initialises android.os.Build, which only the sandbox provides. */
@RunWith(RobolectricTestRunner::class)
class HomeCarouselUseCaseTest {
    private class CountingHomeRepository(private val carousel: HomeCarouselListModel) : AppStatusRepository {
        var fetches = 0
        /**
         * The count goes up when the flow is collected, not when getHomeCarousel is called, so it
         * counts real fetches.
         */
        override fun getHomeCarousel(): Flow<HomeCarouselListModel> = flow { fetches++; emit(carousel) }
        override fun getPopularProductsByStore(storeId: String, mode: FulfillmentMethod?): Flow<List<HomePopularProductModel>> = TODO()
        override fun createGameSession(): Flow<GameSessionModel> = TODO()
    }

    @Test
    fun fetchesOnlyWhenNothingIsCachedOrARefreshIsAsked() = runTest {
        val carousel = HomeCarouselListModel(carousels = emptyList(), promotions = null)
        val remote = CountingHomeRepository(carousel)
        val useCase = HomeCarouselUseCase(remote, CachedContentRepositoryImpl(HomeScreenState()))

        assertEquals(carousel, useCase.observeHomeCarousel(refresh = false).first())
        assertEquals(1, remote.fetches)
        // The second read without refresh must come from the cache, so the count stays at one.
        assertEquals(carousel, useCase.observeHomeCarousel(refresh = false).first())
        assertEquals(1, remote.fetches)
        // With refresh = true the use case collects again even though a value is cached.
        useCase.observeHomeCarousel(refresh = true).first()
        assertEquals(2, remote.fetches)
    }
}
