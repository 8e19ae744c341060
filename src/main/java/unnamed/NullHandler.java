/*
 * A SpriteLoader whose header, body, footer and entry hooks all do nothing, so any buffer passed
 * to them is left unread.
 */
package unnamed;

public class NullHandler extends SpriteLoader {
    static final int LEVEL_COUNT = 5;
    public static Archive defaultHandler;

    public NullHandler(int size) {
        super(size);
    }

    @Override
    void readHeader(PacketBuffer4 buffer, int value) {

    }

    @Override
    void readFooter(PacketBuffer4 buffer, int value) {

    }

    @Override
    void readBody(PacketBuffer4 buffer, int value) {

    }

    @Override
    void readEntry(PacketBuffer4 buffer, int key, int value) {

    }
}
