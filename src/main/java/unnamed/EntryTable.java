/*
 * Keeps a growable array of OauthPayload slots and rebuilds it from a PacketBitBuffer stream. The
 * growing read loops (readEntryRange, readEntries, readEntriesTo) run until the scaled buffer
 * position reaches limit. Each pass reads a slot index, grows entries to fit, then hands off to
 * readEntrySlot, which clears, keeps or replaces the payload and reads its three arrays.
 * readEntryList and readEntriesIndexed instead patch one array element of an existing payload,
 * chosen by a packed int. Lookups by index return null outside the array, and lookups by key
 * return the first payload whose scaled seed matches.
 */
package unnamed;

import java.util.Arrays;

public class EntryTable {
    static final int MAX_SLOTS = 3;

    /**
     * Slot array indexed by the slot number read from the stream; a null element is an empty slot.
     * Only the read loops grow it, to index + 1. readEntrySlot, readEntryAt and readEntry index it
     * directly, so their index must already be below entries.length or the access throws.
     */
    OauthPayload[] entries = new OauthPayload[0];


    /**
     * Walks a channel tree depth-first, switching each channel off and rewinding its source to
     * position 0. Children come from getHead, then repeated getSplit calls on the parent until one
     * returns null. Each recursive call passes 1153749452, so the guard below holds for every
     * descendant.
     */
    static final void resetTree(Channel channel, int i) {
        try {
            channel.enabled = false;
            NodeState state = channel.source;
            if (state != null) {
                // A channel with a source must be reached with i equal to 1153749452. Any other
                // value throws, and the catch rethrows it through MapRegion3.wrapException.
                if (i != 1153749452) {
                    throw new IllegalStateException();
                }
                state.position = 0;
            }
            for (Channel child = channel.getHead(); child != null; child = channel.getSplit()) {
                EntryTable.resetTree(child, 1153749452);
            }
            return;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.ai()");
        }
    }

    /**
     * Reads one value per id into the same index of values, choosing the reader from the kind
     * CurveUtil.getEntry gives for that id: 1 reads a C string, 2 a signed smart value, 4 an
     * unsigned long. Any other kind reads nothing and leaves values[i] as it was. values must be
     * at least as long as ids.
     */
    static void fillValuesA(int[] ids, Object[] values, PacketBitBuffer buffer) {
        for (int i = 0; i < ids.length; i++) {
            // The kind is the entry's code times a fixed constant. fillValuesB and fillValuesC use
            // the same product, so a change here belongs in all three.
            int kind = CurveUtil.getEntry(ids[i], (byte) 14).code * -1381808587;
            if (kind != 1) {
                if (kind != 2) {
                    if (kind == 4) {
                        values[i] = PacketBuffer4.readLongUnsigned(buffer, -576159589);
                    }
                } else {
                    values[i] = buffer.readSmartSigned(-115987402);
                }
            } else {
                values[i] = buffer.readCStringRaw((byte) 0);
            }
        }
    }

    /**
     * Same decoding as fillValuesA; only the extra arguments passed to the readers differ.
     */
    static void fillValuesB(int[] ids, Object[] values, PacketBitBuffer buffer) {
        for (int i = 0; i < ids.length; i++) {
            int kind = CurveUtil.getEntry(ids[i], (byte) 14).code * -1381808587;
            if (kind != 1) {
                if (kind != 2) {
                    if (kind == 4) {
                        values[i] = PacketBuffer4.readLongUnsigned(buffer, 1708588430);
                    }
                } else {
                    values[i] = buffer.readSmartSigned(-99798570);
                }
            } else {
                values[i] = buffer.readCStringRaw((byte) 0);
            }
        }
    }

    /**
     * Same decoding as fillValuesA; only the extra arguments passed to the readers differ.
     */
    static void fillValuesC(int[] ids, Object[] values, PacketBitBuffer buffer) {
        for (int i = 0; i < ids.length; i++) {
            int kind = CurveUtil.getEntry(ids[i], (byte) 14).code * -1381808587;
            if (kind != 1) {
                if (kind != 2) {
                    if (kind == 4) {
                        values[i] = PacketBuffer4.readLongUnsigned(buffer, 1331240368);
                    }
                } else {
                    values[i] = buffer.readSmartSigned(-2018150822);
                }
            } else {
                values[i] = buffer.readCStringRaw((byte) 0);
            }
        }
    }

