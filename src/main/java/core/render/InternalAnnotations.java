package core.render;

import java.util.Set;

import core.name.FqName;
import kotlin.collections.c0_2;

public final class InternalAnnotations {
    private static final Set internalAnnotations;
    public static final InternalAnnotations INSTANCE = new InternalAnnotations();

    private InternalAnnotations() {
    }

    static {
        // Built once at class load; every caller of getInternalAnnotations gets this same two-name
        // set.
        Set set = c0_2.k(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
        internalAnnotations = set;
    }

    public final Set getInternalAnnotations() {
        return internalAnnotations;
    }
}
