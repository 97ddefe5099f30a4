/*
 * Choices for which annotations are kept: all of them, only non-synthesized ones, or none.
 */
package core.render;

public enum AnnotationFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