    /**
     * Decodes one slot of table at index with the same steps as readEntryAt. It does not grow the
     * array, so index must already be in range.
     */
    public static void readEntry(EntryTable table, int index, PacketBitBuffer buffer) {
        if (table == null) {
            table.readEntryRange(buffer, index, index);
        } else {
            int entryId = PacketBuffer4.readShortSignedStatic(buffer, 1656771932);

            // An id of -1 empties the slot: any payload there is reported with key -1L and
            // dropped, and nothing more is read for this slot.
            if (-1 == entryId) {
                OauthPayload old = table.entries[index];
                if (old != null) {
                    table.notifyRemove(old.height * -1093342735, index, -1L);
                    table.entries[index] = null;
                }
            } else {
                long key = PacketBuffer4.readLongUnsigned(buffer, 402705282);
                OauthPayload old = table.entries[index];
                boolean changed;
                // The payload is kept only when both the id (height times its constant) and the
                // key (seed times its constant) match what was read; otherwise a new OauthPayload
                // replaces it.
                if (old != null && entryId == old.height * -1093342735 && key == old.seed * -4782693891555926589L) {
                    changed = false;
                } else {
                    // The old payload is reported with key -1L before it is replaced. A
                    // replacement therefore yields two notifyRemove calls: first the old id, then
                    // the new id with its key.
                    if (old != null) {
                        table.notifyRemove(old.height * -1093342735, index, -1L);
                        table.entries[index] = null;
                    }

                    table.entries[index] = new OauthPayload(index, entryId, key);
                    changed = true;
                }

                // The layout for the id supplies the key lists for the three arrays. They are read
                // in the fixed order keys, values, types, which must match the stream. A kept
                // payload has its arrays refilled in place.
                ItemDefinition layout = Constants4.getLayout(entryId, (byte) -95);
                NamedObject.readArray(layout.intKeys, table.entries[index].keys, buffer, (byte) -121);
                NamedObject.readArray(layout.altIntKeys, table.entries[index].values, buffer, (byte) -62);
                NamedObject.readArray(layout.otherIntKeys, table.entries[index].types, buffer, (byte) -65);
                // Only a newly created payload is reported; an unchanged id and key produce no
                // notification.
                if (changed) {
                    table.notifyRemove(entryId, index, key);
                }

            }
        }
    }

