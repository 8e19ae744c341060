/*
 * Declares fifteen boolean queries, each on an int key, a char or a boolean, with no state and no
 * required call order.
 */
package unnamed;

/**
 * Which keys, characters and states an input target lets through.
 */
public interface PixelFilter {
    boolean isOpaqueAt(int key);

    boolean acceptsChar(char ch);

    boolean acceptsFlag(boolean flag);

    /**
     * Takes a byte next to the key, as matchesIndexWithMode does; its meaning is left to
     * implementers.
     */
    boolean matchesIndex(int key, byte check);

    boolean isSeparatorChar(char ch);

    boolean isVisibleAt(int key);

    boolean matchesIndexWithMode(int key, byte check);

    boolean isEnabledAt(int key);

    boolean isHiddenAt(int key);

    boolean isLockedAt(int key);

    boolean acceptsFlagWithMode(boolean flag, byte check);

    boolean negatesFlag(boolean flag);

    boolean matchesCharAt(char ch, int check);

    boolean isSelectedAt(int key);

    boolean toggleFlag(boolean flag);
}
