/*
 * Orders Position3 values by the key from getSortKey, compared through compareKey, when both lie
 * in the current world; any other pair goes to compareFallback. reversed decides which side's key
 * calls compareKey. Static helpers reuse Vector3 instances from a shared pool, apply a fixed float
 * curve, and update ScriptParams.menuState. compare routes through compareChecked with a guard
 * below the throwing threshold.
 */
package unnamed;

public class TileComparator extends ComparatorChain {
  static final int MAX_DEPTH = 34;
  static final int BUFFER_SIZE = 512;
  static ReaderWrapper sharedSink;
  static int poolCount;
  final boolean reversed;

  /**
   * Reuses a pooled Vector3 when the pool holds any, and otherwise returns a fresh one. Fresh
   * points are not added to the pool here.
   */
  public static Vector3 obtainPoint(float x, float y, float z, int poolId) {
    try {
      Vector3[] pool = Vector3.pool;
      Vector3 point;
      // Locking the pool array keeps two callers from taking the same entry between the size check
      // and the decrement.
      synchronized (pool) {
        int index = Vector3.poolSize;
        // reuse a pooled point while the pool is not empty
        if (index * 2145171825 != 0) {
          // poolSize is decremented before indexing, so the top entry is taken first and the pool
          // acts as a stack; the reused point gets the new coordinates before it is returned.
          pool[(Vector3.poolSize = index - 268887953) * 2145171825]
                .assign(x, y, z, (byte) -66);
          return pool[2145171825 * Vector3.poolSize];
        }
        if (poolId == 1595148666) throw new IllegalStateException();
        point = new Vector3(x, y, z);
      }
      return point;
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ex.ao()");
    }
  }

  public TileComparator(boolean reversed) {
    this.reversed = reversed;
  }

  /**
   * Computes 1.0100503 + 150.75377 / ((value - 75) * 1.0100503). For value 225 that is about 1.01
   * + 0.995 = 2.005, and for value 76 about 150.26. At value 75 the float division gives positive
   * infinity. The guard is not read.
   */
  static final float scaleCurve(float value, byte guard) {
    return 1.0100503F + 150.75377F / ((-75.0F + value) * 1.0100503F);
  }

  /**
   * The login screen page (ScriptParams.menuState) is written only when cycle differs from the
   * value read back, so repeated calls with the same cycle store nothing.
   */
  static void setCycle(int cycle, byte guard) {
    try {
      if (cycle != -505219877 * ScriptParams.menuState)
        ScriptParams.menuState = -1103370413 * cycle;
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ex.bj()");
    }
  }

  /**
   * For a non-null comparator, delegates to compareChecked with a guard below 937356049, so the
   * current-world path returns normally.
   */
  public static int compareWith(TileComparator cmp, Object a, Object b) {
    if (null == cmp) return cmp.compare(a, a);
    else return cmp.compareChecked((Position3) a, (Position3) b, -242637104);
  }

  /**
   * Matches compareChecked's ordering but without the guard or exception wrapping.
   */
  int compareTiles(Position3 sv1, Position3 sv2) {
    if (1736147841 * sv1.worldId
            == -1871600313 * client.currentWorldId
        && sv2.worldId * 1736147841
            == -1871600313 * client.currentWorldId) {
      if (reversed)
        return sv1.getSortKey((byte) -20)
            .compareKey(sv2.getSortKey((byte) -65), -2145533241);
      else
        return sv2.getSortKey((byte) -59)
            .compareKey(sv1.getSortKey((byte) -37), -1017463185);
    } else return compareFallback(sv1, sv2, 285476769);
  }

  /**
   * Gives the same result as compareTiles for the same inputs; only the byte arguments passed to
   * getSortKey differ.
   */
  int compareTilesOrdered(Position3 sv1, Position3 sv2) {
    if (1736147841 * sv1.worldId
            == -1871600313 * client.currentWorldId
        && sv2.worldId * 1736147841
            == client.currentWorldId * -1871600313) {
      if (reversed)
        return sv1.getSortKey((byte) 25).compareKey(sv2.getSortKey((byte) 36), -1958307359);
      else
        return sv2.getSortKey((byte) -92)
            .compareKey(sv1.getSortKey((byte) -9), -1451721911);
    } else return compareFallback(sv1, sv2, -1251069732);
  }

  /**
   * Each world check is made separately: if sv1 is outside the current world, sv2 is never checked
   * and the pair goes to compareFallback. A guard of 937356049 or more throws only once sv1 is in
   * the current world.
   */
  int compareChecked(Position3 sv1, Position3 sv2, int guard) {
    try {
      if (sv1.worldId * 1736147841 == -1871600313 * client.currentWorldId) {
        if (guard >= 937356049) throw new IllegalStateException();
        if (sv2.worldId * 1736147841
            == client.currentWorldId * -1871600313) {
          if (guard >= 937356049) throw new IllegalStateException();
          if (reversed) {
            if (guard >= 937356049) throw new IllegalStateException();
            return sv1.getSortKey((byte) -92)
                .compareKey(sv2.getSortKey((byte) 17), -499642703);
          }
          return sv2.getSortKey((byte) 84)
              .compareKey(sv1.getSortKey((byte) 6), -1516967409);
        }
      }
      return compareFallback(sv1, sv2, -804192734);
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ex.ax()");
    }
  }

  /**
   * A non-Position3 argument fails the cast, and the resulting exception is rethrown through
   * wrapException with the compare tag.
   */
  @Override
  public int compare(Object o, Object other) {
    try {
      return compareChecked((Position3) o, (Position3) other, -1943551779);
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ex.compare()");
    }
  }
}
