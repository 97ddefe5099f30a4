/*
 * Implements i2 by having a() return the result of the static h6_2.n() call.
 */
package com.google.android.gms.measurement.internal;

public final class I1 implements i2 {
    @Override // com.google.android.gms.measurement.internal.i2
    public final Object a() {
        k2_2 ignored = l2_2.b;
        return com.google.android.gms.internal.measurement.h6_2.n();
    }
}
