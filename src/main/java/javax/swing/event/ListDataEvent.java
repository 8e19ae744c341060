/*
 * Describes a list model change by type and an inclusive range of entry indexes.
 */
package javax.swing.event;

import java.util.EventObject;

/**
 * A change to the entries index0..index1 of a list model.
 */
public class ListDataEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public static final int CONTENTS_CHANGED = 0;
    public static final int INTERVAL_ADDED = 1;
    public static final int INTERVAL_REMOVED = 2;

    private final int type;
    private final int index0;
    private final int index1;

    public ListDataEvent(Object source, int type, int index0, int index1) {
        super(source);
        this.type = type;
        // Sorting the two ends keeps index0 never above index1: an event built with 7 and 3
        // reports 3..7.
        this.index0 = Math.min(index0, index1);
        this.index1 = Math.max(index0, index1);
    }

    public int getType() {
        return type;
    }

    public int getIndex0() {
        return index0;
    }

    public int getIndex1() {
        return index1;
    }
}
