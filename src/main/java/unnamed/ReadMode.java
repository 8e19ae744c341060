package unnamed;

/**
 * Size mode of an id read with PacketBuffer4.readTypedByte; DEFAULT reads it as a model id.
 */
public class ReadMode {
    static final ReadMode DEFAULT = new ReadMode(0);
    final int value;

    ReadMode(int value) {
        this.value = value;
    }
}
