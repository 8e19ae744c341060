package unnamed;

/**
 * Location types by their code (ValueKind doubles as the type table: 10 and 11 are objects, 22
 * ground decoration).
 */
public class LocationTypes {

    LocationTypes() {
    }

    /** True for a ground decoration, the other type besides objects that carries map icons. */
    static boolean isBlocked(int type, byte guard) {
        return type == ValueKind.UNKNOWN.code * -850266367;
    }
}
