/*
 * Applies the continuation to the finished task and passes the owner, together with the forwarding
 * executor, to the task it returns. Any exception thrown along the way becomes a failure of the
 * completion source. Unlike ContinueWithRunnable, nothing checks task.n() first, so the
 * continuation runs for every task it is given.
 */
package app.tasks.internal;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

final class ContinueWithResultRunnable implements Runnable {

    final ContinueWithResultListener owner;
    final Task task;

    ContinueWithResultRunnable(ContinueWithResultListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {

        Task newTask;
        try {
            // The return value is cast to Task inside the try, so a value of another type throws
            // ClassCastException, which the generic catch below reports as a failure.
            newTask = (Task) ContinueWithResultListener.getContinuation(owner).apply(task);

        } catch (ExecutionFailure e) {
            Throwable cause = e.getCause();
            // An ExecutionFailure is unwrapped so the source gets the underlying Exception; when
            // the cause is an Error or null, the wrapper itself is reported.
            if (cause instanceof Exception) {
                ContinueWithResultListener.getCompletionSource(owner).setException((Exception) cause);
            } else {
                ContinueWithResultListener.getCompletionSource(owner).setException(e);
            }
            return;

        } catch (Exception e) {
            ContinueWithResultListener.getCompletionSource(owner).setException(e);
            return;
        }

        if (newTask == null) {
            // A null task fails the source through onFailure, and nothing is passed to g, e or b.
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // The owner, with the FORWARDING executor, is passed in turn to g, e and b of the new
        // task.
        Executor executor = ListenerExecutors.FORWARDING;
        newTask.g(executor, owner);
        newTask.e(executor, owner);
        newTask.b(executor, owner);
    }
}
