package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Static home of the test whether a cache file can be written.
 */
public class FileWriteCheck {

    /**
     * Opens the file for reading and writing and writes its first byte back unchanged (0 for an
     * empty file); with delete set the file is removed afterwards. False when any step fails.
     */
    static boolean isFileWritable(File file, boolean delete, byte guard) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            int first = raf.read();
            raf.seek(0L);
            raf.write(first < 0 ? 0 : first);
            raf.seek(0L);
            raf.close();
            if (delete) {
                file.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
