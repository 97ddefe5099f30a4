/*
 * Connects a finished task to a continuation. onComplete wraps the task in a new
 * ContinueWithRunnable and passes it to the executor. That runnable applies the continuation and
 * sets the result, exception or cancellation on completionSource. The static accessors are how the
 * runnable reads the continuation and the source.
 */
package app.tasks.internal;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs the continuation on the given executor once the source task completes
 * and forwards its outcome to the completion source.
 */
final class ContinueWithListener implements TaskCompleteHandler {

    private final Executor executor;
    private final TaskContinuation continuation;
    private final CompletableTask completionSource;

    public ContinueWithListener(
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
        // A new runnable is created for each call and holds that call's task, so the continuation
        // never runs on the thread that called onComplete.
        ContinueWithRunnable runnable = new ContinueWithRunnable(this, task);
        executor.execute(runnable);
    }

    static CompletableTask getCompletionSource(ContinueWithListener listener) {
        return listener.completionSource;
    }

    static TaskContinuation getContinuation(ContinueWithListener listener) {
        return listener.continuation;
    }
}
