package unnamed;

import java.util.ArrayList;

/**
 * The songs a clear task is to release: a copy of the active ones, so the task keeps its own list
 * when the active list changes.
 */
public class CellPosition {
    static ArrayList collectRequests(byte guard) {
        return new ArrayList(BattleSelector.activeSlots);
    }
}
