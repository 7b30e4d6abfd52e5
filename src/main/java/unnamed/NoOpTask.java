package unnamed;

/**
 * The task that does nothing ({@link Task2#NONE}).
 */
public final class NoOpTask implements Task2 {
    /**
     * Empty: running NONE has no effect and never throws.
     */
    @Override
    public void execute() {
    }
}
