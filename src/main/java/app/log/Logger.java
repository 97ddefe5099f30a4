/*
 * Logging contract with five severity levels, each taking a tag and a message. Each level also has
 * a variant that carries a Throwable, and implementations decide where the output goes.
 */
package app.log;

public interface Logger {
    void trace(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void traceWithThrowable(String tag, String message, Throwable throwable);

    void debugWithThrowable(String tag, String message, Throwable throwable);

    void infoWithThrowable(String tag, String message, Throwable throwable);

    void warnWithThrowable(String tag, String message, Throwable throwable);

    void errorWithThrowable(String tag, String message, Throwable throwable);
}
