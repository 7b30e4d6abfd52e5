/*
 * Marker interface with no methods; EMPTY is one shared anonymous implementation.
 */
package unnamed;

public interface EmptyCallbacks {
    public static final EmptyCallbacks EMPTY = new EmptyCallbacks() {
    };
}
