package unnamed;

/**
 * A source of mouse wheel rotation: the rotation gathered since the last call, which it then clears.
 */
public interface MouseWheel {
    int consumeRotation();

    int consumeRotationScaled();

    int consumeRotationAt(int dummy);
}
