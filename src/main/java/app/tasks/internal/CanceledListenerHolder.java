/*
 * Holds a canceled listener together with an executor. When notified of a completed task,
 * onComplete hands a CanceledRunnable to the executor, but only if task.n() is true and the
 * listener is non-null. The runnable reads the listener through the static accessors while holding
 * the same lock, so the check here and the call there synchronize on one object.
 */
package app.tasks.internal;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class CanceledListenerHolder implements TaskCompleteHandler {

    /** Lock for the listener instance. */
    private final Object lock = new Object();

    private final Executor executor;
    private CanceledListener listener;

    public CanceledListenerHolder(Executor executor, CanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // When task.n() is false, nothing is scheduled and the listener is never reached.
        if (!task.n()) return;

        synchronized (lock) {
            if (listener == null) return;
        }

        // The listener runs on the executor's thread, not on the thread that called onComplete.
        executor.execute(new CanceledRunnable(this));
    }

    static CanceledListener getListener(CanceledListenerHolder holder) {
        return holder.listener;
    }

    static Object getLock(CanceledListenerHolder holder) {
        return holder.lock;
    }
}
