/*
 * Holds one layer's state for SceneRenderer3: three Matrix4 lists plus dirty and active flags,
 * which addLayerEntry sets after copying into opaqueList.
 */
package unnamed;

class TileFlags {
    public boolean dirty;
    public boolean active;
    public Matrix4 opaqueList;
    public Matrix4 alphaList;
    public Matrix4 overlayList;

    public TileFlags() {
        opaqueList = new Matrix4();
        alphaList = new Matrix4();
        overlayList = new Matrix4();
    }

    public static boolean containsNode(CircularNodeList nodes, Object value) {
        // fails fast on null
        if(nodes == null) {
            nodes.hashCode();
        }

        // Casts value to LinkedNode3, so other types throw ClassCastException, and returns what
        // appendNodeValue reports.
        return nodes.appendNodeValue((LinkedNode3) value);
    }

    public static void setFlag(ActorUpdater updater, boolean enabled) {
        // fails fast on null
        if(updater == null) {
            updater.validate(enabled);
        }

        updater.enabled = enabled;
        // Preferences are flushed after each change to enabled.
        CollisionBase.flushPreferences(-1735565954);
    }
}
