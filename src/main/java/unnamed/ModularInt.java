package unnamed;

/**
 * How wide the ids in a definition stream are: source is the number of bytes read for each one
 * (PacketBuffer4.readTypedByte), with 65535 in two bytes meaning none.
 */
public class ModularInt {
    public static final ModularInt DEFAULT = new ModularInt(2);
    public static final ModularInt defaultCodec = DEFAULT;
    public static final ModularInt primary = DEFAULT;

    public final int source;

    ModularInt(int source) {
        this.source = source;
    }
}
