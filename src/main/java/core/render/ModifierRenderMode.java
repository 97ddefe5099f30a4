/*
 * Modes naming which of the override and open modifiers get rendered.
 */
package core.render;

public enum ModifierRenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
