package unnamed;

/**
 * A decoded page of typed values, cached as a list node: the subclass reads its header, body and
 * footer from the page's bytes, and the descriptor gives the type of the values. Also the static
 * home of the sprite-set loads that give one sprite per frame.
 */
public abstract class SpriteLoader extends ListNode {
    final int size;
    FieldType2 descriptor;
    Object value;
    boolean decoded;

    SpriteLoader(int size) {
        this.size = size;
    }

    abstract void readHeader(PacketBuffer4 buffer, int value);

    abstract void readFooter(PacketBuffer4 buffer, int value);

    abstract void readBody(PacketBuffer4 buffer, int value);

    abstract void readEntry(PacketBuffer4 buffer, int key, int value);

    // Decodes the page from its bytes: header, body, then footer.
    static void load(SpriteLoader page, PacketBuffer4 buffer, byte guard) {
        page.readHeader(buffer, page.size);
        page.readBody(buffer, page.size);
        page.readFooter(buffer, page.size);
        page.decoded = true;
    }

    static boolean isReady(SpriteLoader page, int guard) {
        return page.decoded;
    }

    // The value the page decoded to.
    Object load(int guard) {
        return this.value;
    }

    // One sprite per frame of the set in the given group and file; null until its data is there.
    static Bitmap2[] load(Archive archive, int group, int file, int guard) {
        return SpriteLoader2.loadFramesByIndex(archive, group, file);
    }

    static Bitmap2[] loadSprites(Archive archive, int group, int file, int guard) {
        return SpriteLoader2.loadFramesByIndex(archive, group, file);
    }

    static Bitmap2[] decodeFrames(Archive archive, int group, int file, int guard) {
        return SpriteLoader2.loadFramesByIndex(archive, group, file);
    }
}
