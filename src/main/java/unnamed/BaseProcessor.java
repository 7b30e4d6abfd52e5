package unnamed;

/**
 * Declares no members of its own; everything comes from Processor and its subclasses.
 */
public abstract class BaseProcessor implements Processor {
}
