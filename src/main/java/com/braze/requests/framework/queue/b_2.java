/*
 * Orders h_2 objects by their b field via compareValues, the same ordering as the requests
 * framework comparator; other argument types throw on cast.
 */
package com.braze.requests.framework.queue;

import java.util.Comparator;

import app.screen.ComparatorUtils;

public final class b_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparatorUtils.compareValues(((com.braze.requests.framework.h_2) first).b, ((com.braze.requests.framework.h_2) second).b);
    }
}
