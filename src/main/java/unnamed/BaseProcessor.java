package unnamed;

/**
 * Declares no members; subclasses supply everything.
 */
public abstract class BaseProcessor {
}
