/*
 * Namespace for a size-change listener that receives two ints named left and top.
 */
package unnamed;

public interface SizeListeners {

    public interface SizeChangeListener {
        void onSizeChanged(int left, int top);
    }

}
