/*
 * Supplies one shared RuntimeException instance, and the private constructor keeps other classes
 * from creating more.
 */
package app.errors2;

public final class CancelledSignal extends RuntimeException {
   public static final CancelledSignal INSTANCE = new CancelledSignal();

   private CancelledSignal() {
   }
}
