/*
 * Runs the continuation for a finished task and settles the completion source with the value it
 * returns or the exception it throws. The cancellation check comes first, so no task for which n()
 * is true ever reaches the continuation.
 */
package app.tasks.internal;

import com.google.android.gms.tasks.Task;

final class ContinueWithRunnable implements Runnable {

    final ContinueWithListener owner;

    final Task task;

    ContinueWithRunnable(ContinueWithListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // When task.n() is true, the source is marked canceled and the continuation is never
        // applied.
        if (task.n()) {
            ContinueWithListener.getCompletionSource(owner).setCanceled();
            return;
        }

        Object result;
        try {
            result = ContinueWithListener.getContinuation(owner).apply(task);

        } catch (ExecutionFailure e) {
            Throwable cause = e.getCause();
            // The wrapped cause is unwrapped if it is an Exception; an Error or null cause falls
            // back to reporting the ExecutionFailure itself.
            if (cause instanceof Exception) {
                ContinueWithListener.getCompletionSource(owner).setException((Exception) cause);
            } else {
                ContinueWithListener.getCompletionSource(owner).setException(e);
            }
            return;
        } catch (Exception e) {
            ContinueWithListener.getCompletionSource(owner).setException(e);
            return;
        }

        // This line runs only when apply returned without throwing, and the result, including
        // null, is passed on unchanged.
        ContinueWithListener.getCompletionSource(owner).setResult(result);
    }
}
