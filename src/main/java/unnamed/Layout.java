/*
 * Exposes SoundMixer accessors for four sides and indexed children, plus static helpers reading
 * TileGrid and TypedArray2 fields.
 */
package unnamed;

public interface Layout {
    SoundMixer getTop();
    SoundMixer getLeft();
    SoundMixer getRight();
    SoundMixer getBottom();
    SoundMixer getChild(int index);

    static int readId(TileGrid grid) {
        return grid.count * -1406365963;
    }

    static long[] getValues(TypedArray2 array) {
        return array.longValues;
    }
}
