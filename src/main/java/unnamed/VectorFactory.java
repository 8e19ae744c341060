package unnamed;

public class VectorFactory {
    VectorFactory() throws Throwable {
        throw new Error();
    }

    /**
     * A vector holding (x, y, z), taken from the Vector3 pool when it has one.
     */
    static Vector3 create(float x, float y, float z, int guard) {
        try {
            return Vector3.obtainFrom(x, y, z);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.ao(" + ')');
        }
    }
}
