package unnamed;

/**
 * Maps a scene point to view space. The scene is drawn through one; PriorityComparator reads index
 * 2 of a projected point as its depth.
 */
public abstract class Projector {
    public abstract float[] project(float x, float y, float z);
}
