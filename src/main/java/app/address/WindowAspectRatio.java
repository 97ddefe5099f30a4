/*
 * Two-value enum classifying a window's aspect ratio as short or long.
 */
package app.address;

public enum WindowAspectRatio {
    SHORT,
    LONG
}
