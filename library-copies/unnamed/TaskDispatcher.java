package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements Runnable {
    public final Session session;
    public final Executor executor;
    public final long time;
    public final FutureAdapter.Completer completer;

    @Override
    public final void run() {
        Session session = this.session;
        Executor executor = this.executor;
        long time = this.time;
        FutureAdapter.Completer completer = this.completer;
        Context context = session.context;
        executor.execute(new SessionStartTask(session, context, executor, completer, time));
    }

    public TaskDispatcher(Session session, Executor executor, long time, FutureAdapter.Completer completer) {
        this.session = session;
        this.executor = executor;
        this.time = time;
        this.completer = completer;
    }
}
