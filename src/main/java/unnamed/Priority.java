/*
 * Defines four Priority levels, -1 through 2, each stored multiplied by a constant, with accessors
 * that read the level back through two different factors. Static helpers handle one script
 * command, read a scaled counter from WorldViewManager, and zero ActionState's clock for the
 * current instance when it is not frozen.
 */
package unnamed;

public class Priority implements Describable {

    public static Archive sharedSprite;
    public static final Priority NONE;
    public static final Priority LOW;
    public static final Priority MEDIUM;
    public static final Priority HIGH;

    static final int MAX_PRIORITY = 126;
    public static final int MIN_PRIORITY = 101;

    static {
        NONE = new Priority(-1);
        LOW = new Priority(0);
        MEDIUM = new Priority(1);
        HIGH = new Priority(2);
    }

    final int priority;

    // the level is stored multiplied by an encoding constant
    Priority(int level) {
        this.priority = level * -916270065;
    }

    /**
     * Returns 1 when command 7108 is handled and 2 for every other command, leaving the stacks
     * untouched in that case.
     */
    static int dispatchCommand(int command, ClientScript ctx, boolean shift, byte check) {
        switch (command) {
            case 7108: {
                try {
                    int[] intStack = ScriptStack.intStack;
                    // intSp is stored scaled, so it is adjusted by a scaled step and read back
                    // through a factor; the flag goes into the slot one below the pointer value
                    // read back.
                    int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                    int flag;
                    // Writes 1 when the client flag is set and 0 otherwise; with the flag set, a
                    // check of 3 or less raises IllegalStateException instead, which is wrapped.
                    if (Easing.isClientFlagSet(1316407019)) {
                        if (check <= 3) {
                            throw new IllegalStateException();
                        }
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    intStack[index] = flag;
                    return 1;
                } catch (RuntimeException e) {
                    throw MapRegion3.wrapException(e, "ku.cu()");
                }
            }
        }

        return 2;
    }

    public static int readStat(WorldViewManager instance) {
        return instance.modCount * 1295604237;
    }

    public static void resetClock(ActionState instance) {
        if (null == instance) {
            instance.initialize();
        } else {
            // Only the instance recorded as current has its clock cleared, and a frozen state
            // keeps its clock.
            if (ActionState.current == instance) {
                if (!ActionState.frozen) {
                    ActionState.clock = 0L;
                }
            }
        }
    }

    @Override
    public int getId(byte check) {
        int priority;
        try {
            priority = this.priority;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ku.ao()");
        }
        // getId and id decode with the same factor, while getWeight uses a different one.
        return priority * -316302609;
    }

    @Override
    public int id() {
        return this.priority * -316302609;
    }

    @Override
    public int getWeight() {
        return this.priority * 1892005296;
    }
}
