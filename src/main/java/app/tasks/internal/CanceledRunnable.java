/*
 * Calls onCanceled on the owner's listener while holding the owner's lock, and skips the call if
 * the listener is null at that moment. Because of this, the callback runs with the lock held.
 */
package app.tasks.internal;

final class CanceledRunnable implements Runnable {

    final CanceledListenerHolder owner;

    CanceledRunnable(CanceledListenerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (CanceledListenerHolder.getLock(owner)) {
            if (CanceledListenerHolder.getListener(owner) != null) {
                CanceledListenerHolder.getListener(owner).onCanceled();
            }
        }
    }
}
