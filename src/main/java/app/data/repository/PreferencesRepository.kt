/*
 * Stores app state and a brand configuration in one preferences DataStore and exposes both as
 * flows. The nested key object gives each stored value its name and type. The two read properties
 * map every DataStore snapshot into AppPreferencesModel or BrandConfigurationModel. The two update
 * methods write a model back inside a single edit transaction. Reads and writes meet only through
 * the keys, so a model field needs a key, a write branch and a read mapping to round-trip. The
 * read flows re-emit on any stored change, and the update flows do nothing until collected.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import logging.AppLogger
import app.util.isNotFalse
import app.util.isTrue
import app.util.orZero
import app.status.MoshiProvider
import com.dalnotec.template.core.model.AppPreferencesModel
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.UpdateAppPreferencesModel
import com.dalnotec.template.core.model.toAnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.toAnalyticsOrderSourceParam
import com.squareup.moshi.Types
import app.repository.AppPreferencesRepository
import java.io.IOException
import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Implements AppPreferencesRepository over a DataStore supplied by the caller. This class keeps no
 * state of its own, so every value it returns comes from the DataStore snapshot at that moment.
 */
class PreferencesRepository(
    private val appPreferencesDataStore: DataStore<Preferences>,
) : AppPreferencesRepository {

    /**
     * The key strings are the identifiers under which values sit on disk, so renaming a string
     * leaves earlier stored data unreachable under the new key. Only Int, Double, String, String
     * set and Boolean values are stored here, so richer model types are converted on every read
     * and write.
     */
    private object PreferenceKeys {
        val firstTimeLaunch: Preferences.Key<Boolean> = booleanPreferencesKey("IS_FIRST_TIME_LAUNCH")
        /**
         * Stored as Int. updateAppPreferences narrows the model's count with toInt before writing,
         * and appPreferences reads a missing key through orZero.
         */
        val numberOfAppOpens = intPreferencesKey("NUMBER_OF_APP_OPENS")
        val numberOfSuccessfulOrders =
            intPreferencesKey("NUMBER_OF_SUCCESSFUL_ORDERS")

        // Permissions
        val firstTimeMapOpen: Preferences.Key<Boolean> = booleanPreferencesKey("IS_FIRST_TIME_MAP_OPEN")
        /**
         * Read as a nullable Boolean, so a key never written arrives at isTrue as null. It is
         * written only when the update model carries a value for it.
         */
        val locationPermissionDeniedPermanently =
            booleanPreferencesKey("IS_LOCATION_PERMISSION_DENIED_PERMANENTLY")
        val notificationPermissionShown =
            booleanPreferencesKey("IS_NOTIFICATION_PERMISSION_SHOWN")

        // App Version
        val skippedAppRecommendedVersion =
            stringPreferencesKey("SKIPPED_APP_RECOMMENDED_VERSION")

        /**
         * Holds the value string of the order source param. appPreferences passes the stored
         * string, or an empty string when unset, to toAnalyticsOrderSourceParam.
         */
        val analyticsOrderSource = stringPreferencesKey("ANALYTICS_ORDER_SOURCE")
        /**
         * Holds the param's screenName rather than a value field. The read path hands that string,
         * or an empty string when unset, to toAnalyticsOrderAgainEntryPointParam.
         */
        val analyticsOrderAgainEntryPoint =
            stringPreferencesKey("ANALYTICS_ORDER_AGAIN_ENTRY_POINT")

        // Feedback
        val feedbackSheetShownTimestamps =
            stringSetPreferencesKey("FEEDBACK_SHEET_SHOWN_TIMESTAMPS")
        val hasFeedbackSheetBeenRated =
            booleanPreferencesKey("HAS_FEEDBACK_SHEET_BEEN_RATED")

        // Brand Configuration
        val cancelableAfterMinutes = intPreferencesKey("CANCELABLE_AFTER_MINUTES")
        /**
         * A nullable Boolean on read, so brandConfiguration returns null, not false, for a value
         * that was never written.
         */
        val showOutOfStockProducts = booleanPreferencesKey("SHOW_OUT_OF_STOCK_PRODUCTS")
        val nearbyStoreMeters = intPreferencesKey("NEARBY_STORE_METERS")
        val nearbySavedAddressMeters = intPreferencesKey("NEARBY_SAVED_ADDRESS_METERS")
        val betaStoreListVersion = intPreferencesKey("BETA_STORE_LIST_VERSION")
        val closingSoonMinutes = intPreferencesKey("CLOSING_SOON_MINUTES")
        /**
         * Stores the enum constant's name. If a stored name no longer matches any
         * FulfillmentMethod constant, brandConfiguration yields null for this field instead of
         * failing.
         */
        val defaultFulfillmentMethod =
            stringPreferencesKey("DEFAULT_FULFILLMENT_METHOD")
        val preparationTimeMinutes = intPreferencesKey("PREPARATION_TIME_MINUTES")
        /**
         * Preferences have no decimal type, so money amounts are kept as Double. They are
         * converted from BigDecimal on write and back to BigDecimal on read.
         */
        val deliveryOrderMaxAmount =
            doublePreferencesKey("DELIVERY_ORDER_MAX_AMOUNT")
        val pickupBufferSeconds = intPreferencesKey("PICKUP_BUFFER_SECONDS")
        val pickupOrderMaxAmount =
            doublePreferencesKey("PICKUP_ORDER_MAX_AMOUNT")
        val pickupOrderFirstSlot =
            intPreferencesKey("PICKUP_ORDER_FIRST_SLOT")
        val pickupOrderLastSlot = intPreferencesKey("PICKUP_ORDER_LAST_SLOT")
        val deliveryOrderFirstSlot =
            intPreferencesKey("DELIVERY_ORDER_FIRST_SLOT")
        val deliveryOrderLastSlot =
            intPreferencesKey("DELIVERY_ORDER_LAST_SLOT")
        val paymentExpirationTimeInSeconds =
            intPreferencesKey("PAYMENT_EXPIRATION_TIME_IN_SECONDS")
        /**
         * Part of the scheduled-order group that brandConfiguration assembles into
         * ScheduledOrders. The pickup and delivery maxDays variants are separate keys and are not
         * derived from this one.
         */
        val maxDays = intPreferencesKey("MAX_DAYS")
        val timeSlotsMinutes = intPreferencesKey("TIME_SLOTS_MINUTES")
        val lastOrderSlot = intPreferencesKey("LAST_ORDER_SLOT")
        val brandCode = stringPreferencesKey("BRAND_CODE")
        val countryCode = stringPreferencesKey("COUNTRY_CODE")
        val pickupOrderMaxDays = intPreferencesKey("PICKUP_ORDER_MAX_DAYS")
        val deliveryOrderMaxDays =
            intPreferencesKey("DELIVERY_ORDER_MAX_DAYS")
        val currencyCode = stringPreferencesKey("CURRENCY_CODE")
        val priceDecimalPlaces = intPreferencesKey("PRICE_DECIMAL_PLACES")
        val smallestCurrencyUnitMultiplier =
            intPreferencesKey("SMALLEST_CURRENCY_UNIT_MULTIPLIER")
        val stripePublishableKey = stringPreferencesKey("STRIPE_PUBLISHABLE_KEY")
        val appLinkAbout = stringPreferencesKey("APP_LINK_ABOUT")
        val appLinkPrivacy = stringPreferencesKey("APP_LINK_PRIVACY")
        val appLinkTermsAndConditions =
            stringPreferencesKey("APP_LINK_TERMS_AND_CONDITIONS")
        val appLinkFaq = stringPreferencesKey("APP_LINK_FAQ")
        val appLinkContact = stringPreferencesKey("APP_LINK_CONTACT")
        val appLinkHelpCenter = stringPreferencesKey("APP_LINK_HELP_CENTER")
        val appLinkCorporateInformation =
            stringPreferencesKey("APP_LINK_CORPORATE_INFORMATION")
        val appLinkNegativeFeedbackForm =
            stringPreferencesKey("APP_LINK_NEGATIVE_FEEDBACK_FORM")
        val appVersionMinRecommended =
            stringPreferencesKey("APP_VERSION_MIN_RECOMMENDED")
        val appVersionMinRequired =
            stringPreferencesKey("APP_VERSION_MIN_REQUIRED")
        val authenticationBaseUrl =
            stringPreferencesKey("AUTHENTICATION_BASE_URL")
        val authenticationOtpCountdownMinutes =
            intPreferencesKey("AUTHENTICATION_OTP_COUNTDOWN_MINUTES")
        val deliveryOrderMinimumMinutes =
            intPreferencesKey("DELIVERY_ORDER_MINIMUM_MINUTES")
        val pickupOrderMinimumMinutes =
            intPreferencesKey("PICKUP_ORDER_MINIMUM_MINUTES")
        /**
         * Holds a JSON array of DayParting objects produced by Moshi, since a list of structured
         * values has no preferences type of its own.
         */
        val dayPartings =
            stringPreferencesKey("DAY_PARTINGS")
        val maxAmountCurbside =
            doublePreferencesKey("MAX_AMOUNT_CURBSIDE")
        val maxAmountDelivery =
            doublePreferencesKey("MAX_AMOUNT_DELIVERY")
        val maxAmountDineIn =
            doublePreferencesKey("MAX_AMOUNT_DINE_IN")
        val maxAmountDriveThru =
            doublePreferencesKey("MAX_AMOUNT_DRIVE_THRU")
        val maxAmountPickup =
            doublePreferencesKey("MAX_AMOUNT_PICKUP")
    }

    /**
     * Every field of the result is nullable. A key that was never written maps to null and no
     * defaults are applied here, so consumers choose their own fallbacks. A fresh model is built
     * for each DataStore emission, so writes to app preferences also cause a re-emission here.
     */
    override val brandConfiguration: Flow<BrandConfigurationModel>
        get() = appPreferencesDataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    // A failed file read becomes an empty snapshot, so collectors receive a model
                    // whose fields are all null instead of an error. The flow then completes,
                    // because catch ends the upstream.
                    emit(emptyPreferences())
                } else {
                    // Any other exception is logged and rethrown, so the collector's flow ends
                    // with that exception.
                    AppLogger.e(exception)
                    throw exception
                }
            }
            .map { preferences ->
                BrandConfigurationModel(
                    authentication = BrandConfigurationModel.Authentication(
                        baseUrl = preferences[PreferenceKeys.authenticationBaseUrl],
                        otpCountdownMinutes = preferences[PreferenceKeys.authenticationOtpCountdownMinutes],
                    ),
                    orders = BrandConfigurationModel.Orders(
                        cancelableAfterMinutes = preferences[PreferenceKeys.cancelableAfterMinutes],
                        defaultFulfillmentMethod = preferences[PreferenceKeys.defaultFulfillmentMethod]
                            ?.let { name ->
                                runCatching {
                                    // valueOf throws for a name with no matching constant, and
                                    // runCatching turns that into null. For example, a stored name
                                    // that no constant of FulfillmentMethod has gives
                                    // defaultFulfillmentMethod = null.
                                    FulfillmentMethod.valueOf(
                                        name,
                                    )
                                }.getOrNull()
                            },
                        deliveryOrderFirstSlot = preferences[PreferenceKeys.deliveryOrderFirstSlot],
                        deliveryOrderLastSlot = preferences[PreferenceKeys.deliveryOrderLastSlot],
                        deliveryOrderMaxAmount = preferences[PreferenceKeys.deliveryOrderMaxAmount]?.let {
                            // Going through toString keeps the Double's short decimal form. For
                            // example, 0.1 becomes BigDecimal 0.1, whereas BigDecimal(0.1) would
                            // hold 0.1000000000000000055511151231257827021181583404541015625.
                            BigDecimal(
                                it.toString(),
                            )
                        },
                        maxAmountCurbside =
                            preferences[PreferenceKeys.maxAmountCurbside]
                                ?.let {
                                    // The five per-method maximums use the same conversion
                                    // independently, so one missing key is null even when the
                                    // others are set.
                                    BigDecimal(
                                        it.toString(),
                                    )
                                },
                        maxAmountDelivery =
                            preferences[PreferenceKeys.maxAmountDelivery]
                                ?.let {
                                    BigDecimal(
                                        it.toString(),
                                    )
                                },
                        maxAmountDineIn =
                            preferences[PreferenceKeys.maxAmountDineIn]
                                ?.let {
                                    BigDecimal(
                                        it.toString(),
                                    )
                                },
                        maxAmountDriveThru =
                            preferences[PreferenceKeys.maxAmountDriveThru]
                                ?.let {
                                    BigDecimal(
                                        it.toString(),
                                    )
                                },
                        maxAmountPickup =
                            preferences[PreferenceKeys.maxAmountPickup]
                                ?.let {
                                    BigDecimal(
                                        it.toString(),
                                    )
                                },
                        paymentExpirationTimeInSeconds = preferences[PreferenceKeys.paymentExpirationTimeInSeconds],
                        pickupBufferSeconds = preferences[PreferenceKeys.pickupBufferSeconds],
                        pickupOrderFirstSlot = preferences[PreferenceKeys.pickupOrderFirstSlot],
                        pickupOrderLastSlot = preferences[PreferenceKeys.pickupOrderLastSlot],
                        pickupOrderMaxAmount = preferences[PreferenceKeys.pickupOrderMaxAmount]?.let {
                            BigDecimal(
                                it.toString(),
                            )
                        },
                        preparationTimeMinutes = preferences[PreferenceKeys.preparationTimeMinutes],
                    ),
                    products = BrandConfigurationModel.Products(
                        showOutOfStockProducts = preferences[PreferenceKeys.showOutOfStockProducts],
                    ),
                    stores = BrandConfigurationModel.Stores(
                        betaStoreListVersion = preferences[PreferenceKeys.betaStoreListVersion],
                        closingSoonMinutes = preferences[PreferenceKeys.closingSoonMinutes],
                        nearbySavedAddressMeters = preferences[PreferenceKeys.nearbySavedAddressMeters],
                        nearbyStoreMeters = preferences[PreferenceKeys.nearbyStoreMeters],
                    ),
                    scheduledOrders = BrandConfigurationModel.ScheduledOrders(
                        maxDays = preferences[PreferenceKeys.maxDays],
                        timeSlotsMinutes = preferences[PreferenceKeys.timeSlotsMinutes],
                        lastOrderSlot = preferences[PreferenceKeys.lastOrderSlot],
                        deliveryOrderMaxDays = preferences[PreferenceKeys.deliveryOrderMaxDays],
                        deliveryOrderMinimumMinutes = preferences[PreferenceKeys.deliveryOrderMinimumMinutes],
                        pickupOrderMaxDays = preferences[PreferenceKeys.pickupOrderMaxDays],
                        pickupOrderMinimumMinutes = preferences[PreferenceKeys.pickupOrderMinimumMinutes],
                    ),
                    brandCode = preferences[PreferenceKeys.brandCode],
                    countryCode = preferences[PreferenceKeys.countryCode],
                    currencyCode = preferences[PreferenceKeys.currencyCode],
                    priceDecimalPlaces = preferences[PreferenceKeys.priceDecimalPlaces],
                    smallestCurrencyUnitMultiplier = preferences[PreferenceKeys.smallestCurrencyUnitMultiplier],
                    stripe = BrandConfigurationModel.Stripe(
                        publishableKey = preferences[PreferenceKeys.stripePublishableKey],
                    ),
                    links = BrandConfigurationModel.Links(
                        about = preferences[PreferenceKeys.appLinkAbout],
                        contact = preferences[PreferenceKeys.appLinkContact],
                        corporateInformation =
                            preferences[PreferenceKeys.appLinkCorporateInformation],
                        faq = preferences[PreferenceKeys.appLinkFaq],
                        helpCenter = preferences[PreferenceKeys.appLinkHelpCenter],
                        negativeFeedbackForm =
                            preferences[PreferenceKeys.appLinkNegativeFeedbackForm],
                        privacy = preferences[PreferenceKeys.appLinkPrivacy],
                        termsAndConditions =
                            preferences[PreferenceKeys.appLinkTermsAndConditions],
                    ),
                    version = BrandConfigurationModel.Version(
                        minRequired = preferences[PreferenceKeys.appVersionMinRequired],
                        minRecommended = preferences[PreferenceKeys.appVersionMinRecommended],
                    ),
                    dayPartings =
                        preferences[PreferenceKeys.dayPartings]?.let {
                            // Types.newParameterizedType carries the full List<DayParting> type,
                            // which the generic argument alone cannot supply at runtime because of
                            // erasure. This parse runs inside map, downstream of catch, so an
                            // exception from fromJson reaches the collector without being logged
                            // or replaced by an empty snapshot. A stored "[]" gives an empty list,
                            // while a key never written gives null.
                            MoshiProvider.moshi
                                .adapter<List<BrandConfigurationModel.DayParting>>(
                                    Types.newParameterizedType(
                                        List::class.java,
                                        BrandConfigurationModel.DayParting::class.java,
                                    ),
                                )
                                .fromJson(it)
                        },
                )
            }

    /**
     * Unlike brandConfiguration, every field here gets a non-null value. Strings and sets fall
     * back through orEmpty and counts through orZero. For booleans, the helper chosen per field
     * decides what an unset key means: isNotFalse for the two first-time flags and isTrue for the
     * rest.
     */
    override val appPreferences: Flow<AppPreferencesModel>
        get() = appPreferencesDataStore.data
            .catch { exception ->
                if (exception is IOException) {
                    // The empty snapshot yields only fallback values, so a failed read looks to
                    // collectors exactly like a store where nothing was ever written.
                    emit(emptyPreferences())
                } else {
                    AppLogger.e(exception)
                    // Rethrowing after logging ends the flow for the collector. This property does
                    // not retry the read.
                    throw exception
                }
            }
            .map { preferences ->
                AppPreferencesModel(
                    isFirstTimeLaunch = preferences[PreferenceKeys.firstTimeLaunch].isNotFalse(),
                    isFirstTimeMapOpen = preferences[PreferenceKeys.firstTimeMapOpen].isNotFalse(),
                    isLocationPermissionDeniedPermanently =
                        preferences[PreferenceKeys.locationPermissionDeniedPermanently].isTrue(),
                    isNotificationPermissionShown =
                        preferences[PreferenceKeys.notificationPermissionShown].isTrue(),
                    skippedAppRecommendedVersion =
                        preferences[PreferenceKeys.skippedAppRecommendedVersion].orEmpty(),
                    numberOfAppOpens = preferences[PreferenceKeys.numberOfAppOpens].orZero(),
                    numberOfSuccessfulOrders = preferences[PreferenceKeys.numberOfSuccessfulOrders].orZero(),
                    feedbackSheetShownTimestamps =
                        preferences[PreferenceKeys.feedbackSheetShownTimestamps].orEmpty(),
                    hasFeedbackSheetBeenRated =
                        preferences[PreferenceKeys.hasFeedbackSheetBeenRated].isTrue(),
                    analyticsOrderSource =
                        preferences[PreferenceKeys.analyticsOrderSource]
                            .orEmpty()
                            .toAnalyticsOrderSourceParam(),
                    analyticsOrderAgainEntryPoint =
                        preferences[PreferenceKeys.analyticsOrderAgainEntryPoint]
                            .orEmpty()
                            .toAnalyticsOrderAgainEntryPointParam(),
                )
            }

    /**
     * Applies a partial update. Each null field of the model leaves its stored value untouched,
     * and all non-null fields are written in one edit transaction, so appPreferences collectors
     * see them together. For example, a model with only numberOfAppOpens = 3 changes that key
     * alone. The returned flow is cold, so no write happens until it is collected, and each
     * collection repeats the write.
     */
    override fun updateAppPreferences(appPreferences: UpdateAppPreferencesModel): Flow<Unit> = flow {
        // edit suspends until the new snapshot is persisted, so the emit below runs only after a
        // successful write.
        appPreferencesDataStore.edit { preferences ->
            appPreferences.isFirstTimeLaunch?.let {
                preferences[PreferenceKeys.firstTimeLaunch] = it
            }
            appPreferences.isFirstTimeMapOpen?.let {
                preferences[PreferenceKeys.firstTimeMapOpen] = it
            }
            appPreferences.isLocationPermissionDeniedPermanently?.let {
                preferences[PreferenceKeys.locationPermissionDeniedPermanently] = it
            }
            appPreferences.isNotificationPermissionShown?.let {
                preferences[PreferenceKeys.notificationPermissionShown] = it
            }
            appPreferences.skippedAppRecommendedVersion?.let {
                preferences[PreferenceKeys.skippedAppRecommendedVersion] = it
            }
            // toInt fits the count into the Int key, whatever numeric type the update model
            // carries.
            appPreferences.numberOfAppOpens?.let {
                preferences[PreferenceKeys.numberOfAppOpens] = it.toInt()
            }
            appPreferences.numberOfSuccessfulOrders?.let {
                preferences[PreferenceKeys.numberOfSuccessfulOrders] = it.toInt()
            }
            // The given set replaces the stored set as a whole. To add one timestamp, the caller
            // must pass the earlier entries plus the new one.
            appPreferences.feedbackSheetShownTimestamps?.let {
                preferences[PreferenceKeys.feedbackSheetShownTimestamps] = it
            }
            appPreferences.hasFeedbackSheetBeenRated?.let {
                preferences[PreferenceKeys.hasFeedbackSheetBeenRated] = it
            }
            appPreferences.analyticsOrderSource?.let {
                // Persists the param's value string, which is the same string appPreferences later
                // passes to toAnalyticsOrderSourceParam.
                preferences[PreferenceKeys.analyticsOrderSource] = it.value
            }
            appPreferences.analyticsOrderAgainEntryPoint?.let {
                // Unlike the order source, this stores screenName, and the read path feeds that
                // string to toAnalyticsOrderAgainEntryPointParam.
                preferences[PreferenceKeys.analyticsOrderAgainEntryPoint] = it.screenName
            }
        }
        // Emitted once, after the edit completes, as the single success signal. If edit throws,
        // nothing is emitted.
        emit(Unit)
    }.catch { exception ->
        AppLogger.e(exception)
        // Logs any failure from upstream, including edit, and rethrows it so the caller still
        // receives it. Exceptions thrown by operators after this catch are not handled here.
        throw exception
    }

    /**
     * Merges a configuration into storage in one edit. Most fields are written only when non-null,
     * so a model missing a section keeps the earlier stored values for it. Three link keys and
     * dayPartings are written in every case, so a missing value there replaces what was stored. As
     * with updateAppPreferences, the flow is cold and each collection writes again.
     */
    override fun updateBrandConfiguration(brandConfigurationModel: BrandConfigurationModel): Flow<Unit> = flow {
        appPreferencesDataStore.edit { preferences ->
            brandConfigurationModel.authentication?.baseUrl?.let { value ->
                preferences[PreferenceKeys.authenticationBaseUrl] = value
            }
            // The ?. chain stops at the first null, so both a null authentication section and a
            // null field inside it skip this write.
            brandConfigurationModel.authentication?.otpCountdownMinutes?.let { value ->
                preferences[PreferenceKeys.authenticationOtpCountdownMinutes] = value.toInt()
            }
            brandConfigurationModel.products?.showOutOfStockProducts?.let { value ->
                preferences[PreferenceKeys.showOutOfStockProducts] = value
            }
            brandConfigurationModel.stores?.nearbyStoreMeters?.let { value ->
                preferences[PreferenceKeys.nearbyStoreMeters] = value.toInt()
            }
            brandConfigurationModel.stores?.nearbySavedAddressMeters?.let { value ->
                preferences[PreferenceKeys.nearbySavedAddressMeters] = value.toInt()
            }
            brandConfigurationModel.stores?.betaStoreListVersion?.let { value ->
                preferences[PreferenceKeys.betaStoreListVersion] = value.toInt()
            }
            brandConfigurationModel.stores?.closingSoonMinutes?.let { value ->
                preferences[PreferenceKeys.closingSoonMinutes] = value.toInt()
            }
            // Stores the enum name, which is the form brandConfiguration parses back with valueOf.
            brandConfigurationModel.orders?.defaultFulfillmentMethod?.let { value ->
                preferences[PreferenceKeys.defaultFulfillmentMethod] = value.name
            }
            brandConfigurationModel.orders?.preparationTimeMinutes?.let { value ->
                preferences[PreferenceKeys.preparationTimeMinutes] = value.toInt()
            }
            brandConfigurationModel.orders?.deliveryOrderMaxAmount?.let { value ->
                preferences[PreferenceKeys.deliveryOrderMaxAmount] =
                    value.toDouble()
            }
            brandConfigurationModel.orders?.pickupBufferSeconds?.let { value ->
                preferences[PreferenceKeys.pickupBufferSeconds] = value.toInt()
            }
            brandConfigurationModel.orders?.pickupOrderMaxAmount?.let { value ->
                preferences[PreferenceKeys.pickupOrderMaxAmount] =
                    value.toDouble()
            }
            brandConfigurationModel.orders?.pickupOrderFirstSlot?.let { value ->
                preferences[PreferenceKeys.pickupOrderFirstSlot] = value.toInt()
            }
            brandConfigurationModel.orders?.pickupOrderLastSlot?.let { value ->
                preferences[PreferenceKeys.pickupOrderLastSlot] = value.toInt()
            }
            brandConfigurationModel.orders?.deliveryOrderFirstSlot?.let { value ->
                preferences[PreferenceKeys.deliveryOrderFirstSlot] = value.toInt()
            }
            brandConfigurationModel.orders?.deliveryOrderLastSlot?.let { value ->
                preferences[PreferenceKeys.deliveryOrderLastSlot] = value.toInt()
            }
            brandConfigurationModel.orders?.paymentExpirationTimeInSeconds?.let { value ->
                preferences[PreferenceKeys.paymentExpirationTimeInSeconds] = value.toInt()
            }
            // The per-method maximums are stored independently, so writing one does not clear the
            // others.
            brandConfigurationModel.orders?.maxAmountCurbside?.let { value ->
                preferences[PreferenceKeys.maxAmountCurbside] = value.toDouble()
            }
            brandConfigurationModel.orders?.maxAmountDelivery?.let { value ->
                preferences[PreferenceKeys.maxAmountDelivery] = value.toDouble()
            }
            brandConfigurationModel.orders?.maxAmountDineIn?.let { value ->
                preferences[PreferenceKeys.maxAmountDineIn] = value.toDouble()
            }
            brandConfigurationModel.orders?.maxAmountDriveThru?.let { value ->
                preferences[PreferenceKeys.maxAmountDriveThru] = value.toDouble()
            }
            brandConfigurationModel.orders?.maxAmountPickup?.let { value ->
                preferences[PreferenceKeys.maxAmountPickup] = value.toDouble()
            }
            // A null scheduledOrders section leaves all seven scheduling keys as they were stored.
            brandConfigurationModel.scheduledOrders?.maxDays?.let { value ->
                preferences[PreferenceKeys.maxDays] = value.toInt()
            }
            brandConfigurationModel.scheduledOrders?.timeSlotsMinutes?.let { value ->
                preferences[PreferenceKeys.timeSlotsMinutes] = value.toInt()
            }
            brandConfigurationModel.scheduledOrders?.lastOrderSlot?.let { value ->
                preferences[PreferenceKeys.lastOrderSlot] = value.toInt()
            }
            brandConfigurationModel.scheduledOrders?.pickupOrderMaxDays?.let { value ->
                preferences[PreferenceKeys.pickupOrderMaxDays] = value.toInt()
            }
            brandConfigurationModel.scheduledOrders?.deliveryOrderMaxDays?.let { value ->
                preferences[PreferenceKeys.deliveryOrderMaxDays] = value.toInt()
            }
            brandConfigurationModel.scheduledOrders?.deliveryOrderMinimumMinutes?.let { value ->
                preferences[PreferenceKeys.deliveryOrderMinimumMinutes] = value.toInt()
            }
            brandConfigurationModel.scheduledOrders?.pickupOrderMinimumMinutes?.let { value ->
                preferences[PreferenceKeys.pickupOrderMinimumMinutes] = value.toInt()
            }
            brandConfigurationModel.brandCode?.let { value ->
                preferences[PreferenceKeys.brandCode] = value
            }
            brandConfigurationModel.countryCode?.let { value ->
                preferences[PreferenceKeys.countryCode] = value
            }
            brandConfigurationModel.currencyCode?.let { value ->
                preferences[PreferenceKeys.currencyCode] = value
            }
            // priceDecimalPlaces and smallestCurrencyUnitMultiplier are written as given. This
            // method does not check them against each other.
            brandConfigurationModel.priceDecimalPlaces?.let { value ->
                preferences[PreferenceKeys.priceDecimalPlaces] = value.toInt()
            }
            brandConfigurationModel.smallestCurrencyUnitMultiplier?.let { value ->
                preferences[PreferenceKeys.smallestCurrencyUnitMultiplier] = value.toInt()
            }
            // Written only when present, so a configuration without a publishable key keeps the
            // one stored earlier.
            brandConfigurationModel.stripe?.publishableKey?.let { value ->
                preferences[PreferenceKeys.stripePublishableKey] = value
            }
            // These three links are always written, and a null section or null link stores an
            // empty string. brandConfiguration then returns "" rather than null for them. For
            // example, links = null sets about, privacy and termsAndConditions all to "".
            preferences[PreferenceKeys.appLinkAbout] =
                brandConfigurationModel.links?.about.orEmpty()
            preferences[PreferenceKeys.appLinkPrivacy] =
                brandConfigurationModel.links?.privacy.orEmpty()
            preferences[PreferenceKeys.appLinkTermsAndConditions] =
                brandConfigurationModel.links?.termsAndConditions.orEmpty()
            // From here the links go back to skipping nulls, so a missing faq keeps its earlier
            // stored value.
            brandConfigurationModel.links?.faq?.let { value ->
                preferences[PreferenceKeys.appLinkFaq] = value
            }
            brandConfigurationModel.links?.contact?.let { value ->
                preferences[PreferenceKeys.appLinkContact] = value
            }
            brandConfigurationModel.links?.helpCenter?.let { value ->
                preferences[PreferenceKeys.appLinkHelpCenter] = value
            }
            brandConfigurationModel.links?.corporateInformation?.let { value ->
                preferences[PreferenceKeys.appLinkCorporateInformation] = value
            }
            brandConfigurationModel.links?.negativeFeedbackForm?.let { value ->
                preferences[PreferenceKeys.appLinkNegativeFeedbackForm] = value
            }
            // Version strings are stored exactly as given. They are not parsed or compared here.
            brandConfigurationModel.version?.minRecommended?.let { value ->
                preferences[PreferenceKeys.appVersionMinRecommended] = value
            }
            brandConfigurationModel.version?.minRequired?.let { value ->
                preferences[PreferenceKeys.appVersionMinRequired] = value
            }
            // dayPartings is rewritten on every call, and a null list is serialized as an empty
            // JSON array. After this call, brandConfiguration therefore returns an empty list for
            // it, not null. The adapter type matches the one used on read, so the JSON
            // round-trips.
            preferences[PreferenceKeys.dayPartings] =
                MoshiProvider.moshi
                    .adapter<List<BrandConfigurationModel.DayParting>>(
                        Types.newParameterizedType(
                            List::class.java,
                            BrandConfigurationModel.DayParting::class.java,
                        ),
                    )
                    .toJson(brandConfigurationModel.dayPartings.orEmpty())
            // Written last, but inside the same edit, so it lands in the same snapshot as every
            // other key. Its position has no effect on readers.
            brandConfigurationModel.orders?.cancelableAfterMinutes?.let { value ->
                preferences[PreferenceKeys.cancelableAfterMinutes] = value.toInt()
            }
        }
        // Signals that the whole configuration was persisted. An exception from toJson or any
        // other step inside edit aborts the transaction, so none of the keys above are written and
        // this emit is skipped.
        emit(Unit)
    }.catch { exception ->
        AppLogger.e(exception)
        // Logged and then rethrown, so the caller of updateBrandConfiguration sees the same
        // exception.
        throw exception
    }
}
