package unnamed;

/**
 * Static home of the component scripts fall back on and of the varbit lookup.
 */
public class ScriptFactory {
    static ByteStream defaultModel;

    static int getVarbitValue(int varbitId, int guard) {
        return ActiveEntityState.getVarbit(varbitId, guard);
    }
}
