/*
 * Static helpers that hand out fixed Stage and Phase arrays, decode a Scope from two bits of a
 * packed int, and test whether a file can be opened and rewritten. Runtime failures in the array
 * and scope methods are rethrown through MapRegion3.wrapException with a tag string.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class ScopeUtils {
    static final int bufferLimit = 300;
    public static final int SCOPE_ONE = 1;
    static final int RETRY_LIMIT = 7;
    public static final int SCOPE_ZERO = 0;
    public static final int bufferSize = 37;

    public static Stage[] getTypes(int dummy) {
        try {
            return new Stage[] { Stage.NONE, Stage.ONE, Stage.TWO };
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lk.ax()");
        }
    }

    /**
     * Reads bits 18 and 19: 0x40000 gives 1 and so LOCAL, while 3 throws IllegalArgumentException,
     * wrapped as lk.ao().
     */
    public static Scope scopeFor(int encoded, byte dummy) {
        int scopeBits = encoded >> 18 & 3;
        try {
            switch (scopeBits) {
                case 0:
                    return Scope.GLOBAL;
                case 1:
                    return Scope.LOCAL;
                case 2:
                    return Scope.PRIVATE;
                default:
                    throw new IllegalArgumentException("invalid scope");
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lk.ao()");
        }
    }

    /**
     * Always throws, so no instance can be created.
     */
    ScopeUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Opening in "rw" mode creates a missing file, and the first byte is written back where it was
     * read from. An empty file gets one byte and is then truncated to zero, so its contents end
     * unchanged. Any exception gives false; with delete set, a dummy of 2 or less throws before
     * deletion and so also gives false.
     */
    static boolean isFileWritable(File file, boolean delete, byte dummy) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            int before = raf.read();
            raf.seek(0L);
            raf.write(before);
            if (before == -1) {
                raf.setLength(0L);
            }
            raf.seek(0L);
            raf.close();
            if (delete) {
                if (dummy <= 2) {
                    throw new IllegalStateException();
                }
                file.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Phase[] getKinds(int dummy) {
        try {
            return new Phase[] { Phase.ZERO, Phase.ONE, Phase.TWO, Phase.THREE };
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lk.ax()");
        }
    }
}
