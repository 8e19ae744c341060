package unnamed;

/**
 * Sets the timing the next music change uses: the delay and steps of the fade-out of the current
 * songs, then the delay and steps of the fade-in of the new ones. Stored multiplied, as the
 * readers in BattleSelector expect.
 */
public class CellLayout {
    static void update(int fadeOutDelay, int fadeOutSteps, int fadeInDelay, int fadeInSteps, byte guard) {
        BattleSelector.rowSpacing = fadeOutDelay * 312658351;
        BattleSelector.colSpacing = fadeOutSteps * 225619193;
        BattleSelector.columnCount = fadeInDelay * -896034931;
        BattleSelector.padding = fadeInSteps * -1388827495;
    }
}
