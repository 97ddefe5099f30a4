/*
 * Checks resultFlow and FlowBuilders.flowRun. A successful block becomes the flow's single value,
 * and exceptions thrown in the block come out of collection as the app's own exception types.
 */
package app.util

import com.dalnotec.template.core.model.ApiException
import com.dalnotec.template.core.model.NoConnectivityException
import com.dalnotec.template.core.model.NoContentResponseException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric, like every coroutine test here: kotlinx.coroutines initialises android.os.Build, which only the sandbox provides. */
@RunWith(RobolectricTestRunner::class)
class FlowBuildersTest {
    @Test
    fun emitsTheCallResultAndTurnsNetworkFailuresIntoAppExceptions() = runTest {
        assertEquals(listOf(42), resultFlow { 42 }.toList())

        // NoContentResponseException comes out as an ApiException that carries HTTP code 204.
        val noContent = runCatching { resultFlow<Unit> { throw NoContentResponseException }.collect() }.exceptionOrNull()
        assertEquals(204, (noContent as ApiException).httpCode)

        // UnknownHostException is mapped to the NoConnectivityException object, and assertSame
        // requires that exact instance.
        val offline = runCatching { FlowBuilders.flowRun<Unit> { throw UnknownHostException() }.collect() }.exceptionOrNull()
        assertSame(NoConnectivityException, offline)
    }
}
