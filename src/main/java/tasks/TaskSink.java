package tasks;

/**
 * Receives the outcome of a task once: a result, a failure or a cancel; later outcomes are
 * ignored.
 */
public class TaskSink<T> {
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public synchronized void setResult(T result) {
        if (complete) return;
        complete = true;
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        if (complete) return;
        complete = true;
        this.exception = exception;
    }

    public synchronized void setCanceled() {
        if (complete) return;
        complete = true;
        canceled = true;
    }
}
