/*
 * Removes whole events and single event parameters that the app's fetched settings mark as
 * deprecated. enable() turns the filter on and parses the restrictive-data JSON from the app
 * settings into two collections: names of events to drop, and per-event lists of parameter names
 * to strip. stripDeprecatedParams edits a parameter map in place and removeDeprecatedEvents edits
 * an event list in place; both return untouched input until enable() has run. Each entry point
 * first checks CrashShieldHandler and passes any throwable to it instead of letting it propagate.
 */
package analytics.filter

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject

object DeprecatedEventFilter {
    /**
     * False until enable() runs; while false, both filter methods leave their input as it is.
     */
    private var enabled = false
    /**
     * Rules for events that are kept but lose some parameters; loadConfig clears and refills this
     * list.
     */
    private val deprecatedEvents = mutableListOf<DeprecatedEvent>()
    /**
     * Names of events that removeDeprecatedEvents drops whole; loadConfig fills it from entries
     * flagged is_deprecated_event.
     */
    private val deprecatedEventNames = mutableSetOf<String>()

    class DeprecatedEvent(
            private val eventName: String,
            private var deprecatedParams: List<String?>) {
        fun getDeprecatedParams(): List<String?> {
            return deprecatedParams
        }

        fun setDeprecatedParams(deprecateParams: List<String?>) {
            deprecatedParams = deprecateParams
        }

        fun getEventName(): String {
            return eventName
        }
    }

    @JvmStatic
    fun enable() {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            // The flag is set before loading, so the filter is on even when no settings are found;
            // it then strips only what was loaded.
            enabled = true
            loadConfig()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    private fun loadConfig() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // With no settings for the current application id it returns and keeps the rules it
            // already has.
            val settings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            val restrictiveParamJson = settings.restrictiveDataSetting
            // Example: {"A":{"is_deprecated_event":true},"B":{"deprecated_param":["p1"]}} adds A
            // to deprecatedEventNames and adds a rule that strips p1 from B.
            if (restrictiveParamJson != null && restrictiveParamJson.isNotEmpty()) {
                val restrictiveParamJsonObject = JSONObject(restrictiveParamJson)
                // Cleared only after the string parses as an object, so a malformed string leaves
                // the earlier rules in place.
                deprecatedEvents.clear()
                for (key in restrictiveParamJsonObject.keys()) {
                    var deprecatedParams: List<String?>?
                    val eventJsonObject = restrictiveParamJsonObject.getJSONObject(key)
                    eventJsonObject
                            ?: continue
                    if (eventJsonObject.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key)
                    } else {
                        val arr = eventJsonObject.optJSONArray("deprecated_param")
                        // Starts empty, so an entry with no deprecated_param array still gets a
                        // rule, one that strips nothing.
                        deprecatedParams = mutableListOf()
                        val deprecatedEvent = DeprecatedEvent(key, deprecatedParams)
                        if (arr != null) {
                            deprecatedParams = Utility.convertJSONArrayToList(arr)
                            deprecatedEvent.setDeprecatedParams(deprecatedParams)
                        }
                        deprecatedEvents.add(deprecatedEvent)
                    }
                }
            }
        } catch (ignored: Exception) {
            // Ignore parsing exceptions
        } catch (t: Throwable) {
            // An Exception partway through the loop keeps the entries added before it.
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    @JvmStatic
    fun stripDeprecatedParams(parameters: MutableMap<String, Any?>, eventName: String) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Keys are copied first because removing from parameters while iterating its own key
            // set would throw ConcurrentModificationException.
            val keys: MutableList<String?> = ArrayList(parameters.keys)
            // Iterating a copy means a reload that clears deprecatedEvents during this loop does
            // not disturb it.
            val events: List<DeprecatedEvent?> = ArrayList(deprecatedEvents)
            for (event in events) {
                if (event?.getEventName() == eventName) {
                    val deprecatedParams = event.getDeprecatedParams()
                    for (key in keys) {
                        // Example: parameters {p1=1, p2=2} with a rule for this event that lists
                        // p1 end as {p2=2}.
                        if (deprecatedParams.contains(key)) {
                            parameters.remove(key)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AppEvent>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Names must match exactly; for events [A, C] with A deprecated, the list ends as
                // [C].
                if (deprecatedEventNames.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }
}
