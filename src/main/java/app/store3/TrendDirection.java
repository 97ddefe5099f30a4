package app.store3;

import app.enums.EnumEntries;
import app.enums.EnumEntriesKt;

public enum TrendDirection {
    INCREASED,
    DECREASED,
    UNCHANGED;

    /**
     * Built once from values(), which lists constants in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
