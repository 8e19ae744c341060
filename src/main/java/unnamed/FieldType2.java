/*
 * Defines five field types (INTEGER, LONG, STRING, TF and OBJECT), each pairing a Java class with
 * a ValueCodec that decodes values from a PacketBuffer4. The lookup methods scan the array from
 * typesOf and match a Class by identity. The read methods all pass the buffer to the instance's
 * codec.readSized, differing only in the int argument. Static helpers also compute a log-scaled
 * int, attach per-slot byte arrays to a ByteStream and wire listeners onto a stream channel.
 * Several methods rethrow failures through MapRegion3.wrapException with a short tag.
 */
package unnamed;

public class FieldType2 implements Flagged {
    static final int LOW_BOUND = -50;
    static final int HIGH_BOUND = 102;
    static boolean ready = false;
    static int instanceCount;
    static CacheEntry2 registry;
    public static final FieldType2 INTEGER = new FieldType2(2, 0, Integer.class, new IntegerCodec());
    public static final FieldType2 LONG = new FieldType2(4, 1, Long.class, new LongCodec());
    public static final FieldType2 STRING = new FieldType2(1, 2, String.class, new StringSerializer());
    public static final FieldType2 TF = new FieldType2(0, 5, TypedArray2.class, new ReaderAdapter());
    static final FieldType2 OBJECT = new FieldType2(3, 6, Object.class, new ObjectCodec());
    /**
     * Both fields hold the constructor argument multiplied by a fixed int constant, with silent
     * overflow, so the raw fields are not the numbers passed in. The Flagged getters multiply size
     * by a second constant before returning it.
     */
    public final int code;
    public final int size;
    public final Class javaType;
    public final ValueCodec codec;

    FieldType2(int code, int size, Class javaType, ValueCodec codec) {
        this.code = code * 451828765;
        this.size = size * 1032064693;
        this.javaType = javaType;
        this.codec = codec;
    }

    /**
     * Takes the natural log of val, divides by ScriptStack.logBase, subtracts 7 and scales by 256,
     * truncating toward zero; a quotient of 8.0 gives (8 - 7) * 256 = 256, and 7.5 gives 128. The
     * second argument is not read.
     */
    static int logScale(int val, int ignored) {
        double a;
        double b;
        try {
            a = Math.log(val);
            b = ScriptStack.logBase;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.be()");
        }
        // A val of 0 gives negative infinity, which the cast turns into Integer.MIN_VALUE; a
        // negative val gives NaN, which the cast turns into 0.
        return (int) ((a / b - 7.0) * 256.0);
    }

    /**
     * Stores data and meta in the given slot, allocating eleven-entry slot arrays on first use,
     * and afterwards stream.dirty is true if any slot holds data. A ctx other than 1471054357
     * either returns early or throws at the first check it reaches.
     */
    static final void setFrameData(ByteStream stream, int slot, byte[] data, byte[] meta, int ctx) {
        try {
            // Before the arrays exist, storing null data does nothing, so nothing is allocated
            // just to hold null.
            if (stream.slotData == null) {
                if (ctx != 1471054357 || data == null) {
                    return;
                }

                if (ctx != 1471054357) {
                    throw new IllegalStateException();
                }

                // Slot indexes must lie in 0 to 10; any other slot raises an
                // ArrayIndexOutOfBoundsException, which the catch wraps.
                stream.slotData = new byte[11][];
                stream.slotExtra = new byte[11][];
                stream.slotOffsets = new int[11];
                stream.slotSizes = new int[11];
            }

            stream.slotData[slot] = data;
            // Clearing a slot rescans every slot and leaves dirty true only if another slot still
            // holds data.
            if (data == null) {
                stream.dirty = false;

                for (int i = 0; i < stream.slotData.length; ++i) {
                    if (stream.slotData[i] != null) {
                        if (ctx != 1471054357) {
                            throw new IllegalStateException();
                        }

                        stream.dirty = true;
                        break;
                    }
                }
            } else {
                if (ctx != 1471054357) {
                    throw new IllegalStateException();
                }

                stream.dirty = true;
            }

            // Meta is stored even when data is null.
            stream.slotExtra[slot] = meta;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.aw()");
        }
    }

