/*
 * An IntReader that sends every read to delegate.compareRange. The delegate is a MapStore, given
 * directly or built around a BasePageSource.
 */
package unnamed;

public class ReaderWrapper implements IntReader {
    public static final int FLAG_NONE = 0;
    final static int DEFAULT_SIZE = 72;
    public final SortedList delegate;

    ReaderWrapper(MapStore store) {
        this.delegate = store;
    }
    public ReaderWrapper(BasePageSource recordReader) {
        this(new MapStore(recordReader));
    }

    public static int readValue(ReaderWrapper wrapper, int index, int flag) {
        // Dereferences null on purpose to raise a NullPointerException
        if (wrapper == null) {
            wrapper.readIndexedInt(index, index);
        }

        try {
            return wrapper.delegate.compareRange(index, -115035611);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ui.ax(" + ')');
        }
    }

    /**
     * Passes a different second argument to compareRange than readIndexedInt, and does not wrap
     * errors.
     */
    public int readInt(int index) {
        return this.delegate.compareRange(index, 2050066211);
    }

    /**
     * The flag is ignored. Runtime errors are wrapped with the tag "ui.ax(", which readValue also
     * uses.
     */
    public int readIndexedInt(int index, int flag) {
        try {
            return this.delegate.compareRange(index, -115035611);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ui.ax(" + ')');
        }
    }
}
