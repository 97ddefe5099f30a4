/*
 * Singleton holding a fixed set of two Kotlin internal annotation names. The set is built once in
 * the static initializer and returned as is by the getter.
 */
package core.render;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.collections.SetsKt;

public final class InternalAnnotations {
    private static final Set internalAnnotations;
    public static final InternalAnnotations INSTANCE = new InternalAnnotations();

    private InternalAnnotations() {
    }

    static {
        // The entries are FqName values, so lookups must use FqName keys rather than plain
        // strings.
        Set set = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
        internalAnnotations = set;
    }

    public final Set getInternalAnnotations() {
        return internalAnnotations;
    }
}
