/*
 * Checks PreferencesRepository over a real preferences DataStore backed by a temporary file. A
 * fresh store reads as defaults, and each updateAppPreferences call writes only the fields it
 * sets, leaving the rest as stored. Each update is collected before the next step, since only
 * collecting it applies the write.
 */
package app.data.repository

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dalnotec.template.core.model.UpdateAppPreferencesModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: the Android DataStore reads android.os.Build when it writes. */
@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun absentKeysReadAsDefaultsAndAnUpdateKeepsWhatItLeavesNull() = runTest {
        // The DataStore runs on its own IO scope with a SupervisorJob, outside runTest's
        // scheduler. The scope is cancelled at the end of the test.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val repository = PreferencesRepository(
            PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "app.preferences_pb") }
        )

        val fresh = repository.appPreferences.first()
        assertTrue(fresh.isFirstTimeLaunch)
        assertFalse(fresh.isNotificationPermissionShown)
        // With no keys stored yet, isFirstTimeLaunch reads as true and the counters read as zero.
        assertEquals(0, fresh.numberOfAppOpens)

        repository.updateAppPreferences(UpdateAppPreferencesModel(isFirstTimeLaunch = false, numberOfAppOpens = 3)).collect()
        // This update sets only numberOfSuccessfulOrders, so isFirstTimeLaunch and
        // numberOfAppOpens from the first update must survive it.
        repository.updateAppPreferences(UpdateAppPreferencesModel(numberOfSuccessfulOrders = 1)).collect()

        val stored = repository.appPreferences.first()
        assertFalse(stored.isFirstTimeLaunch)
        assertEquals(3, stored.numberOfAppOpens)
        assertEquals(1, stored.numberOfSuccessfulOrders)
        scope.cancel()
    }
}
