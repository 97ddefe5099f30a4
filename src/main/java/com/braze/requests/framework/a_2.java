/*
 * Orders h_2 objects by their b field through compareValues; a non-h_2 argument makes the cast
 * throw.
 */
package com.braze.requests.framework;

import java.util.Comparator;

import app.screen.ComparatorUtils;

public final class a_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparatorUtils.compareValues(((h_2) first).b, ((h_2) second).b);
    }
}
