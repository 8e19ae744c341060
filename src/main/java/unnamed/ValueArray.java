package unnamed;

/**
 * Holds an array of values (AccountAppealRequest.lengthOf).
 */
public class ValueArray {

    Object[] values;
}
