package unnamed;

/**
 * A rigid transform: rotate by rotation, then move by translation.
 */
public class Transform {
    PoolItem rotation = new PoolItem();
    Vector3 translation = new Vector3();

    Transform() {
    }
}
