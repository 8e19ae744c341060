package unnamed;

/**
 * Static home of the read index into IntSetting.table used by the result iteration opcodes
 * (stored times 990033919; 1623017471 decodes it).
 */
public class ClientScripts {

    static int sceneCount;

    ClientScripts() {
    }
}
