/*
 * Holds a resizable array of int, long or string values whose kind is fixed by a FieldType2, with
 * a logical size inside a larger backing capacity and a default value that fills newly exposed
 * slots. Arrays come from the constructor, from the static wrap methods that adopt a caller's
 * array, or from the decode methods that read a count, a type byte and the elements from a
 * PacketBuffer4. The encode methods write that same layout back, choosing the type code from the
 * default value. The public grow methods call ensureCapacity before setSizeAndClear so the backing
 * array is long enough before slots are filled, and the setters and grow methods set dirty. A few
 * unrelated static helpers for client state, a checksum check and a file read also live here.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public class TypedArray2 {

    static final int TYPE_LONG = 2;
    static final int TYPE_STRING = 1;
    static final int TYPE_LONG_ALT = 3;
    static final int TYPE_INT = 0;
    static final int TYPE_NULL = 255;
    static final int TYPE_BYTES = 4;
    /**
     * Upper bound on the count that decodeArray accepts and on the capacity that ensureCapacity
     * and its checked variants allow; the growth formulas also clamp to it unless the requested
     * minimum is larger.
     */
    public static final int MAX_LENGTH = 5000;
    static final String ERROR_TAG = "error";
    // stored scaled by a constant; read back as capacity * -309107435
    int capacity;
    /**
     * Backing store for INTEGER arrays. Its length is the capacity and only the first size entries
     * are live. Which of the three arrays is used depends on type.
     */
    int[] intValues;
    /**
     * Set to true by the element setters and the grow methods; no method in this class sets it
     * back to false.
     */
    public boolean dirty;
    /**
     * Written into slots exposed when size grows. For INTEGER and LONG it is unboxed, so it must
     * be non-null before such growth. An int default of -1 or a long default of -1 makes the
     * encoders emit type code 1 or 3 instead of 0 or 2.
     */
    Object defaultValue;
    /**
     * Backing store for STRING and every other non-numeric type. The constructor allocates a
     * String[], so storing a non-String through the setters throws ArrayStoreException.
     */
    public Object[] objectValues;
    /**
     * Backing store for LONG arrays, with the same capacity and size rules as intValues.
     */
    long[] longValues;
    /**
     * Fixed at construction. Every accessor branches on it and treats anything other than INTEGER
     * and LONG as the object array.
     */
    public final FieldType2 type;
    // stored scaled by a constant; read back as size * -1090820245
    public int size;
    /**
     * Only ensureCapacity and its checked variants consult this; the element setters write
     * regardless of it.
     */
    public final boolean mutable;

    /**
     * Returns the live backing array, not a copy. Its length is the capacity, so loops should stop
     * at getSize. The flag is not used.
     */
    public final int[] getIntValuesChecked(byte flag) {
        try {
            return this.intValues;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ax(" + ')');
        }
    }

    /**
     * Leaves every backing array null, size and capacity zero and defaultValue null; the wrap
     * methods fill in the array, size and capacity right after calling it.
     */
    TypedArray2(FieldType2 type, boolean mutable) {
        this.type = type;
        this.mutable = mutable;
    }

    /**
     * Stores value, scaled by a constant, into MouseInputHandler.eventSequence and then calls
     * client.refreshState(-1); the flag argument is ignored.
     */
    public static void resetClientState(int value, int flag) {
        try {
            MouseInputHandler.eventSequence = value * 200300605;
            client.refreshState(-1);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.al(" + ')');
        }
    }

    static boolean verifyRecord(WorldView2 scene, byte[] data, int offset, int length, byte flag) {
        try {
            // Passes data, offset and length through to SetupCommand.verifyChecksum along with two
            // bounds computed from the scene's stored sizeX and sizeY, each read back through a
            // multiplier and reduced by one.
            return SetupCommand.verifyChecksum(data, offset, length, scene.sizeX * 1914949187 - 1, scene.sizeY * -184666743 - 1, 1828767375);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ad(" + ')');
        }
    }

    /**
     * Allocates a backing array of length capacity, then grows the logical size from zero to size
     * using the default. A size above capacity makes the fill run past the array and throw.
     */
    public TypedArray2(FieldType2 type, Object defaultValue, int size, int capacity) {
        this.mutable = true;
        this.type = type;
        // Written with the same multiplier as every other capacity write; reads multiply by
        // -309107435.
        this.capacity = capacity * 200000061;
        this.defaultValue = defaultValue;
        // Only the three known types get a backing array; for any other type all three arrays stay
        // null.
        if (type == FieldType2.INTEGER) {
            this.intValues = new int[capacity];
        } else if (type == FieldType2.LONG) {
            this.longValues = new long[capacity];
        } else {
            if (FieldType2.STRING == type) {
                this.objectValues = new String[capacity];
            }

        }

        // Runs after allocation because it writes into the new array. Starting from size 0, it
        // stores defaultValue into slots 0 to size-1 when the default is non-zero. Example:
        // INTEGER, default -1, size 3, capacity 8 gives intValues {-1,-1,-1,0,0,0,0,0} and size 3.
        this.setSizeAndClear(size, -125783833);
    }

    /**
     * Returns true only for values strictly between -1/1024 and 1/1024, and only when check is
     * -525849002. With any other check, a value below 1/1024 throws IllegalStateException, while a
     * value at or above 1/1024 returns false.
     */
    static boolean isNearZero(float value, int check) {
        try {
            if (value < 0.0009765625F) {
                if (check == -525849002) {
                    // Example with the accepted check: 0.0005 gives true, -0.001 fails this test
                    // and gives false, and 0.5 skips the outer block and gives false.
                    if (value > -0.0009765625F) {
                        if (check == -525849002) {
                            return true;
                        }

                        throw new IllegalStateException();
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ax(" + ')');
        }
    }

    /**
     * Adopts values itself rather than copying it, so writes through either reference are shared.
     * Size and capacity both become values.length, defaultValue stays null, and the result is
     * mutable.
     */
    public static TypedArray2 wrapInts(int[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.INTEGER, true);
        array.intValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Mutable LONG wrapper that shares the caller's array. Size and capacity equal values.length.
     */
    static TypedArray2 wrapLongsMutable(long[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.LONG, true);
        array.longValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Mutable STRING wrapper that shares the caller's array; the result's objectValues is the
     * String[] passed in.
     */
    static TypedArray2 wrapStringsMutable(String[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.STRING, true);
        array.objectValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Builds the same result as wrapStringsMutable: a mutable STRING array sharing values.
     */
    static TypedArray2 wrapStringsAlt(String[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.STRING, true);
        array.objectValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Wire layout: count (unsigned short), one type byte, then count elements. A count outside 0
     * to 5000 or an unknown type code goes to UnsupportedStub.fail and returns null. Code 255 returns
     * null without a failure.
     */
    public static TypedArray2 decodeArray(PacketBuffer4 buffer, boolean mutable) {
        // The count is read first; everything after depends on it, including how many elements
        // follow the type byte.
        int count = buffer.readUnsignedShortRaw(-284563019);
        // A count outside 0 to MAX_LENGTH is rejected before any allocation, which bounds the
        // array sizes created below.
        if (count >= 0 && count <= MAX_LENGTH) {
            // type codes: 0/1 int, 2/3 long, 4 string, 255 none
            int typeCode = buffer.readUnsignedByteRaw(2059146829);
            int index;
            int[] ints;
            long[] longs;
            // Codes 0 and 1 both decode as plain ints; the difference only records, on the encode
            // side, whether the default was -1.
            if (typeCode == 0 || typeCode == 1) {
                ints = new int[count];

                for (index = 0; index < count; ++index) {
                    ints[index] = PacketBuffer4.readIntBE(buffer, -1021123939);
                }

                // The mutable argument picks between two factory methods from other classes; the
                // decoded array is handed over as built.
                if (mutable) {
                    return ChatLineStore.wrapIntArray(ints, -170524254);
                } else {
                    return IndexedPriorityQueue.wrapIntArray(ints, 2113345499);
                }
            } else if (typeCode == 2 || 3 == typeCode) {
                longs = new long[count];

                for (index = 0; index < count; ++index) {
                    longs[index] = PacketBuffer4.readLongUnsigned(buffer, -1024994521);
                }

                if (mutable) {
                    return PacketBuffer2.createBuffer(longs, 501281571);
                } else {
                    return ScriptVarUpdate.newLongBuffer(longs, -1441872225);
                }
            } else if (4 == typeCode) {
                // The count is known up front, so the string array is sized once and filled in
                // wire order.
                String[] strings = new String[count];

                for (int stringIndex = 0; stringIndex < count; ++stringIndex) {
                    strings[stringIndex] = buffer.readCStringRaw((byte) 0);
                }

                if (mutable) {
                    return TextRenderer.createMutableStrings(strings, -1397391765);
                } else {
                    return ScriptOperation.createTable(strings, 580351221);
                }
            } else if (typeCode == 255) {
                // Code 255 means no array; the caller gets null with nothing further read.
                return null;
            } else {
                // Any other code is reported through UnsupportedStub.fail and still yields null.
                UnsupportedStub.fail();
                return null;
            }
        } else {
            UnsupportedStub.fail();
            return null;
        }
    }

    /**
     * Immutable LONG wrapper that shares the caller's array: ensureCapacity and the grow methods
     * reject it, while setValue and setElement still write into the shared array.
     */
    public static TypedArray2 wrapLongs(long[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.LONG, false);
        array.longValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Builds the same result as wrapLongs: an immutable LONG array sharing values.
     */
    public static TypedArray2 wrapLongsDetached(long[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.LONG, false);
        array.longValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Builds the same result as wrapLongs: an immutable LONG array sharing values.
     */
    public static TypedArray2 wrapLongsFixed(long[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.LONG, false);
        array.longValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Builds the same result as wrapLongs. The array is assigned, not copied, so the caller's
     * array stays shared.
     */
    public static TypedArray2 wrapLongsCopy(long[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.LONG, false);
        array.longValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Same wire layout, type dispatch and null returns as decodeArray. It differs in the upper
     * bound on count and in the flag arguments it passes along.
     */
    public static TypedArray2 decodeArrayLimited(PacketBuffer4 buffer, boolean mutable) {
        int count = buffer.readUnsignedShortRaw(-284563019);
        if (count >= 0 && count <= 11393384) {
            int typeCode = buffer.readUnsignedByteRaw(1312337536);
            int index;
            int[] ints;
            long[] longs;
            if (typeCode == 0 || typeCode == 1) {
                ints = new int[count];

                for (index = 0; index < count; ++index) {
                    ints[index] = PacketBuffer4.readIntBE(buffer, -1303196408);
                }

                if (mutable) {
                    return ChatLineStore.wrapIntArray(ints, 271563621);
                } else {
                    return IndexedPriorityQueue.wrapIntArray(ints, 2132087664);
                }
            } else if (typeCode == 2 || 3 == typeCode) {
                longs = new long[count];

                for (index = 0; index < count; ++index) {
                    longs[index] = PacketBuffer4.readLongUnsigned(buffer, -576246468);
                }

                if (mutable) {
                    return PacketBuffer2.createBuffer(longs, 856014920);
                } else {
                    return ScriptVarUpdate.newLongBuffer(longs, -2083277289);
                }
            } else if (4 == typeCode) {
                String[] strings = new String[count];

                for (int stringIndex = 0; stringIndex < count; ++stringIndex) {
                    strings[stringIndex] = buffer.readCStringRaw((byte) 0);
                }

                if (mutable) {
                    return TextRenderer.createMutableStrings(strings, -1397391765);
                } else {
                    return ScriptOperation.createTable(strings, 1588151082);
                }
            } else if (typeCode == 255) {
                return null;
            } else {
                UnsupportedStub.fail();
                return null;
            }
        } else {
            UnsupportedStub.fail();
            return null;
        }
    }

    /**
     * Builds the same result as wrapLongs: an immutable LONG array sharing values.
     */
    public static TypedArray2 wrapLongsShared(long[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.LONG, false);
        array.longValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Immutable STRING wrapper that shares the caller's array.
     */
    public static TypedArray2 wrapStringsShared(String[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.STRING, false);
        array.objectValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Builds the same result as wrapStringsShared.
     */
    public static TypedArray2 wrapStringsFixed(String[] values) {
        TypedArray2 array = new TypedArray2(FieldType2.STRING, false);
        array.objectValues = values;
        array.size = values.length * -633696957;
        array.capacity = values.length * 200000061;
        return array;
    }

    /**
     * Picks the backing array by type and unboxes value, so an INTEGER array needs an Integer and
     * a LONG array a Long, otherwise the cast throws. The index is bounded only by the array
     * length (the capacity), not by size.
     */
    public static void setElementOf(TypedArray2 array, int index, Object value) {
        if (array.type == FieldType2.INTEGER) {
            array.intValues[index] = (Integer) value;
        } else if (array.type == FieldType2.LONG) {
            array.longValues[index] = (Long) value;
        } else {
            array.objectValues[index] = value;
        }

        array.dirty = true;
    }

    /**
     * Grows the array to newSize with the same steps as growTo: capacity first, then size and
     * default fill, then dirty.
     */
    public static void growElement(TypedArray2 array, int newSize) {
        if (array == null) {
            array.clearFrom(newSize);
        }

        array.ensureCapacity(newSize, -1515753436);
        array.setSizeAndClear(newSize, -125783833);
        array.dirty = true;
    }

    /**
     * Returns the live object array, shared with the instance; the flag is not used.
     */
    public static Object[] getObjectsOf(TypedArray2 array, short flag) {
        if (array == null) {
            array.getObjectValues(flag);
        }

        try {
            return array.objectValues;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ai(" + ')');
        }
    }

    /**
     * Reads from the array that matches the type and returns the element boxed, so int and long
     * slots come back as Integer and Long.
     */
    public static Object getElementOf(TypedArray2 array, int index) {
        if (array == null) {
            array.reallocate(index);
        }

        if (FieldType2.INTEGER == array.type) {
            return array.intValues[index];
        } else {
            return FieldType2.LONG == array.type ? array.longValues[index] : array.objectValues[index];
        }
    }

    /**
     * Copies into a new backing array of newCapacity: Arrays.copyOf pads with 0, 0L or null, or
     * drops entries past newCapacity. Size is not changed, so newCapacity should stay at or above
     * size.
     */
    public static void resizeOf(TypedArray2 array, int newCapacity) {
        if (array == null) {
            array.getObjectArray();
        }

        if (array.capacity * -652614934 != newCapacity) {
            array.capacity = 200000061 * newCapacity;
            if (array.type == FieldType2.INTEGER) {
                array.intValues = Arrays.copyOf(array.intValues, newCapacity);
            } else if (array.type == FieldType2.LONG) {
                array.longValues = Arrays.copyOf(array.longValues, newCapacity);
            } else {
                if (array.type == FieldType2.STRING) {
                    array.objectValues = Arrays.copyOf(array.objectValues, newCapacity);
                }

            }
        }
    }

    /**
     * Grows by half the current capacity, capped at MAX_LENGTH, but never below minCapacity.
     * Example: capacity 10 and minCapacity 12 give max(12, min(5+10, 5000)) = 15. Capacity 4000
     * and minCapacity 4001 give min(6000, 5000) = 5000.
     */
    public static int growthCapacityOf(TypedArray2 array, int minCapacity, byte flag) {
        if (array == null) {
            array.computeGrowth(minCapacity, flag);
        }

        try {
            return Math.max(minCapacity, Math.min((array.capacity * -309107435 >> 1) + array.capacity * -309107435, MAX_LENGTH));
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.am(" + ')');
        }
    }

    /**
     * Fills all of data from the file through CachedFile.readFromBuffer, from offset 0 for
     * data.length bytes.
     */
    public static void writeBytes(CachedFile file, byte[] data) throws IOException {
        if (file == null) {
            file.readFullyUnchecked(data);
        } else {
            CachedFile.readFromBuffer(file, data, 0, data.length, (byte) 73);
        }
    }

    /**
     * Rejects immutable arrays and requests outside 0 to MAX_LENGTH by throwing, then reallocates
     * only when minCapacity exceeds the current capacity. All callers in this class pass a check
     * below -1336612834, which is needed to get past the IllegalStateException guards.
     */
    final void ensureCapacity(int minCapacity, int check) {
        try {
            if (!this.mutable) {
                throw new RuntimeException();
            }

            if (minCapacity >= 0) {
                if (check >= -1336612834) {
                    throw new IllegalStateException();
                }

                if (minCapacity <= MAX_LENGTH) {
                    // Example: capacity 10 and minCapacity 12 resize to 15 through
                    // growthCapacityOf; minCapacity 8 leaves the array untouched.
                    if (minCapacity > this.capacity * -309107435) {
                        if (check >= -1336612834) {
                            throw new IllegalStateException();
                        }

                        // The byte -13 is not 4, so resizeArray's guards let the copy happen.
                        this.resizeArray(growthCapacityOf(this, minCapacity, (byte) 40), (byte) -13);
                    }

                    return;
                }
            }

            // Reached for a negative minCapacity or one above MAX_LENGTH.
            throw new RuntimeException();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ad(" + ')');
        }
    }

    /**
     * Returns the logical element count, read back through its multiplier; the flag is not used.
     */
    public final int getSize(int flag) {
        try {
            return this.size * -1090820245;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ag(" + ')');
        }
    }

    public final int[] getIntValues() {
        return this.intValues;
    }

    /**
     * Returns the live object array; the flag is not used.
     */
    public final Object[] getObjectValues(short flag) {
        try {
            return this.objectValues;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ai(" + ')');
        }
    }

    public final int[] getIntArray() {
        return this.intValues;
    }

    /**
     * Returns the element boxed. For INTEGER and LONG arrays, check must be 118 or the call
     * throws; the object path ignores check. Any exception is rethrown as the result of
     * wrapException.
     */
    final Object getValue(int index, byte check) {
        try {
            if (FieldType2.INTEGER == this.type) {
                if (check == 118) {
                    return this.intValues[index];
                } else {
                    throw new IllegalStateException();
                }
            } else if (FieldType2.LONG == this.type) {
                if (check == 118) {
                    return this.longValues[index];
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return this.objectValues[index];
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.al(" + ')');
        }
    }

    /**
     * Same formula as growthCapacityOf, applied to this instance.
     */
    int computeGrowth(int minCapacity, byte flag) {
        try {
            return Math.max(minCapacity, Math.min((this.capacity * -309107435 >> 1) + this.capacity * -309107435, MAX_LENGTH));
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.am(" + ')');
        }
    }

    /**
     * Returns the live long array; the flag is not used.
     */
    public final long[] getLongValuesChecked(int flag) {
        try {
            return this.longValues;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ao(" + ')');
        }
    }

    /**
     * With any check other than 1719816650, this writes the same bytes as encodeTo. With that
     * value, an INTEGER array with a non-null default throws, while one with a null default writes
     * only the count and type 0. A LONG array throws, and any other type writes only the count.
     */
    public void encodeWithFlag(PacketBuffer4 buffer, int check) {
        try {
            buffer.writeShortBE(this.size * -1090820245, 1306310400);
            int typeCode;
            if (FieldType2.INTEGER == this.type) {
                typeCode = 0;
                if (this.defaultValue != null) {
                    if (check == 1719816650) {
                        throw new IllegalStateException();
                    }

                    if ((Integer) this.defaultValue == -1) {
                        if (check == 1719816650) {
                            throw new IllegalStateException();
                        }

                        typeCode = 1;
                    } else {
                        typeCode = 0;
                    }
                }

                buffer.writeByteRaw(typeCode, -2048566766);

                // The check term in the condition ends the loop at once for 1719816650, so no int
                // elements are written in that case.
                for (int index = 0; index < this.size * -1090820245 && check != 1719816650; ++index) {
                    PacketBuffer4.writeIntStatic(buffer, this.intValues[index], -1375310297);
                }

            } else if (FieldType2.LONG == this.type) {
                if (check == 1719816650) {
                    throw new IllegalStateException();
                } else {
                    typeCode = 2;
                    if (this.defaultValue != null) {
                        if (check == 1719816650) {
                            throw new IllegalStateException();
                        }

                        if ((Long) this.defaultValue == -1L) {
                            if (check == 1719816650) {
                                throw new IllegalStateException();
                            }

                            typeCode = 3;
                        } else {
                            typeCode = 2;
                        }
                    }

                    buffer.writeByteRaw(typeCode, -455608907);

                    for (int index = 0; index < this.size * -1090820245; ++index) {
                        if (check == 1719816650) {
                            throw new IllegalStateException();
                        }

                        PacketBuffer4.writeLongFull(buffer, this.longValues[index]);
                    }

                }
            } else if (FieldType2.STRING == this.type && check != 1719816650) {
                buffer.writeByteRaw(4, -2044004373);

                for (int index = 0; index < this.size * -1090820245; ++index) {
                    if (check == 1719816650) {
                        throw new IllegalStateException();
                    }

                    buffer.writeStringStripped((String) this.objectValues[index], 1068790087);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.aq(" + ')');
        }
    }

    /**
     * Same three steps as growTo: capacity first so the fill cannot run past the array, then size
     * with default fill, then dirty.
     */
    public final void setLength(int newSize, int flag) {
        try {
            this.ensureCapacity(newSize, -1516805619);
            this.setSizeAndClear(newSize, -125783833);
            this.dirty = true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.as(" + ')');
        }
    }

    public final long[] getLongValues() {
        return this.longValues;
    }

    /**
     * For INTEGER and LONG arrays, check must be 0 or the call throws before writing. The object
     * path ignores check, and dirty is set only after a successful write.
     */
    final void setElement(int index, Object value, byte check) {
        try {
            if (FieldType2.INTEGER == this.type) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                this.intValues[index] = (Integer) value;
            } else if (FieldType2.LONG == this.type) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                this.longValues[index] = (Long) value;
            } else {
                this.objectValues[index] = value;
            }

            this.dirty = true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.au(" + ')');
        }
    }

    /**
     * Reallocates the backing array to exactly newCapacity. For INTEGER and LONG arrays a check of
     * 4 throws before copying, while every caller here passes a different byte.
     */
    void resizeArray(int newCapacity, byte check) {
        try {
            if (this.capacity * -309107435 != newCapacity) {
                // Capacity is updated before the copy, so a failing copy still leaves the new
                // capacity stored.
                this.capacity = 200000061 * newCapacity;
                if (this.type == FieldType2.INTEGER) {
                    if (check == 4) {
                        throw new IllegalStateException();
                    }

                    this.intValues = Arrays.copyOf(this.intValues, newCapacity);
                } else if (this.type == FieldType2.LONG) {
                    if (check == 4) {
                        throw new IllegalStateException();
                    }

                    this.longValues = Arrays.copyOf(this.longValues, newCapacity);
                } else {
                    // A type other than the three known ones only updates the stored capacity.
                    if (this.type == FieldType2.STRING) {
                        this.objectValues = Arrays.copyOf(this.objectValues, newCapacity);
                    }

                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.av(" + ')');
        }
    }

    /**
     * Moves size from its old value to newSize. Shrinking zeroes the dropped slots, and growing
     * writes defaultValue into the new ones unless the default is 0 or null. It does not touch
     * capacity, so newSize must not exceed the backing array length. The check must be -125783833,
     * which every caller in this class passes.
     */
    final void setSizeAndClear(int newSize, int check) {
        try {
            // The old size is read before the overwrite because it bounds both fill ranges.
            int oldSize = this.size * -1090820245;
            this.size = -633696957 * newSize;
            if (newSize < oldSize) {
                if (check != -125783833) {
                    throw new IllegalStateException();
                }

                if (this.type == FieldType2.INTEGER) {
                    if (check != -125783833) {
                        throw new IllegalStateException();
                    }

                    // Zeroing on shrink is what lets growth skip the fill for a zero default:
                    // slots past size are already 0, 0L or null.
                    Arrays.fill(this.intValues, newSize, oldSize, 0);
                } else if (FieldType2.LONG == this.type) {
                    if (check != -125783833) {
                        throw new IllegalStateException();
                    }

                    Arrays.fill(this.longValues, newSize, oldSize, 0L);
                } else {
                    Arrays.fill(this.objectValues, newSize, oldSize, null);
                }
            } else if (newSize > oldSize) {
                if (check != -125783833) {
                    throw new IllegalStateException();
                }

                int intDefault;
                if (FieldType2.INTEGER == this.type) {
                    if (check != -125783833) {
                        throw new IllegalStateException();
                    }

                    // Unboxes the default, so a null default throws here and the exception is
                    // rethrown through wrapException.
                    intDefault = (Integer) this.defaultValue;
                    if (intDefault != 0) {
                        Arrays.fill(this.intValues, oldSize, newSize, intDefault);
                    }
                } else if (FieldType2.LONG == this.type) {
                    if (check != -125783833) {
                        throw new IllegalStateException();
                    }

                    long longDefault = (Long) this.defaultValue;
                    if (0L != longDefault) {
                        if (check != -125783833) {
                            throw new IllegalStateException();
                        }

                        Arrays.fill(this.longValues, oldSize, newSize, longDefault);
                    }
                } else if (this.defaultValue != null) {
                    Arrays.fill(this.objectValues, oldSize, newSize, this.defaultValue);
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tf.ay(" + ')');
        }
    }

    public final long[] getLongArray() {
        return this.longValues;
    }

    public final Object[] getObjectArray() {
        return this.objectValues;
    }

    /**
     * Same size change and fills as setSizeAndClear but with no check argument and no exception
     * wrapping; it grows as well as shrinks.
     */
    final void truncate(int newSize) {
        int oldSize = this.size * -1090820245;
        this.size = -633696957 * newSize;
        if (newSize < oldSize) {
            if (this.type == FieldType2.INTEGER) {
                Arrays.fill(this.intValues, newSize, oldSize, 0);
            } else if (FieldType2.LONG == this.type) {
                Arrays.fill(this.longValues, newSize, oldSize, 0L);
            } else {
                Arrays.fill(this.objectValues, newSize, oldSize, null);
            }
        } else if (newSize > oldSize) {
            int intDefault;
            if (FieldType2.INTEGER == this.type) {
                intDefault = (Integer) this.defaultValue;
                if (intDefault != 0) {
                    Arrays.fill(this.intValues, oldSize, newSize, intDefault);
                }
            } else if (FieldType2.LONG == this.type) {
                long longDefault = (Long) this.defaultValue;
                if (0L != longDefault) {
                    Arrays.fill(this.longValues, oldSize, newSize, longDefault);
                }
            } else if (this.defaultValue != null) {
                Arrays.fill(this.objectValues, oldSize, newSize, this.defaultValue);
            }
        }

    }

    /**
     * Same reallocation as resizeArray, without the check argument or exception wrapping.
     */
    void setCapacity(int newCapacity) {
        if (this.capacity * -309107435 != newCapacity) {
            this.capacity = 200000061 * newCapacity;
            if (this.type == FieldType2.INTEGER) {
                this.intValues = Arrays.copyOf(this.intValues, newCapacity);
            } else if (this.type == FieldType2.LONG) {
                this.longValues = Arrays.copyOf(this.longValues, newCapacity);
            } else {
                if (this.type == FieldType2.STRING) {
                    this.objectValues = Arrays.copyOf(this.objectValues, newCapacity);
                }

            }
        }
    }

    /**
     * Reports a bad range or an immutable array through UnsupportedStub.fail instead of throwing, and
     * then leaves capacity unchanged.
     */
    final void ensureCapacityMutable(int minCapacity) {
        if (this.mutable) {
            if (minCapacity >= 0 && minCapacity <= MAX_LENGTH) {
                if (minCapacity > this.capacity * -309107435) {
                    this.resizeArray(growthCapacityOf(this, minCapacity, (byte) 53), (byte) -73);
                }
            } else {
                UnsupportedStub.fail();
            }
        } else {
            UnsupportedStub.fail();
        }
    }

    /**
     * Returns the logical element count read back through its multiplier, like getSize.
     */
    public final int getLength() {
        return this.size * -1090820245;
    }

    /**
     * Same steps as truncate: shrinking zeroes the dropped slots and growing fills with a non-zero
     * default.
     */
    final void trimSize(int newSize) {
        int oldSize = this.size * -1090820245;
        this.size = -633696957 * newSize;
        if (newSize < oldSize) {
            if (this.type == FieldType2.INTEGER) {
                Arrays.fill(this.intValues, newSize, oldSize, 0);
            } else if (FieldType2.LONG == this.type) {
                Arrays.fill(this.longValues, newSize, oldSize, 0L);
            } else {
                Arrays.fill(this.objectValues, newSize, oldSize, null);
            }
        } else if (newSize > oldSize) {
            int intDefault;
            if (FieldType2.INTEGER == this.type) {
                intDefault = (Integer) this.defaultValue;
                if (intDefault != 0) {
                    Arrays.fill(this.intValues, oldSize, newSize, intDefault);
                }
            } else if (FieldType2.LONG == this.type) {
                long longDefault = (Long) this.defaultValue;
                if (0L != longDefault) {
                    Arrays.fill(this.longValues, oldSize, newSize, longDefault);
                }
            } else if (this.defaultValue != null) {
                Arrays.fill(this.objectValues, oldSize, newSize, this.defaultValue);
            }
        }

    }

    /**
     * Example: capacity 10, size 10, INTEGER default 7; growTo(12) makes the capacity 15, sets
     * slots 10 and 11 to 7, sets size 12 and marks dirty. On an immutable array ensureCapacity
     * throws before anything changes.
     */
    public final void growTo(int newSize) {
        this.ensureCapacity(newSize, -1846418677);
        this.setSizeAndClear(newSize, -125783833);
        this.dirty = true;
    }

    /**
     * Same writes as setElementOf on this instance: unboxed by type, bounded only by the capacity,
     * and marked dirty.
     */
    final void setValue(int index, Object value) {
        if (this.type == FieldType2.INTEGER) {
            this.intValues[index] = (Integer) value;
        } else if (this.type == FieldType2.LONG) {
            this.longValues[index] = (Long) value;
        } else {
            this.objectValues[index] = value;
        }

        this.dirty = true;
    }

    /**
     * Same steps as growTo, despite the name; clearing happens only when newSize is below the
     * current size.
     */
    public final void growAndClear(int newSize) {
        this.ensureCapacity(newSize, -1414302436);
        this.setSizeAndClear(newSize, -125783833);
        this.dirty = true;
    }

    /**
     * Same growth formula as computeGrowth, without exception wrapping.
     */
    int computeGrowthLimit(int minCapacity) {
        return Math.max(minCapacity, Math.min((this.capacity * -309107435 >> 1) + this.capacity * -309107435, MAX_LENGTH));
    }

    /**
     * Same max and min shape as computeGrowthLimit, but with different multipliers on capacity and
     * a different upper bound.
     */
    int computeGrowthTight(int minCapacity) {
        return Math.max(minCapacity, Math.min((this.capacity * -309107435 >> 1) + this.capacity * -960938908, -1954883313));
    }

    /**
     * Same steps as growTo. Slots are cleared only when newSize is smaller than the current size.
     */
    public final void clearFrom(int newSize) {
        this.ensureCapacity(newSize, -1515753436);
        this.setSizeAndClear(newSize, -125783833);
        this.dirty = true;
    }

    /**
     * Same max and min shape as computeGrowthLimit, again with different multipliers and a
     * different upper bound.
     */
    int computeGrowthWide(int minCapacity) {
        return Math.max(minCapacity, Math.min((this.capacity * -1736977159 >> 1) + this.capacity * -1234799616, -1384462357));
    }

    /**
     * Same writes as setValue: unboxed by type, bounded by the capacity, and marked dirty.
     */
    final void setValueAt(int index, Object value) {
        if (this.type == FieldType2.INTEGER) {
            this.intValues[index] = (Integer) value;
        } else if (this.type == FieldType2.LONG) {
            this.longValues[index] = (Long) value;
        } else {
            this.objectValues[index] = value;
        }

        this.dirty = true;
    }

    /**
     * Same as ensureCapacityMutable. A failure is reported through UnsupportedStub.fail and capacity
     * is not changed.
     */
    final void ensureSpaceChecked(int minCapacity) {
        if (this.mutable) {
            if (minCapacity >= 0 && minCapacity <= MAX_LENGTH) {
                if (minCapacity > this.capacity * -309107435) {
                    this.resizeArray(growthCapacityOf(this, minCapacity, (byte) 119), (byte) -66);
                }
            } else {
                UnsupportedStub.fail();
            }
        } else {
            UnsupportedStub.fail();
        }
    }

    /**
     * Same reallocation as setCapacity: exact newCapacity, stored capacity updated first, and size
     * left unchanged.
     */
    void reallocate(int newCapacity) {
        if (this.capacity * -309107435 != newCapacity) {
            this.capacity = 200000061 * newCapacity;
            if (this.type == FieldType2.INTEGER) {
                this.intValues = Arrays.copyOf(this.intValues, newCapacity);
            } else if (this.type == FieldType2.LONG) {
                this.longValues = Arrays.copyOf(this.longValues, newCapacity);
            } else {
                if (this.type == FieldType2.STRING) {
                    this.objectValues = Arrays.copyOf(this.objectValues, newCapacity);
                }

            }
        }
    }

    /**
     * Writes the count as a big-endian short, one type byte, then size elements, matching what
     * decodeArray reads. Example: INTEGER, default -1, size 2 holding {5,7} writes 2, type 1, then
     * 5 and 7. A type other than the three known ones writes the count with no type byte.
     */
    public void encodeTo(PacketBuffer4 buffer) {
        buffer.writeShortBE(this.size * -1090820245, -1349079247);
        int typeCode;
        if (FieldType2.INTEGER == this.type) {
            typeCode = 0;
            // The short-circuit keeps a null default from being unboxed; a null or non-minus-one
            // default keeps code 0.
            if (this.defaultValue != null && (Integer) this.defaultValue == -1) {
                typeCode = 1;
            }

            buffer.writeByteRaw(typeCode, 537866362);

            for (int index = 0; index < this.size * -1090820245; ++index) {
                PacketBuffer4.writeIntStatic(buffer, this.intValues[index], -1628287758);
            }

        } else if (FieldType2.LONG == this.type) {
            typeCode = 2;
            // A long default of -1 selects code 3, mirroring the int case.
            if (this.defaultValue != null && (Long) this.defaultValue == -1L) {
                typeCode = 3;
            }

            buffer.writeByteRaw(typeCode, -289436508);

            for (int index = 0; index < this.size * -1090820245; ++index) {
                PacketBuffer4.writeLongFull(buffer, this.longValues[index]);
            }

        } else {
            if (FieldType2.STRING == this.type) {
                buffer.writeByteRaw(4, -764475201);

                for (int index = 0; index < this.size * -1090820245; ++index) {
                    buffer.writeStringStripped((String) this.objectValues[index], -990698159);
                }
            }

        }
    }

    /**
     * Writes the same bytes as encodeTo; only the flag arguments passed to the buffer differ.
     */
    public void encodeToAlt(PacketBuffer4 buffer) {
        buffer.writeShortBE(this.size * -1090820245, 672304682);
        int typeCode;
        if (FieldType2.INTEGER == this.type) {
            typeCode = 0;
            if (this.defaultValue != null && (Integer) this.defaultValue == -1) {
                typeCode = 1;
            }

            buffer.writeByteRaw(typeCode, 560203734);

            for (int index = 0; index < this.size * -1090820245; ++index) {
                PacketBuffer4.writeIntStatic(buffer, this.intValues[index], -1063094166);
            }

        } else if (FieldType2.LONG == this.type) {
            typeCode = 2;
            if (this.defaultValue != null && (Long) this.defaultValue == -1L) {
                typeCode = 3;
            }

            buffer.writeByteRaw(typeCode, -1321666662);

            for (int index = 0; index < this.size * -1090820245; ++index) {
                PacketBuffer4.writeLongFull(buffer, this.longValues[index]);
            }

        } else {
            if (FieldType2.STRING == this.type) {
                buffer.writeByteRaw(4, 393091075);

                for (int index = 0; index < this.size * -1090820245; ++index) {
                    buffer.writeStringStripped((String) this.objectValues[index], 1758711602);
                }
            }

        }
    }

    /**
     * Writes the same bytes as encodeTo; only the flag arguments passed to the buffer differ.
     */
    public void encodeToStrict(PacketBuffer4 buffer) {
        buffer.writeShortBE(this.size * -1090820245, 1501134522);
        int typeCode;
        if (FieldType2.INTEGER == this.type) {
            typeCode = 0;
            if (this.defaultValue != null && (Integer) this.defaultValue == -1) {
                typeCode = 1;
            }

            buffer.writeByteRaw(typeCode, -1606817052);

            for (int index = 0; index < this.size * -1090820245; ++index) {
                PacketBuffer4.writeIntStatic(buffer, this.intValues[index], -1124373035);
            }

        } else if (FieldType2.LONG == this.type) {
            typeCode = 2;
            if (this.defaultValue != null && (Long) this.defaultValue == -1L) {
                typeCode = 3;
            }

            buffer.writeByteRaw(typeCode, 989476146);

            for (int index = 0; index < this.size * -1090820245; ++index) {
                PacketBuffer4.writeLongFull(buffer, this.longValues[index]);
            }

        } else {
            if (FieldType2.STRING == this.type) {
                buffer.writeByteRaw(4, 1257775252);

                for (int index = 0; index < this.size * -1090820245; ++index) {
                    buffer.writeStringStripped((String) this.objectValues[index], 581021981);
                }
            }

        }
    }
}
