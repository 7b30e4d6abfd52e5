/*
 * Both the constructor and most methods execute throw null, raising NullPointerException, so no
 * instance can be created. getDelegate alone returns null.
 */
package unnamed;

public final class StubSQLiteOpenHelper implements SupportOpenHelper, DelegatingOpenHelper {

    public StubSQLiteOpenHelper() {
        throw null;
    }

    @Override
    public final SupportDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    @Override
    public final SupportOpenHelper getDelegate() {
        return null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean z) {
        throw null;
    }
}
