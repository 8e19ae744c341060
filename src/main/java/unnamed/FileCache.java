/*
 * Maps relative paths to files under cacheDirectory and checks that each one can be opened for
 * writing before handing it out. Checked files are remembered in fileCache. resolveFile and
 * openFile follow the same steps, and both need enabled to be true. clearCache makes later calls
 * check the files again. attemptLogin is a separate step that validates the stored credentials and
 * picks a login mode.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {
    static boolean enabled;
    static final int BLOCK_SIZE = 8;
    static File cacheDirectory;
    static Font2 cacheIndex;
    /**
     * Keyed by the path string exactly as passed, so paths spelled differently get separate
     * entries.
     */
    static Hashtable fileCache = new Hashtable(16);

    FileCache() throws Throwable {
        throw new Error();
    }

    /**
     * Opening with "rw" creates a missing file. A new empty file reads -1, so nothing is written
     * back. A file starting with byte 7 gets 7 rewritten at offset 0, which leaves its content
     * unchanged but proves it can be written. Any failure closes the file, calls
     * UnsupportedStub.fail and returns null without caching the path.
     */
    static File resolveFile(String path) {
        if (enabled) {
            File cached = (File) fileCache.get(path);
            if (cached != null)
                return cached;
            File file = new File(cacheDirectory, path);
            RandomAccessFile raf = null;
            try {
                File parent = new File(file.getParent());
                if (!parent.exists())
                    throw new RuntimeException("");
                raf = new RandomAccessFile(file, "rw");
                int b = raf.read();
                raf.seek(0L);
                if (b != -1)
                    raf.write(b);
                raf.seek(0L);
                raf.close();
                fileCache.put(path, file);
                return file;
            } catch (Exception e) {
                try {
                    if (raf != null)
                        raf.close();
                } catch (Exception ignored) {
                }
                UnsupportedStub.fail();
                return null;
            }
        }
        Errors.fail("");
        return null;
    }


    /**
     * Same steps and results as resolveFile.
     */
    static File openFile(String path) {
        if (enabled) {
            File cached = (File) fileCache.get(path);
            if (cached != null)
                return cached;
            File file = new File(cacheDirectory, path);
            RandomAccessFile raf = null;
            try {
                File parent = new File(file.getParent());
                if (!parent.exists())
                    throw new RuntimeException("");
                raf = new RandomAccessFile(file, "rw");
                int b = raf.read();
                raf.seek(0L);
                if (b != -1)
                    raf.write(b);
                raf.seek(0L);
                raf.close();
                fileCache.put(path, file);
                return file;
            } catch (Exception e) {
                try {
                    if (raf != null)
                        raf.close();
                } catch (Exception ignored) {
                }
                UnsupportedStub.fail();
                return null;
            }
        }
        Errors.fail("");
        return null;
    }

    /**
     * Only forgets remembered files; nothing on disk changes.
     */
    public static void clearCache() {
        fileCache.clear();
    }

    /**
     * The username is checked before the password, and each failure shows its own three-line
     * message. The connecting message is shown only when both are non-empty. The mode is CACHED if
     * lazyCache holds the username and UNCACHED otherwise. With i at or below -28164854, an empty
     * username returns early, while an empty password or a cached username throws
     * IllegalStateException.
     */
    static void attemptLogin(int i) {
        try {
            ScriptParams.username = ScriptParams.username.trim();
            client.prepareLogin(-1);
            if (ScriptParams.username.isEmpty()) {
                if (i <= -28164854)
                    return;
                OpTree.setScriptParams(Labels.emptyUsernameLine1, Labels.emptyUsernameLine2, Labels.emptyUsernameLine3, -823032031);
            } else if (ScriptParams.getPassword().isEmpty()) {
                if (i <= -28164854)
                    throw new IllegalStateException();
                OpTree.setScriptParams(Labels.emptyPasswordLine1, Labels.emptyPasswordLine2, Labels.emptyPasswordLine3, -1328494843);
            } else {
                OpTree.setScriptParams(Labels.connectingLine1, Labels.connectingLine2, Labels.connectingLine3, -2124989162);
                Config2 mode;
                if (GeometryUtil.lazyCache.contains(ScriptParams.username, -800233276)) {
                    if (i <= -28164854)
                        throw new IllegalStateException();
                    mode = Config2.CACHED;
                } else {
                    mode = Config2.UNCACHED;
                }
                client.loginMode = mode;
                CurveMath.advanceClientState(20, (byte) 42);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ml.av()");
        }
    }
}
