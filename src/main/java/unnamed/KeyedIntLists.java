/*
 * Parses an archive file into groups, where group i has a FieldType2 in fieldTypes[i] and a
 * HashMap from keys decoded by that type's codec to lists of varint ints. The constructors fetch
 * bytes from an Archive and fill the object through readEntries. If no file exists, both fields
 * stay null, and isLoaded, isPopulated and checkLoaded report false. Lookups select a group by
 * index, treating negative indexes as 0, and return the list stored under the key. Each reader
 * method replaces whatever was loaded before.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyedIntLists extends ListNode {
    public static final int NONE = 0;
    static final int ZERO_FLAG = 0;
    /**
     * Parallel to groups: fieldTypes[i] decodes the keys of the map at groups.get(i). A null array
     * means nothing has been loaded.
     */
    FieldType2[] fieldTypes;
    List groups;

    public KeyedIntLists(Archive archive, int id) {
        byte[] data = archive.getFile(id, 0, 693582441);
        if (data != null) {
            readEntries(this, new PacketBuffer4(data), -858124390);
        }
    }

    public KeyedIntLists(Archive archive, int id, int variant) {
        // Passes variant + 1 where the other constructor passes 0, so the two constructors request
        // the same second argument only when variant is -1.
        byte[] data = archive.getFile(id, variant + 1, 753676269);
        if (data != null) {
            readEntries(this, new PacketBuffer4(data), -877222234);
        }
    }

    // Each group has a key type and a map from typed keys to lists of ints.
    public static void readEntries(KeyedIntLists target, PacketBuffer4 buffer, int key) {
        if (target == null) {
            target.readGroupsSized(buffer, key);
        }
        // Both constructors pass keys above -1984034804, so none of the guard checks below fire
        // when loading from an archive.
        int i = 0;
        try {
            // Layout: a varint group count, then for each group an unsigned type byte and a varint
            // entry count. Each entry is a key read by the type's codec, a varint value count and
            // that many varints. For example, count 1 with one entry of two values fills one map
            // holding a single key that maps to a two-element list.
            int count = buffer.readVarInt(-2031190742);
            target.fieldTypes = new FieldType2[count];
            target.groups = new ArrayList(count);
            for (; i < count; i++) {
                // A key at or below -1984034804 throws before a group or entry is read, but
                // returns quietly inside the value loop, leaving target partly built.
                if (key <= -1984034804) {
                    throw new IllegalStateException();
                }

                // Link.find picks the FieldType2 for the byte just read from a fresh typesOf
                // array; the cast requires that result to be a FieldType2.
                target.fieldTypes[i] = (FieldType2) Link.find(FieldType2.typesOf(1268569922), buffer.readUnsignedByteRaw(1425654494), (byte) 32);
                int entryCount = buffer.readVarInt(-635387341);
                Map map = new HashMap(entryCount);

                while (entryCount-- > 0) {
                    if (key <= -1984034804) {
                        throw new IllegalStateException();
                    }

                    Object rawKey = FieldType2.readField(target.fieldTypes[i], buffer, -1391542176);
                    int valueCount = buffer.readVarInt(-847111441);
                    List list = new ArrayList();

                    while (valueCount-- > 0) {
                        if (key <= -1984034804) {
                            return;
                        }

                        list.add(buffer.readVarInt(-529861202));
                    }

                    // A repeated key replaces the earlier list, so only its last occurrence in the
                    // data is kept.
                    map.put(rawKey, list);
                }

                // i always equals the current list size here, so add(i, map) appends and group
                // order matches file order.
                target.groups.add(i, map);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zd.ao()");
        }
    }

    public static KeyedIntLists loadCached(int i) {
        return ScriptOps.getCachedNode(i, -1976786401);
    }

    /**
     * Uses the same layout as readEntries, without the guard key or exception wrapping.
     */
    public static void readEntriesPlain(KeyedIntLists target, PacketBuffer4 buffer) {
        if (target == null) {
            target.readGroupsBasic(buffer);
            return;
        }

        int i = 0;

        int count = buffer.readVarInt(-2043585120);
        target.fieldTypes = new FieldType2[count];
        target.groups = new ArrayList(count);
        for (; i < count; i++) {
            target.fieldTypes[i] = (FieldType2) Link.find(FieldType2.typesOf(-1474081053), buffer.readUnsignedByteRaw(2097262207), (byte) 32);
            int entryCount = buffer.readVarInt(2100782012);
            Map map = new HashMap(entryCount);

            while (entryCount-- > 0) {
                Object rawKey = FieldType2.readField(target.fieldTypes[i], buffer, 211501458);
                int valueCount = buffer.readVarInt(1679868319);
                List list = new ArrayList();

                while (valueCount-- > 0) {
                    list.add(buffer.readVarInt(-206608482));
                }

                map.put(rawKey, list);
            }

            target.groups.add(i, map);
        }

    }

    public static KeyedIntLists loadShared(int i) {
        return ResourceLoader.loadTemplate(i, 1848113893);
    }

    /**
     * A group count of 0 still counts as loaded, since fieldTypes is then an empty array rather
     * than null.
     */
    public boolean isLoaded() {
        return this.fieldTypes != null;
    }

    /**
     * Works like getGroup, and extra is not read. Errors, such as an index past the last group or
     * a call before loading, are wrapped with a tag.
     */
    public List getGroupChecked(Object rawKey, int i, int extra) {
        try {
            int groupIndex = i < 0 ? 0 : i;
            Map map = (Map) this.groups.get(groupIndex);
            return (List) map.get(rawKey);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zd.ai()");
        }
    }

    /**
     * A negative i selects group 0, so i = -3 reads the first map. An index at or past
     * groups.size() throws IndexOutOfBoundsException, and a key absent from the map returns null.
     */
    public List getGroup(Object rawKey, int i) {
        int groupIndex = i < 0 ? 0 : i;
        Map map = (Map) this.groups.get(groupIndex);
        return (List) map.get(rawKey);
    }

    public boolean isPopulated() {
        return this.fieldTypes != null;
    }

    /**
     * Fills this instance using the same layout as readEntries and overwrites both fields.
     */
    void readGroups(PacketBuffer4 buffer) {
        int i = 0;

        int count = buffer.readVarInt(1886578801);
        this.fieldTypes = new FieldType2[count];
        this.groups = new ArrayList(count);
        for (; i < count; i++) {
            this.fieldTypes[i] = (FieldType2) Link.find(FieldType2.typesOf(252348962), buffer.readUnsignedByteRaw(1215668940), (byte) 32);
            int entryCount = buffer.readVarInt(-1351059681);
            Map map = new HashMap(entryCount);

            while (entryCount-- > 0) {
                Object rawKey = FieldType2.readField(this.fieldTypes[i], buffer, -751802286);
                int valueCount = buffer.readVarInt(-1038813519);
                List list = new ArrayList();

                while (valueCount-- > 0) {
                    list.add(buffer.readVarInt(-275602975));
                }

                map.put(rawKey, list);
            }

            this.groups.add(i, map);
        }

    }

    /**
     * Has the loop shape of readEntries and the same guard on key, but reads the group count, type
     * id, entry count, value count and values through different PacketBuffer4 methods.
     */
    void readGroupsSized(PacketBuffer4 buffer, int key) {
        int i = 0;

        try {
            int count = buffer.readNegUnsignedByteAlt(-2031190742);
            this.fieldTypes = new FieldType2[count];
            this.groups = new ArrayList(count);
            for (; i < count; i++) {
                if (key <= -1984034804) {
                    throw new IllegalStateException();
                }

                this.fieldTypes[i] = (FieldType2) Link.find(FieldType2.typesOf(1268569922), buffer.readVarInt(1425654494), (byte) 32);
                int entryCount = buffer.crc32Tail(-635387341);
                Map map = new HashMap(entryCount);

                while (entryCount-- > 0) {
                    if (key <= -1984034804) {
                        throw new IllegalStateException();
                    }

                    Object rawKey = FieldType2.readField(this.fieldTypes[i], buffer, -1391542176);
                    int valueCount = buffer.readMediumMixedChecked(-847111441);
                    List list = new ArrayList();

                    while (valueCount-- > 0) {
                        if (key <= -1984034804) {
                            return;
                        }

                        list.add(buffer.readSmartUnsignedPeek2(-529861202));
                    }

                    map.put(rawKey, list);
                }

                this.groups.add(i, map);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zd.ao()");
        }
    }

    /**
     * Another copy of the readGroups loop, differing only in the constant arguments passed to the
     * buffer and FieldType2 calls.
     */
    void readGroupsAlt(PacketBuffer4 buffer) {
        int i = 0;

        int count = buffer.readVarInt(993198627);
        this.fieldTypes = new FieldType2[count];
        this.groups = new ArrayList(count);
        for (; i < count; i++) {
            this.fieldTypes[i] = (FieldType2) Link.find(FieldType2.typesOf(-1339247454), buffer.readUnsignedByteRaw(1867207066), (byte) 32);
            int entryCount = buffer.readVarInt(1464958644);
            Map map = new HashMap(entryCount);

            while (entryCount-- > 0) {
                Object rawKey = FieldType2.readField(this.fieldTypes[i], buffer, 335386921);
                int valueCount = buffer.readVarInt(-817778457);
                List list = new ArrayList();

                while (valueCount-- > 0) {
                    list.add(buffer.readVarInt(1519330352));
                }

                map.put(rawKey, list);
            }

            this.groups.add(i, map);
        }

    }

    /**
     * Parses the same way as readGroups and readGroupsAlt.
     */
    void readGroupsBasic(PacketBuffer4 buffer) {
        int i = 0;

        int count = buffer.readVarInt(-66554233);
        this.fieldTypes = new FieldType2[count];
        this.groups = new ArrayList(count);
        for (; i < count; i++) {
            this.fieldTypes[i] = (FieldType2) Link.find(FieldType2.typesOf(-155137985), buffer.readUnsignedByteRaw(1648425584), (byte) 32);
            int entryCount = buffer.readVarInt(510535957);
            Map map = new HashMap(entryCount);

            while (entryCount-- > 0) {
                Object rawKey = FieldType2.readField(this.fieldTypes[i], buffer, 1359529902);
                int valueCount = buffer.readVarInt(-1015484304);
                List list = new ArrayList();

                while (valueCount-- > 0) {
                    list.add(buffer.readVarInt(-999043142));
                }

                map.put(rawKey, list);
            }

            this.groups.add(i, map);
        }

    }

    public boolean checkLoaded(byte guard) {
        try {
            if (this.fieldTypes != null) {
                // When loaded, callers must pass 5 or this throws. When not loaded, it returns
                // false whatever guard is.
                if (guard != 5) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zd.ax()");
        }
    }

    /**
     * Behaves the same as getGroup. Keys compare with equals, so looking up an INTEGER group with
     * Long 5 instead of Integer 5 returns null.
     */
    public List findGroup(Object rawKey, int i) {
        int groupIndex = i < 0 ? 0 : i;
        Map map = (Map) this.groups.get(groupIndex);
        return (List) map.get(rawKey);
    }
}
