/*
 * onComplete schedules a ContinueWithResultRunnable on the executor. That runnable applies the
 * continuation and passes this object, with the forwarding executor, to the task the continuation
 * returns. The onSuccess, onFailure and onCanceled callbacks write directly to completionSource
 * without going through the executor, so each one runs on whatever thread calls it. This object
 * works as the receiver for both stages: it takes the first task's completion and later the
 * outcome of the second task.
 */
package app.tasks.internal;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs a continuation that returns a new task on the given executor and forwards
 * the new task's success, failure or cancellation to the completion source.
 */
final class ContinueWithResultListener implements SuccessListener, FailureListener, CanceledListener, TaskCompleteHandler {

    private final Executor executor;
    private final TaskContinuation continuation;
    private final CompletableTask completionSource;

    public ContinueWithResultListener(
        Executor executor,
        TaskContinuation continuation,
        CompletableTask completionSource
    ) {

        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        // Each call creates a new runnable that holds the incoming task, and the executor decides
        // which thread applies the continuation.
        ContinueWithResultRunnable runnable = new ContinueWithResultRunnable(this, task);
        executor.execute(runnable);
    }

    @Override
    public final void onSuccess(Object result) {
        completionSource.setResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        // The runnable also calls this directly when the continuation returns null, so that case
        // fails the source with a NullPointerException.
        completionSource.setException(e);
    }

    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }

    static TaskContinuation getContinuation(ContinueWithResultListener listener) {
        return listener.continuation;
    }

    static CompletableTask getCompletionSource(ContinueWithResultListener listener) {
        return listener.completionSource;
    }
}
