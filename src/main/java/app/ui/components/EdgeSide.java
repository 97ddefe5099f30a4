/*
 * Two sides, Start then End; ENTRIES lists them in that order.
 */
package app.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum EdgeSide {

    Start,
    End;

    private static final EnumEntries<EdgeSide> ENTRIES = EnumEntriesKt.enumEntries(EdgeSide.values());

}
