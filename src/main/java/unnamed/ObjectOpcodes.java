package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Script event opcodes whose first argument is a ScriptTarget
 * (SocketRequestQueue.invokeJavaScriptCallback). The tree adds no opcode to the set, so it starts
 * empty and such events fall through to the later branches.
 */
public class ObjectOpcodes {
    static final Set<Integer> opcodes = new HashSet<>();

    static boolean contains(int opcode, byte guard) {
        return opcodes.contains(opcode);
    }
}
