package unnamed;

/**
 * Options held by id (read with GameOption.getLongArg).
 */
public class OptionHolder {

    NodeHashTable options;
}