    /**
     * Initialises the stream, then attaches a Collision change listener and an ItemActionListener
     * selection listener to channel 32 of that stream; sessionId is not used.
     */
    static void setupStream(ByteStream stream, int sessionId) {
        try {
            ByteStream.init(stream, -243718942);
            stream.channel((byte) 32).assignChangeListener(new Collision(stream), -1777371750);
            Config3.setSelectionListenerOf(stream.channel((byte) 32), new ItemActionListener(stream), (byte) 1);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.cb()");
        }
    }

    public static Object readField(FieldType2 type, PacketBuffer4 bb, int key) {
        if (type == null) {
            type.readValueChecked(bb, key);
        }

        try {
            return type.codec.readSized(bb, 1175238347);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.ag()");
        }
    }

    /**
     * Matching is by Class identity, so Integer.class yields INTEGER but int.class or a subclass
     * returns null; findType and resolveType do the same scan.
     */
    public static FieldType2 findByClass(Class javaType) {
        FieldType2[] types = typesOf(-1719509469);

        for (int i = 0; i < types.length; ++i) {
            FieldType2 type = types[i];
            if (javaType == type.javaType) {
                return type;
            }
        }

        return null;
    }

    public static FieldType2 byId(int id) {
        return CurveUtil.getEntry(id, (byte) 14);
    }

    public static FieldType2 findType(Class javaType) {
        FieldType2[] types = typesOf(-914391791);

        for (int i = 0; i < types.length; ++i) {
            FieldType2 type = types[i];
            if (javaType == type.javaType) {
                return type;
            }
        }

        return null;
    }

    public Object readValueChecked(PacketBuffer4 bb, int key) {
        try {
            return this.codec.readSized(bb, 1175238347);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.ag()");
        }
    }

    /**
     * readPlain, readWide and readTagged differ from one another only in the int they pass to
     * codec.readSized.
     */
    public Object readPlain(PacketBuffer4 bb) {
        return this.codec.readSized(bb, -1116815645);
    }

    public Object readWide(PacketBuffer4 bb) {
        return this.codec.readSized(bb, -1792243323);
    }

    @Override
    public String toString() {
        // OBJECT and TF fall through to "unknown".
        return this == INTEGER ? "int" : (this == LONG ? "long" : (this == STRING ? "string" : "unknown"));
    }

    public Object readTagged(PacketBuffer4 bb) {
        return this.codec.readSized(bb, -1814981165);
    }

    public static FieldType2[] typeValues() {
        return new FieldType2[]{OBJECT, STRING, TF, INTEGER, LONG};
    }

    /**
     * The flag is checked only after a match is found, so flag 2 throws for a known class but
     * still returns null for an unknown one.
     */
    public static FieldType2 typeOf(Class javaType, byte flag) {
        try {
            FieldType2[] types = typesOf(974905609);

            for (int i = 0; i < types.length; ++i) {
                FieldType2 type = types[i];
                if (javaType == type.javaType) {
                    if (flag == 2) {
                        throw new IllegalStateException();
                    }

                    return type;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.ai()");
        }
    }

    public static FieldType2[] typesOf(int key) {
        try {
            // Each call returns a fresh array in the order OBJECT, STRING, TF, INTEGER,
            // LONG, so callers may modify it freely.
            return new FieldType2[]{OBJECT, STRING, TF, INTEGER, LONG};
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.ax()");
        }
    }

    /**
     * Returns size times a second constant, the same value getValueAlt and getIntValue return;
     * guard is ignored.
     */
    @Override
    public int getCode(byte guard) {
        try {
            return this.size * -265752675;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "zf.ao()");
        }
    }

    @Override
    public int getValueAlt() {
        return this.size * -265752675;
    }

    @Override
    public int getIntValue() {
        return this.size * -265752675;
    }

    public static FieldType2[] typeArray() {
        return new FieldType2[]{OBJECT, STRING, TF, INTEGER, LONG};
    }

    public static FieldType2 resolveType(Class javaType) {
        FieldType2[] types = typesOf(-845923554);

        for (int i = 0; i < types.length; ++i) {
            FieldType2 type = types[i];
            if (javaType == type.javaType) {
                return type;
            }
        }

        return null;
    }
}
