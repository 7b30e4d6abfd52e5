/*
 * Single-method task contract with a shared NONE instance of NoOpTask.
 */
package unnamed;

public interface Task2 {
    public static final NoOpTask NONE = new NoOpTask();

    void execute();
}
