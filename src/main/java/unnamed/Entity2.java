package unnamed;

import net.runelite.api.Nameable;

/**
 * A named entry of a friends, ignore or chat list: its current name and the name it had before
 * its last rename. Entries sort by name unless a subclass orders them otherwise.
 */
public class Entity2 implements Comparable, Nameable {
    TaggedString name;
    TaggedString previousName;

    Entity2() {
    }

    /**
     * Draws a marker sprite centred on x, y, turned to one of the 16 sectors.
     */
    public static void drawIcon(int x, int y, int sector, Bitmap2 sprite, byte guard) {
        int angle = sector * 128 & 2047;
        sprite.drawRotated(x - sprite.width / 2, y - sprite.height / 2, sprite.width, sprite.height, sprite.width / 2, sprite.height / 2,
                ByteCodec.scaleFixed(angle, (byte) 0), 256);
    }

    public TaggedString getLabel(byte guard) {
        return this.name;
    }

    public TaggedString getSortKey(byte guard) {
        return this.name;
    }

    public String getText() {
        return this.name == null ? "" : this.name.getRawText(-1073822256);
    }

    @Override
    public String getName() {
        return getText();
    }

    void setNames(TaggedString name, TaggedString previousName, int guard) {
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.previousName = previousName;
    }

    /**
     * Another entry took this entry's previous name, so it no longer stands for that name.
     */
    void previousNameChanged(int guard) {
        this.previousName = null;
    }

    int compareNames(Entity2 other) {
        return this.name.compareKey(other.name, -1398603380);
    }

    @Override
    public int compareTo(Object other) {
        return compareNames((Entity2) other);
    }

    // The friend and ignore entries override these with their own ordering.

    public int compareEntityDefault(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntityObject(Object other) {
        return compareNames((Entity2) other);
    }

    public int compareEntityB(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntityC(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntityWithFlag(Entity2 other, int guard) {
        return compareNames(other);
    }

    /** The entry's own ordering, as the friend entries override compareEntityWithFlag. */
    int compareWith(Entity2 other, int guard) {
        return compareEntityWithFlag(other, guard);
    }

    public int compareEntityOther(Object other) {
        return compareNames((Entity2) other);
    }

    public int compareEntityD(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntityE(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntityF(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntity(Entity2 other) {
        return compareNames(other);
    }

    public int compareObject(Object other) {
        return compareNames((Entity2) other);
    }

    public int compareNode(Entity2 other) {
        return compareNames(other);
    }

    public int compareEntry(Entity2 other) {
        return compareNames(other);
    }

    public int compareGuarded(Entity2 other, int guard) {
        return compareNames(other);
    }

    public int compareAny(Object other) {
        return compareNames((Entity2) other);
    }

    public int compareOrder(Entity2 other) {
        return compareNames(other);
    }

    public int compareRank(Entity2 other) {
        return compareNames(other);
    }

    public int compareKey(Entity2 other) {
        return compareNames(other);
    }
}
