/*
 * Three states in the order Idle, Loading, Confirmed; ENTRIES keeps that declaration order.
 */
package app.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {

    Idle,
    Loading,
    Confirmed;

    private static final EnumEntries<LoadState> ENTRIES = EnumEntriesKt.enumEntries(LoadState.values());

}
