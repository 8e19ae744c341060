package unnamed;

import net.runelite.api.Mesh;

/**
 * A mesh with float vertex positions and the bounds worked out from them.
 */
public class MeshData implements Mesh {

    int vertexCount;
    float[] vertexX;
    float[] vertexY;
    float[] vertexZ;
    /** Largest horizontal distance of a vertex from the origin. */
    int radius;
    int minY;
    int maxY;

    MeshData() {
    }

    /** Turns the mesh half a turn about the vertical axis. */
    @Override
    public void rotateY180Ccw() {
        for (int i = 0; i < this.vertexCount; ++i) {
            this.vertexX[i] = -this.vertexX[i];
            this.vertexZ[i] = -this.vertexZ[i];
        }
    }

    /** Works the bounds out again after the vertices were scaled. */
    static void applyScale(MeshData mesh) {
        int radius = 0;
        int minY = 0;
        int maxY = 0;
        for (int i = 0; i < mesh.vertexCount; ++i) {
            int x = (int) mesh.vertexX[i];
            int y = (int) mesh.vertexY[i];
            int z = (int) mesh.vertexZ[i];
            radius = Math.max(radius, (int) Math.sqrt((double) (x * x + z * z)));
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        mesh.radius = radius;
        mesh.minY = minY;
        mesh.maxY = maxY;
    }
}
