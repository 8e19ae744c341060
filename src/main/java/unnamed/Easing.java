package unnamed;

/**
 * An easing curve, by kind: 0 is linear, the others are the curves HttpMethod.applyEasing runs.
 */
public class Easing {
    public static final Easing LINEAR = new Easing(0);

    /**
     * Stored multiplied; read times -1441806059.
     */
    final int kind;

    Easing(int kind) {
        this.kind = kind * 1474444861;
    }

    /**
     * The flag scripts read back: the one Lookup.setClientFlag stores on the client.
     */
    static boolean isClientFlagSet(int guard) {
        return client.clientFlag;
    }
}
