package security.encryptedprefs

import android.content.SharedPreferences

/**
 * The SharedPreferences holder class.<br/>
 * This class is the super class of the classes holding a SharedPreferences object.
 *
 */
abstract class PreferencesHolder {
    /**
     * The SharedPreferences instance
     */
    lateinit var sharedPreferences : SharedPreferences

    /**
     * The same instance, for callers that read it as a function.
     */
    fun prefs(): SharedPreferences = sharedPreferences
}
