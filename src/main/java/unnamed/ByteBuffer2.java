package unnamed;

/**
 * Static home of the media archive that map icons and overlay sprites are decoded from.
 */
public class ByteBuffer2 {
    static Archive mediaArchive;
}
