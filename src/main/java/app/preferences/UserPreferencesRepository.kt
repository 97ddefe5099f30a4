/*
 * Stores the user's last fulfillment method, saved address id and active cart id, plus a map from
 * product id to category id lists, as strings in a Preferences DataStore. The observe methods map
 * dataStore.data to typed values. A read IOException becomes empty preferences, so readers get
 * defaults (null, empty string or empty map) instead of failing. The save and clear methods return
 * cold flows: the edit runs only when a caller collects, then one Unit is emitted, and failures
 * are logged and rethrown. The category update reads the current map once, merges the new entry,
 * serializes the whole map to JSON and writes it back.
 */
package app.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalnotec.template.core.model.FulfillmentMethod
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transform
import logging.AppLogger
import app.repository.RelatedProductRepository
import app.status.MoshiProvider

class UserPreferencesRepository(private val dataStore: DataStore<Preferences>) : RelatedProductRepository {
    /**
     * Get user last selected fulfillment method
     */
    override fun observeLastFulfillmentMethod() = dataStore.data
        .catch {
            // Only IOException is replaced by emptyPreferences() so observers keep receiving
            // values; any other error is reported and rethrown.
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                AppLogger.e(it)
                throw it
            }
        }.map { preferences ->
            val fulfillmentMethodValue = preferences[PreferenceKeys.fulfillmentMethodKey].orEmpty()
            // A missing key becomes an empty string, which valueOf rejects, so both a missing
            // value and a stored name that matches no constant give null. The match is against the
            // exact constant name, which is what saveFulfillmentMethod writes.
            fulfillmentMethodValue.runCatching { FulfillmentMethod.valueOf(this) }.getOrNull()
        }

    /**
     * Save user last selected fulfillment method
     */
    override fun saveFulfillmentMethod(fulfillmentMethod: FulfillmentMethod) = flow {
        // Nothing is written until the returned flow is collected, so a caller that never collects
        // it never saves.
        dataStore.edit {
            it[PreferenceKeys.fulfillmentMethodKey] = fulfillmentMethod.name
        }
        emit(Unit)
    }.catch {
        AppLogger.e(it)
        throw it
    }

    /**
     * Save user last used saved address id
     */
    override fun saveSavedAddressId(savedAddressId: String) = flow {
        dataStore.edit {
            it[PreferenceKeys.savedAddressIdKey] = savedAddressId
        }
        emit(Unit)
    }.catch {
        AppLogger.e(it)
        throw it
    }

    /**
     * Save user last active cart id
     */
    override fun saveLastActiveCartId(cartId: String) = flow {
        dataStore.edit {
            it[PreferenceKeys.lastActiveCartIdKey] = cartId
        }
        emit(Unit)
    }.catch {
        AppLogger.e(it)
        throw it
    }

    /**
     * An empty list writes nothing and emits Unit at once, so this method cannot clear or empty an
     * existing entry for a product.
     */
    override fun updateProductCategories(productId: String, categoryIdList: List<String>): Flow<Unit> = if (categoryIdList.isEmpty()) {
        flowOf(Unit)
    } else {
        // take(1) uses only the current snapshot: the edit below makes dataStore.data emit again,
        // and without the limit each new emission would rerun this transform and write again.
        observeDayPartingProductMap().take(1).transform { existingList ->
            val existingProductMap: MutableMap<String, List<String>> = existingList.toMutableMap()
            // Any earlier list for the same product is replaced, not merged. For example,
            // {"a":["1"]} updated with "a" and ["2","3"] becomes {"a":["2","3"]}, and other
            // products' entries are kept.
            existingProductMap[productId] = categoryIdList
            val parameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, List::class.java)
            val adapter: JsonAdapter<Map<String, List<String>>> = MoshiProvider.moshi.adapter(parameterizedType)

            val updatedDataToSave = adapter.toJson(existingProductMap)

            // The whole serialized map is written back under one key, overwriting the previous
            // JSON.
            dataStore.edit { prefs ->
                prefs[PreferenceKeys.dayPartingProductMapKey] = updatedDataToSave
            }
            emit(Unit)
        }
    }

    override fun observeDayPartingProductMap(): Flow<Map<String, List<String>>> = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                AppLogger.e(it)
                throw it
            }
        }.map { preferences ->
            val json = preferences[PreferenceKeys.dayPartingProductMapKey]

            // Both a missing key and an empty stored string give an empty map, without trying to
            // parse.
            json.isNullOrEmpty()
                .let { empty ->
                    if (empty) {
                        emptyMap()
                    } else {
                        // Unreadable stored JSON falls back to an empty map
                        runCatching {
                            val parameterizedType = Types.newParameterizedType(Map::class.java, String::class.java, List::class.java)
                            val adapter: JsonAdapter<Map<String, List<String>>> = MoshiProvider.moshi.adapter(parameterizedType)
                            // fromJson can return null, for example on the literal JSON null, so
                            // that case also falls back to an empty map.
                            adapter.fromJson(json) ?: emptyMap()
                        }.getOrDefault(emptyMap())
                    }
                }
        }

    /**
     * Remove saved daypartingProductMap
     */
    override fun clearDayPartingProductMap(): Flow<Unit> = flow {
        dataStore.edit {
            // After removal, observeDayPartingProductMap emits an empty map, because the key is
            // now missing.
            it.remove(PreferenceKeys.dayPartingProductMapKey)
        }
        emit(Unit)
    }.catch {
        AppLogger.e(it)
        throw it
    }

    /**
     * Get user last active cart id
     */
    override fun observeLastActiveCartId() = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                AppLogger.e(it)
                throw it
            }
        }.map { preferences ->
            preferences[PreferenceKeys.lastActiveCartIdKey].orEmpty()
        }

    /**
     * Get user last selected address id
     */
    override fun observeLastUsedSavedAddressId() = dataStore.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                AppLogger.e(it)
                throw it
            }
        }.map { preferences ->
            preferences[PreferenceKeys.savedAddressIdKey].orEmpty()
        }

    /**
     * These key strings are the names the values are stored under, so renaming one leaves
     * previously saved data unread.
     */
    private object PreferenceKeys {
        val savedAddressIdKey = stringPreferencesKey("LAST_USED_SAVED_ADDRESS_ID")
        val fulfillmentMethodKey = stringPreferencesKey("LAST_USED_FULFILLMENT_METHOD")
        val lastActiveCartIdKey = stringPreferencesKey("LAST_ACTIVE_CART_ID")
        val dayPartingProductMapKey = stringPreferencesKey("DAY_PARTING_PRODUCT_MAP")
    }
}
