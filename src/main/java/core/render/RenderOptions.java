/*
 * Mutable settings for rendering declarations. They cover modifiers, annotation inclusion,
 * exclusion and filtering, verbosity, and type details. Annotation and placeholder rendering are
 * not stored as flags. Instead, static helpers read them from the policy returned by
 * getModifierRenderer.
 */
package core.render;

import java.util.Set;

public interface RenderOptions {

    boolean isModifiersRendered();

    void setModifiersRendered(boolean b);

    AnnotationRenderPolicy getModifierRenderer();

    /**
     * The raw Set parameters carry no element type, so callers must agree on what the sets hold.
     */
    void setExcludedAnnotations(Set set);

    void setIncludedAnnotations(Set set);

    Set getExcludedAnnotationClasses();

    void setAnnotationFilter(AnnotationFilter annotationFilter);

    boolean isUnwrapped();

    void setVerbose(boolean z);

    void setBoundsRendered(ProductGroup productGroup);

    void setParameterNameRenderer(DeliveryDateSelectionPreviewLambda deliveryDateSelectionPreviewLambda);

    void setReceiverAnnotated(boolean z);

    void setUnitReturnType(boolean z);

    void setWithoutSuperTypes(boolean z);

    void setTypeNormalized(boolean z);

    void setDefaultValues(boolean z);

    // Default implementations that read from the annotation render policy.
    abstract class RenderOptionsKt {
        /**
         * Takes the options explicitly as _this, so an implementation's getModifierRenderer must
         * not return null before this is called.
         */
        public static boolean isAnnotationsRendered(RenderOptions _this) {
            // True exactly when the policy's includeAnnotations is true. No setter in these
            // options changes it except by swapping the policy.
            return _this.getModifierRenderer().includeAnnotations();
        }

        public static boolean isPlaceholderRendered(RenderOptions _this) {
            // Same as the annotation check, but driven by the policy's includePlaceholders.
            return _this.getModifierRenderer().includePlaceholders();
        }
    }
}
