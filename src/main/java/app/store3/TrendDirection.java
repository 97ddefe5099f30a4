/*
 * Three-valued direction of change, with a cached Kotlin entries list built from its constants.
 */
package app.store3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TrendDirection {
    INCREASED,
    DECREASED,
    UNCHANGED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
