package unnamed;

/**
 * Static home of the second component a client script works on: component opcodes act on
 * ScriptFactory.defaultModel when their primary flag is set and on states otherwise.
 */
public class ConstantStates {

    static ByteStream states;

    ConstantStates() {
    }
}
