/*
 * Three width buckets whose ordinal order runs from MEDIUM up to XLARGE.
 */
package app.address;

public enum WindowWidthClass {
    MEDIUM,
    LARGE,
    XLARGE
}
