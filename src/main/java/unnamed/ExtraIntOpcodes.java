package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Script event opcodes checked after IntOpcodes and handled the same way
 * (SocketRequestQueue.invokeJavaScriptCallback). The tree adds no opcode to the set, so it starts
 * empty and such events fall through to the later branches.
 */
public class ExtraIntOpcodes {
    static final Set<Integer> opcodes = new HashSet<>();

    static boolean contains(int opcode, int guard) {
        return opcodes.contains(opcode);
    }
}
