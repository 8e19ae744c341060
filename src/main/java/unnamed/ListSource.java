/*
 * Declares a source that supplies a list of string names.
 */
package unnamed;

import java.util.List;

public interface ListSource<V> {
   List<String> getNames();
}
