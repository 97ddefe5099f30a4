/*
 * Lists five AuthStep constants; ENTRIES wraps values() once as an EnumEntries list in declaration
 * order.
 */
package app.auth.guest;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthStep {
    LOG_IN,
    REGISTER,
    REGISTER_AS_GUEST,
    TERMS_AND_CONDITIONS,
    PRIVACY_NOTICE,
    ;

    private static final EnumEntries<AuthStep> ENTRIES = EnumEntriesKt.enumEntries(values());
}
