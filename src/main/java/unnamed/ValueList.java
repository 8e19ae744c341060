package unnamed;

import java.util.List;

/**
 * A list of values of any kind.
 */
public class ValueList {

    List values;
}
