package unnamed;

/**
 * A sound layout (file of store 15): looped sounds played in the primary slots, and random sounds
 * played in the secondary slots, each with the interval it waits and the files it picks from. It
 * also holds the bit-range helper the script ops use.
 */
public class BitFieldInserter extends ListNode {
    /** Layouts by id. */
    static final LruCache2 cache = new LruCache2(64);

    final int key;
    /** Archive ids of the looped (primary) sounds. */
    final int[] indexes;
    final int[] array;
    /** Random (secondary) sounds: wait range in offsetX..offsetY, file ids in pixels. */
    final PixelBuffer[] entries;
    /** How sounds fade in and out. */
    final SlotHolder binding = new SlotHolder();

    /**
     * Reads a layout: a byte count of primary sounds and their 2-byte archive ids, then a byte count
     * of secondary sounds, each a 2-byte minimum and maximum wait, a byte count of files and their
     * 2-byte ids.
     */
    BitFieldInserter(PacketBuffer4 buffer, int id) {
        this.key = id;
        int count = buffer.readUnsignedByte(0);
        this.indexes = new int[count];
        for (int i = 0; i < count; ++i) {
            this.indexes[i] = buffer.readUnsignedShort(0);
        }
        this.array = this.indexes;
        int length = buffer.readUnsignedByte(0);
        this.entries = new PixelBuffer[length];
        for (int i = 0; i < length; ++i) {
            int min = buffer.readUnsignedShort(0);
            int max = buffer.readUnsignedShort(0);
            int[] files = new int[buffer.readUnsignedByte(0)];
            for (int j = 0; j < files.length; ++j) {
                files[j] = buffer.readUnsignedShort(0);
            }
            this.entries[i] = new PixelBuffer(files, min, max);
        }
    }

    int getKey(int guard) {
        return this.key;
    }

    /** How many primary sounds. */
    int getCount(int guard) {
        return this.indexes.length;
    }

    /** How many secondary sounds. */
    static int getLength(BitFieldInserter layout, short guard) {
        return layout.entries.length;
    }

    PixelBuffer getEntry(int index, int guard) {
        return this.entries[index];
    }

    static int getArchiveId(BitFieldInserter layout, int index, byte guard) {
        return layout.indexes[index];
    }

    static SlotHolder lookupBinding(BitFieldInserter layout, int guard) {
        return layout.binding;
    }

    /** value with bits low..high (0..31, inclusive) cleared. */
    static int clearBitRange(int value, int low, int high, byte guard) {
        int width = high - low + 1;
        int mask = width >= 32 ? -1 : (1 << width) - 1;
        return value & ~(mask << low);
    }
}
