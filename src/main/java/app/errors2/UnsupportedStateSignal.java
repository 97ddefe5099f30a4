/*
 * Exposes one shared UnsupportedStateSignal, and its private constructor lets only the class
 * itself create an instance.
 */
package app.errors2;

public final class UnsupportedStateSignal extends RuntimeException {
   public static final UnsupportedStateSignal INSTANCE = new UnsupportedStateSignal();

   private UnsupportedStateSignal() {
   }
}
