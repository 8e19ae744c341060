package unnamed;

public class IntList {
    /**
     * Per-row saturation sums of the sliding colour window in the scene shading pass.
     */
    static int[] sumSat;

    IntList() throws Throwable {
        throw new Error();
    }

    /**
     * Maps a key code to the client's own key index; callers check the range first.
     */
    static int lookupInt(int keyCode, int guard) {
        try {
            return KeyTable.codes[keyCode];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "il.ab(" + ')');
        }
    }
}
