/*
 * Declares two accessors, one returning a long timestamp and one returning a list of string
 * labels.
 */
package unnamed;

import java.util.List;

public interface Snapshot2 {

	long timestamp();

	List<String> labels();

}
