package unnamed;

/**
 * Something that may point at a target; hasNoTarget tests it.
 */
public class TargetLookup {
    Object target;
}
