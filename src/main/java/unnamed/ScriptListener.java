/*
 * Callback interface with three notifications carrying two or three int values.
 */
package unnamed;

public interface ScriptListener {
    void onRangeUpdate(int first, int second);

    void onPositionUpdate(int first, int second);

    void onTripleUpdate(int first, int second, int third);
}
