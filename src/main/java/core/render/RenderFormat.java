/*
 * Output style choices for rendering: pretty, debug or none.
 */
package core.render;

public enum RenderFormat {
    PRETTY,
    DEBUG,
    NONE
}
