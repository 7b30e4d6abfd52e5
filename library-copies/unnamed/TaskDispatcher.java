/*
 * When run, queues a SessionStartTask on the same executor with the session, its context, the
 * completer and the saved time. The start therefore happens in a later executor turn rather than
 * inline.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements Runnable {
    public final Session session;
    public final Executor executor;
    public final long time;
    public final FutureAdapter.Completer completer;

    @Override
    public final void run() {
        // Reads session.context when run executes, not when the dispatcher was built.
        this.executor.execute(new SessionStartTask(this.session, this.session.context, this.executor, this.completer, this.time));
    }

    public TaskDispatcher(Session session, Executor executor, long time, FutureAdapter.Completer completer) {
        this.session = session;
        this.executor = executor;
        this.time = time;
        this.completer = completer;
    }
}
