package unnamed;

/**
 * Marks a class that only holds constants.
 */
public interface ConstantSet {
}
