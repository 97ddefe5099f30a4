/*
 * Declares PropertyAnnotation, a marker annotation with no parameters or targets.
 */
package annotations

annotation class PropertyAnnotation
