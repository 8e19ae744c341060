/*
 * Overlays locally written integer-keyed values on a PopupHandler. Writes go into a HashMap of
 * IndexedKey entries created on the first write. Reads look there first and fall back to
 * backing.getAt for keys never written. The four write methods share one insert-or-update step,
 * and the iterator yields only the local IndexedKey entries.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapStore implements SortedList {
    static long[] LONG_TABLE;

    /**
     * Created lazily by the first write; null until then, which the readers and the iterator treat
     * as empty.
     */
    Map map;
    final PopupHandler backing;


    /**
     * True only for key 85 with flag above 155029499. Key 85 with a smaller flag throws an
     * IllegalStateException wrapped by MapRegion3, and every other key gives false.
     */
    public static boolean isSpecial(int key, int flag) {
        if (key == 85) {
            if (flag > 155029499) {
                return true;
            } else {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e) {
                    throw MapRegion3.wrapException(e, "xz.ai()");
                }
            }
        } else {
            return false;
        }
    }

    public MapStore(PopupHandler backing) {
        this.backing = backing;
    }

    public static void closeIfNull(ActorUpdater updater, boolean z) {
        if (updater == null) {
            updater.release();
        }
    }

    /**
     * Creates the map on first use, then either adds a new IndexedKey or overwrites the value of
     * the existing one in place, so each key has one entry.
     */
    @Override
    public void setAt(int key, Object value) {
        if (this.map == null) {
            this.map = new HashMap();
            this.map.put(key, new IndexedKey(key, value));
        } else {
            IndexedKey entry = (IndexedKey) this.map.get(key);
            if (entry == null) {
                this.map.put(key, new IndexedKey(key, value));
            } else {
                entry.value = value;
            }
        }
    }

    /**
     * A local value wins over backing. The result is cast to Integer, so a value that is not an
     * Integer throws ClassCastException and a null one throws on unboxing.
     */
    @Override
    public int countOf(int key) {
        IndexedKey entry;
        Object value;
        if (this.map != null && (entry = (IndexedKey) this.map.get(key)) != null) {
            value = entry.value;
        } else {
            value = this.backing.getAt(key, -1976078288);
        }
        return (Integer) value;
    }

    /**
     * Same insert-or-update as setAt.
     */
    @Override
    public void insertAt(int key, Object value) {
        if (this.map == null) {
            this.map = new HashMap();
            this.map.put(key, new IndexedKey(key, value));
        } else {
            IndexedKey entry = (IndexedKey) this.map.get(key);
            if (entry == null) {
                this.map.put(key, new IndexedKey(key, value));
            } else {
                entry.value = value;
            }
        }
    }

    /**
     * Same as setAt, except that adding a new key to an existing map requires flag 0; other flags
     * throw a wrapped IllegalStateException. Updates and the very first write ignore flag.
     */
    @Override
    public void insertWithFlag(int key, Object value, byte flag) {
        try {
            if (this.map == null) {
                this.map = new HashMap();
                this.map.put(key, new IndexedKey(key, value));
            } else {
                IndexedKey entry = (IndexedKey) this.map.get(key);
                if (entry == null) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }

                    this.map.put(key, new IndexedKey(key, value));
                } else {
                    entry.value = value;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xz.ao()");
        }
    }

    /**
     * Same insert-or-update as setAt.
     */
    @Override
    public void appendAt(int key, Object value) {
        if (this.map == null) {
            this.map = new HashMap();
            this.map.put(key, new IndexedKey(key, value));
        } else {
            IndexedKey entry = (IndexedKey) this.map.get(key);
            if (entry == null) {
                this.map.put(key, new IndexedKey(key, value));
            } else {
                entry.value = value;
            }
        }
    }

    /**
     * Same lookup as countOf. flag -1871041691 throws once the map exists, but is ignored while
     * the map is still null.
     */
    @Override
    public int compareRange(int key, int flag) {
        try {
            Object value;
            if (this.map != null) {
                if (flag == -1871041691) {
                    throw new IllegalStateException();
                }
                IndexedKey entry = (IndexedKey) this.map.get(key);
                if (entry != null) {
                    value = entry.value;
                } else {
                    value = this.backing.getAt(key, -1976078288);
                }
            } else {
                value = this.backing.getAt(key, -1976078288);
            }
            return (Integer) value;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xz.ax()");
        }
    }

    /**
     * Empty iterator before the first write; afterwards, the map's IndexedKey values in HashMap
     * order.
     */
    @Override
    public Iterator iterator() {
        try {
            return this.map == null ? Collections.EMPTY_LIST.iterator() : this.map.values().iterator();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xz.iterator()");
        }
    }
}
