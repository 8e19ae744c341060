package unnamed;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Serializable, so sorted collections built with this comparator can be serialized.
 */
public class TileOrderComparator implements Comparator<CompletionItem>, Serializable {

  // higher priority first, ties broken by natural order
  @Override
  public int compare(CompletionItem o1, CompletionItem o2) {
    // A negative result sorts o1 first. For example, priorities 5 and 3 give -2.
    int cmpPriority = o2.getPriority() - o1.getPriority();
    return cmpPriority == 0?o1.compareTo(o2):cmpPriority;
  }
}
