/*
 * Exercises the auth token store and the guest credential store over DataStore files whose
 * serializers encrypt through KeystoreCipher. AndroidKeyStoreStandIn is installed before each test
 * for the cipher to use. The token tests cover a round trip through guest, user and anonymous
 * states, reading an unencrypted file written beforehand, and migrating from SharedPreferences.
 * The guest test covers a credential round trip. Secrets are searched for in the raw file bytes to
 * show they are not stored in readable form.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import org.robolectric.RuntimeEnvironment
import app.crypto.KeystoreCipher
import app.data.repository.AuthPreferencesRepositoryImpl
import app.guest.GuestCredentialsStore
import app.storage.LegacyTokenMigration
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.auth.GuestCredentialsModel
import java.io.File
import keystore.standin.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The token and guest-credential stores: protobuf messages encrypted by the keystore cipher. */
@RunWith(RobolectricTestRunner::class)
class EncryptedDataStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A single scope serves every DataStore in a test and is cancelled after each test, so no
     * store keeps running.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Before
    fun installKeystore() = AndroidKeyStoreStandIn.install()

    @After
    fun stop() = scope.cancel()

    @Test
    fun authStatusIsStoredEncryptedAndReadBackWithItsKind() = runTest {
        val file = File(folder.root, "auth.pb")
        val repository = AuthPreferencesRepositoryImpl(
            DataStoreFactory.create(SettingsSerializer(KeystoreCipher("auth")), scope = scope) { file }
        )
        // A store whose file holds nothing yet reads as Anonymous.
        assertEquals(AuthStatus.Anonymous, repository.observeAuthStatus().first())

        val guest = AuthStatus.Authenticated.AsGuest("access-123", "Bearer", 1_700_000_000L, "refresh-456", null)
        repository.saveAuthStatus(guest).collect()

        // The guest status was saved with a null id token but reads back with an empty one, so
        // null and empty are not told apart once stored.
        assertEquals(guest.copy(idToken = ""), repository.observeAuthStatus().first())
        // ISO_8859_1 maps each byte to exactly one char, so any plaintext token in the file would
        // show up as a substring.
        val onDisk = String(file.readBytes(), Charsets.ISO_8859_1)
        assertFalse(onDisk.contains("access-123"))
        assertFalse(onDisk.contains("refresh-456"))

        // A user status keeps its id token, and each save replaces the kind of status stored
        // before it.
        val user = AuthStatus.Authenticated.AsUser("a", "Bearer", 0L, "r", "id")
        repository.saveAuthStatus(user).collect()
        assertEquals(user, repository.observeAuthStatus().first())

        repository.saveAuthStatus(AuthStatus.Anonymous).collect()
        assertEquals(AuthStatus.Anonymous, repository.observeAuthStatus().first())
    }

    @Test
    fun plainTokensFromBeforeEncryptionAndLegacyPreferencesAreStillRead() = runTest {
        val plain = File(folder.root, "plain.pb")
        // Writes an unencrypted TokenData message straight to the file.
        plain.writeBytes(
            AuthTokenProto.TokenData.newBuilder()
                .setAccessToken("old").setTokenType("Bearer").setExpiresAt(42L).setGuest(true).build()
                .toByteArray()
        )
        val fromPlain = AuthPreferencesRepositoryImpl(
            DataStoreFactory.create(SettingsSerializer(KeystoreCipher("plain")), scope = scope) { plain }
        )
        // The unencrypted bytes are still read. setGuest(true) yields AsGuest, and the fields
        // absent from the message come back as empty strings.
        assertEquals(AuthStatus.Authenticated.AsGuest("old", "Bearer", 42L, "", ""), fromPlain.observeAuthStatus().first())

        val legacy = RuntimeEnvironment.getApplication()
            .getSharedPreferences("legacy-tokens", Context.MODE_PRIVATE)
        // commit writes synchronously, so the values are in place before the migration reads them.
        legacy.edit().putString("ACCESS_TOKEN", "legacy").putString("TOKEN_TYPE", "Bearer")
            .putLong("EXPIRES_AT", 7L).putBoolean("IS_GUEST", false).commit()
        val migrated = AuthPreferencesRepositoryImpl(
            DataStoreFactory.create(
                SettingsSerializer(KeystoreCipher("legacy")),
                migrations = listOf(LegacyTokenMigration(legacy)),
                scope = scope,
            ) { File(folder.root, "legacy.pb") }
        )
        // IS_GUEST false yields AsUser, and the refresh and id tokens, which the legacy
        // preferences lack, read as empty strings.
        assertEquals(AuthStatus.Authenticated.AsUser("legacy", "Bearer", 7L, "", ""), migrated.observeAuthStatus().first())
        // Once the migration has run, the legacy preferences are left empty.
        assertEquals(0, legacy.all.size)
    }

    @Test
    fun guestCredentialsRoundTripThroughTheEncryptedStore() = runTest {
        val file = File(folder.root, "guest.pb")
        val store = GuestCredentialsStore(
            DataStoreFactory.create(PreferencesSerializer(KeystoreCipher("guest")), scope = scope) { file }
        )
        // An empty store yields credentials with both fields empty.
        assertEquals(GuestCredentialsModel("", ""), store.credentials.first())

        store.saveCredentials(GuestCredentialsModel("guest-7@example.com", "s3cret")).collect()

        assertEquals(GuestCredentialsModel("guest-7@example.com", "s3cret"), store.credentials.first())
        assertFalse(String(file.readBytes(), Charsets.ISO_8859_1).contains("s3cret"))
    }
}