    /**
     * Static loop for table: reads slot indices with readSmallUnsigned until the scaled buffer
     * position reaches limit, growing entries as needed and decoding each slot through
     * readEntrySlot. flag must not be 1160481037, or the first pass throws.
     */
    public static void readEntries(EntryTable table, PacketBitBuffer buffer, int limit, int flag) {
        if (table == null) {
            table.readEntryRange(buffer, limit, limit);
        } else {
            try {
                while (buffer.position * -2108739579 < limit) {
                    if (flag == 1160481037) {
                        throw new IllegalStateException();
                    }
                    int index = buffer.readSmallUnsigned(1840915198);
                    if (index >= table.entries.length) {
                        if (flag == 1160481037) {
                            throw new IllegalStateException();
                        }
                        // Grows the array to exactly index + 1. For example, length 2 and index 5
                        // give length 6, with slots 2 to 5 null until filled.
                        table.entries = Arrays.copyOf(table.entries, index + 1);

                    }

                    table.readEntrySlot(index, buffer, 1182672937);
                }

            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "xw.ao()");
            }
        }
    }

    /**
     * Applies single-element patches until the scaled buffer position reaches limit. Each record
     * is a slot index, a packed int and a value whose type follows the packed int: 1 a C string, 2
     * a big-endian int, 4 an unsigned long, anything else no value.
     */
    public static void readEntriesIndexed(EntryTable table, PacketBitBuffer buffer, int limit) {
        if (table == null) {
            table.getEntryAt(limit);
        }

        while (buffer.position * -2108739579 < limit) {
            int index = buffer.readSmallUnsigned(1762466883);
            int packed = PacketBuffer4.readIntBE(buffer, -609802900);
            int kind = ConfigHolder.typeOf(packed, 1258488064).code * -1381808587;
            Object value;
            // The value is read before any slot check, so the buffer stays aligned on the next
            // record even when this patch is then dropped.
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 4)
                        value = null;
                    else
                        value = PacketBuffer4.readLongUnsigned(buffer, 1119606178);
                } else
                    value = PacketBuffer4.readIntBE(buffer, -980739019);
            } else
                value = buffer.readCStringRaw((byte) 0);

            // Unlike the slot loops, an index past the end is skipped rather than growing the
            // array.
            if (index < table.entries.length) {
                OauthPayload old = table.entries[index];
                // The patch applies only if the slot holds a payload whose id equals the id
                // MapRegion4.unpackUpperBits takes from packed; otherwise the record is discarded.
                if (old == null || old.height * -1093342735 != MapRegion4.unpackUpperBits(packed, -1427343337)) {
                    continue;
                }
                int offset = NumberUtils.toUnsignedShort(packed, 1843400650);

                label74:
                {
                    // The scope taken from packed picks the target array: 0 writes types, 1 writes
                    // values, 2 writes keys, and any other scope drops the record. For example,
                    // scope 1 with offset 3 sets values[3] when values has at least four elements.
                    int kindIndex = ScopeUtils.scopeFor(packed, (byte) -127).value * -1272769735;
                    if (kindIndex != 0) {
                        if (kindIndex != 1) {
                            if (kindIndex != 2) {
                                continue;
                            }
                        } else {
                            break label74;
                        }
                    } else {
                        // An offset outside the chosen array is ignored instead of throwing.
                        if (offset >= 0 && offset < table.entries[index].types.length) {
                            table.entries[index].types[offset] = value;
                        }
                        continue;
                    }
                    if (offset >= 0 && offset < table.entries[index].keys.length) {
                        table.entries[index].keys[offset] = value;
                    }
                    continue;
                }

                if (offset >= 0 && offset < table.entries[index].values.length) {
                    table.entries[index].values[offset] = value;
                }
            }
        }
    }

    /**
     * Returns the payload at index, or null for a negative index, an index past the end, or an
     * empty slot.
     */
    public OauthPayload getEntryAt(int index) {
        return index >= 0 && index < this.entries.length ? this.entries[index] : null;
    }

    /**
     * Packs index, arg and stamp into an argument array on a new SettingsRecord entry and passes
     * the built entry to Rect.applyLimits. notifyInsert, notifyDelete and notifyRemove do the same
     * with other arguments to newEntry.
     */
    void notifyUpdate(int index, int arg, long stamp) {
        Rect.applyLimits(SettingsRecord.newEntry(85, (byte) -1230811749)
                .withArgs(new Object[]{index, arg, stamp}, (byte) 2)
                .build(-153551400), -1376769388);
    }

    /**
     * Same bounds-checked lookup as getEntryAt.
     */
    public OauthPayload getEntryByIndex(int index) {
        return index >= 0 && index < this.entries.length ? this.entries[index] : null;
    }

    /**
     * Core slot decoder behind every growing read loop. It reads a signed short id; -1 clears the
     * slot. Otherwise a long key follows, the payload is kept or replaced, its three arrays are
     * read, and a new payload is reported through notifyRemove with id, index and key. flag must
     * be 1182672937, which every caller in this file passes; other values throw or return early.
     */
    void readEntrySlot(int index, PacketBitBuffer buffer, int flag) {
        try {
            int entryId = PacketBuffer4.readShortSignedStatic(buffer, 1902822144);
            if (-1 == entryId) {
                if (flag != 1182672937) {
                    throw new IllegalStateException();
                }

                OauthPayload old = this.entries[index];
                if (old != null) {
                    this.notifyRemove(old.height * -1093342735, index, -1L);
                    this.entries[index] = null;
                }
            } else {
                long key = PacketBuffer4.readLongUnsigned(buffer, -973442671);
                boolean changed;
                label67:
                {
                    OauthPayload old = this.entries[index];
                    if (old != null) {
                        if (flag != 1182672937) {
                            throw new IllegalStateException();
                        }

                        // A payload is kept only if both its id and its key match. If the id
                        // matches but the key differs, control falls through to replacement.
                        if (entryId == old.height * -1093342735) {
                            if (flag != 1182672937) {
                                return;
                            }

                            if (key == old.seed * -4782693891555926589L) {
                                changed = false;
                                break label67;
                            }
                        }
                    }

                    // Before a different payload goes in, the old id is reported with key -1L,
                    // ahead of the report for the new id.
                    if (old != null) {
                        if (flag != 1182672937) {
                            throw new IllegalStateException();
                        }

                        this.notifyRemove(old.height * -1093342735, index, -1L);
                        this.entries[index] = null;
                    }

                    this.entries[index] = new OauthPayload(index, entryId, key);
                    changed = true;
                }

                // Arrays are read in the order keys, values, types from the layout of the id,
                // refilling a kept payload in place.
                ItemDefinition layout = Constants4.getLayout(entryId, (byte) -69);
                NamedObject.readArray(layout.intKeys, this.entries[index].keys, buffer, (byte) -87);
                NamedObject.readArray(layout.altIntKeys, this.entries[index].values, buffer, (byte) -61);
                NamedObject.readArray(layout.otherIntKeys, this.entries[index].types, buffer, (byte) -26);
                if (changed) {
                    if (flag != 1182672937) {
                        throw new IllegalStateException();
                    }

                    this.notifyRemove(entryId, index, key);
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.ag()");
        }
    }

    void notifyInsert(int index, int arg, long stamp) {
        Rect.applyLimits(SettingsRecord.newEntry(1021946155, (byte) -1902367713)
                .withArgs(new Object[]{index, arg, stamp}, (byte) 2)
                .build(-153551400), -1376769388);
    }

    /**
     * Instance form of readEntriesIndexed: same record format, same id check and same
     * scope-to-array mapping (0 types, 1 values, 2 keys). flag must be positive; zero or negative
     * throws on the first pass, and the catch wraps the exception.
     */
    public void readEntryList(PacketBitBuffer buffer, int limit, byte flag) {
        try {
            while (buffer.position * -2108739579 < limit) {
                if (flag <= 0) {
                    throw new IllegalStateException();
                }

                int index = buffer.readSmallUnsigned(1762592799);
                int packed = PacketBuffer4.readIntBE(buffer, -780444397);
                int kind = ConfigHolder.typeOf(packed, 1991364693).code * -1381808587;
                Object value;
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 4)
                            value = null;
                        else
                            value = PacketBuffer4.readLongUnsigned(buffer, 1385127104);
                    } else
                        value = PacketBuffer4.readIntBE(buffer, -218064920);
                } else
                    value = buffer.readCStringRaw((byte) 0);


                // The value has already been consumed, so a record for a missing or mismatched
                // slot is skipped without losing alignment.
                if (index < this.entries.length) {
                    if (flag <= 0) {
                        throw new IllegalStateException();
                    }

                    OauthPayload old = this.entries[index];
                    if (old != null)
                        if (old.height * -1093342735 == MapRegion4.unpackUpperBits(packed, 6380166)) {
                            int offset = NumberUtils.toUnsignedShort(packed, -721008112);

                            label105:
                            {
                                int kindIndex = ScopeUtils.scopeFor(packed, (byte) -89).value * -2130854393;
                                if (kindIndex != 0) {
                                    if (kindIndex != 1) {
                                        if (kindIndex != 2)
                                            continue;
                                    } else {

                                        break label105;
                                    }
                                } else {
                                    if (offset >= 0 && offset < this.entries[index].types.length) {
                                        this.entries[index].types[offset] = value;
                                    }
                                    continue;
                                }

                                if (offset >= 0 && offset < this.entries[index].keys.length) {
                                    this.entries[index].keys[offset] = value;
                                }
                                continue;
                            }
                            if (offset >= 0 && offset < this.entries[index].values.length) {
                                this.entries[index].values[offset] = value;
                            }
                            continue;
                        }

                    // Reached when the slot is empty or its id differs. Since flag was checked
                    // positive above, the loop goes on to the next record.
                    if (flag <= 0) {
                        return;
                    }
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.ai()");
        }
    }

    void notifyDelete(int index, int arg, long stamp) {
        Rect.applyLimits(SettingsRecord.newEntry(85, (byte) -1001069484)
                .withArgs(new Object[]{index, arg, stamp}, (byte) 2)
                .build(-153551400), -1376769388);
    }

    /**
     * Bounds-checked lookup like getEntryAt; flag is not read.
     */
    public OauthPayload getEntryOrNull(int index, int flag) {
        try {
            return index >= 0 && index < this.entries.length ? this.entries[index] : null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.al()");
        }
    }

    /**
     * Drops all payloads by swapping in an empty array, without reporting any of them.
     */
    public void clear() {
        this.entries = new OauthPayload[0];
    }

    /**
     * Instance form of readEntry: decodes the slot at index with the same keep-or-replace rule as
     * readEntrySlot. It has no flag checks and no growth, so index must be in range.
     */
    void readEntryAt(int index, PacketBitBuffer buffer) {
        int entryId = PacketBuffer4.readShortSignedStatic(buffer, 2108117978);
        if (-1 == entryId) {
            OauthPayload old = this.entries[index];
            if (old != null) {
                this.notifyRemove(old.height * -1093342735, index, -1L);
                this.entries[index] = null;
            }
        } else {
            long key = PacketBuffer4.readLongUnsigned(buffer, -1425809321);
            boolean changed;
            OauthPayload old = this.entries[index];
            if (old != null && entryId == old.height * -1093342735 && key == old.seed * -4782693891555926589L) {
                changed = false;
            } else {
                if (old != null) {
                    this.notifyRemove(old.height * -1093342735, index, -1L);
                    this.entries[index] = null;
                }

                this.entries[index] = new OauthPayload(index, entryId, key);
                changed = true;
            }

            ItemDefinition layout = Constants4.getLayout(entryId, (byte) -74);
            NamedObject.readArray(layout.intKeys, this.entries[index].keys, buffer, (byte) -49);
            NamedObject.readArray(layout.altIntKeys, this.entries[index].values, buffer, (byte) -44);
            NamedObject.readArray(layout.otherIntKeys, this.entries[index].types, buffer, (byte) 3);
            if (changed) {
                this.notifyRemove(entryId, index, key);
            }
        }
    }

    /**
     * Same loop as readEntries on this table, but the slot index is read with readIndex instead of
     * readSmallUnsigned.
     */
    public void readEntryRange(PacketBitBuffer buffer, int limit, int flag) {
        try {
            while (buffer.position * -2108739579 < limit) {
                if (flag == 1160481037) {
                    throw new IllegalStateException();
                }
                int index = buffer.readIndex(1840915198);
                if (index >= this.entries.length) {
                    if (flag == 1160481037) {
                        throw new IllegalStateException();
                    }

                    this.entries = Arrays.copyOf(this.entries, index + 1);
                }

                this.readEntrySlot(index, buffer, 1182672937);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.ao()");
        }
    }

    /**
     * Linear scan for the first payload, in slot order, whose seed times its constant equals id.
     * Returns null if none matches or the table is empty.
     */
    public OauthPayload findEntryById(long id) {
        try {
            for (int i = 0; i < entries.length; i++) {
                OauthPayload old = entries[i];
                if (old != null && id == old.seed * -4782693891555926589L)
                    return old;
            }

            return null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.au()");
        }
    }

    public OauthPayload getEntryFast(int index) {
        return index >= 0 && index < this.entries.length ? this.entries[index] : null;
    }

    /**
     * Same scan as findEntryById, without the exception wrapping.
     */
    public OauthPayload findEntry(long id) {
        for (int i = 0; i < entries.length; i++) {
            OauthPayload old = entries[i];
            if (old != null && id == old.seed * -4782693891555926589L) {
                return old;
            }
        }
        return null;
    }

    void notifyRemove(int index, int arg, long stamp) {
        try {
            Rect.applyLimits(SettingsRecord.newEntry(85, (byte) -1144815548)
                    .withArgs(new Object[]{index, arg, stamp}, (byte) 2)
                    .build(-153551400), -1376769388);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.as()");
        }
    }

    /**
     * Same scan as findEntryById, without the exception wrapping.
     */
    public OauthPayload findEntryByKey(long key) {
        for (int i = 0; i < entries.length; i++) {
            OauthPayload old = entries[i];
            if (old != null && key == old.seed * -4782693891555926589L) {
                return old;
            }
        }
        return null;
    }

    public OauthPayload getEntryChecked(int index) {
        return index >= 0 && index < this.entries.length ? this.entries[index] : null;
    }

    /**
     * Same as clear; flag is not read.
     */
    public void reset(int flag) {
        try {
            entries = new OauthPayload[0];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xw.ax()");
        }
    }

    /**
     * Same growing loop as readEntries on this table, with no flag check before each slot.
     */
    public void readEntriesTo(PacketBitBuffer buffer, int limit) {
        while (buffer.position * -2108739579 < limit) {
            int index = buffer.readSmallUnsigned(2140570020);
            if (index >= this.entries.length) {
                this.entries = Arrays.copyOf(this.entries, index + 1);
            }
            this.readEntrySlot(index, buffer, 1182672937);
        }
    }
}
