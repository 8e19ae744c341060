package unnamed;

/**
 * Static home of the sine lookup that Cosine.getPvValue goes through.
 */
public final class UnsignedRangeException {

    public static int checkFlag(int angle, int flag) {
        return UrlResource.getPvValue(angle, flag);
    }
}
