package unnamed;

import java.util.List;

/**
 * Static factory holder; the list itself is built by ImmutableLists.
 */
public final class Lists {

  /** Returns a list of the three given elements, in order. */
  public static List listOf(Object e1, Object e2, Object e3) {
    return ImmutableLists.toUnmodifiableList(new Object[] {e1, e2, e3});
  }

}
