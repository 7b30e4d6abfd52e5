/*
 * Adds a task to a list, unwrapping containers and adapting plain tasks.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemCollector {

    /**
     * A CombinedTask throws NullPointerException, a TaskContainer contributes its wrapped item,
     * and any other task is wrapped in a TaskAdapter.
     */
    public static void addWrapped(CancelableTask task, ArrayList tasks) {
        if (task instanceof CombinedTask) {
            throw null;

        } else if (task instanceof TaskContainer) {
            tasks.add(((TaskContainer) task).wrapped);

        } else {
            tasks.add(new TaskAdapter(task));
        }
    }
}
