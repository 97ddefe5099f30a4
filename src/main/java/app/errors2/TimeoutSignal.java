/*
 * A single shared TimeoutSignal exists; the private constructor lets only the class itself create
 * an instance.
 */
package app.errors2;

public final class TimeoutSignal extends RuntimeException {
   public static final TimeoutSignal INSTANCE = new TimeoutSignal();

   private TimeoutSignal() {
   }
}
