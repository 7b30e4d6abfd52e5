/*
 * Single-method callback receiving an error whose type extends ErrorInfo.
 */
package unnamed;

public interface ErrorHandler<T extends ErrorInfo> {
    void handleError(T error);
}
