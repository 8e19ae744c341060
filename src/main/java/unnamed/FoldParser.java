/*
 * Declares how a document's text is turned into a list of fold regions.
 */
package unnamed;

import java.util.List;

public interface FoldParser {
    List<FoldRegion> computeFolds(Document2 document);
}
