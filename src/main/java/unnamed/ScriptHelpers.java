package unnamed;

/**
 * A hitsplat queued on an actor: its definition type, the amount shown and the cycle it ends on.
 */
public class ScriptHelpers {
    int type;
    int amount;
    int cycle;
    public int index;

    public int getCycle(int guard) {
        return cycle;
    }

    public int getAmount(int guard) {
        return amount;
    }

    public static int getTypeId(ScriptHelpers splat, int guard) {
        return splat.type;
    }
}
