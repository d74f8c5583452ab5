/*
 * Registered as all three listener types on each task, it counts every outcome under lock. Once
 * the count reaches expectedCount it settles the sink: a failure wins over a cancellation, which
 * wins over success.
 */
package tasks;

import java.util.concurrent.ExecutionException;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Counts the outcomes of a fixed number of tasks and completes the sink once all of them have finished.
 */
public final class MultiTaskWaiter<TResult> implements
        OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {

    public final int expectedCount;
    public final TaskSink<Void> callback;

    /**
     * Guards completedCount, canceled and failure, which callbacks may update from different
     * threads.
     */
    public final Object lock = new Object();

    public int completedCount;
    public boolean canceled;
    public Exception failure;

    public MultiTaskWaiter(int expectedCount, TaskSink<Void> callback) {
        this.expectedCount = expectedCount;
        this.callback = callback;
    }

    @Override
    public final void onCanceled() {
        synchronized (lock) {
            ++completedCount;
            canceled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception error) {
        synchronized (lock) {
            ++completedCount;
            // Only the most recent failure is kept and wrapped.
            failure = error;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(TResult result) {
        synchronized (lock) {
            ++completedCount;
            checkCompletion();
        }
    }

    /**
     * Expects lock to be held by the caller, as all three callbacks do. E.g. expectedCount 3 with
     * one cancel and two successes calls setCanceled on the third outcome.
     */
    public final void checkCompletion() {
        if (completedCount < expectedCount) {
            return;
        }

        if (failure != null) {
            var taskFailure = new ExecutionException("a task failed", failure);
            callback.setException(taskFailure);
        }
        else if (canceled) {
            callback.setCanceled();
        }
        else {
            callback.setResult(null); // explicit null for easier reading
        }
    }
}
