package unnamed;

public class GlobalMemoryManager {
    GlobalMemoryManager() throws Throwable {
        throw new Error();
    }

    /**
     * Decodes the sprite file with the given id into the shared sprite-decoder tables (read back
     * by BoundsBox.createState and the SpriteLoader2 loaders). False when the file is not there.
     */
    static boolean loadBytes(Archive archive, int id, byte guard) {
        try {
            byte[] data = archive.takeFileFlat(id);
            if (data == null) {
                return false;
            }

            EntityDef.loadDefinitions(data, -797177943);
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gm.ao(" + ')');
        }
    }
}
