/*
 * Defines four fixed Phase instances whose code and slot equal their position, with DEFAULT
 * sharing the TWO instance. Both fields are stored multiplied by a constant. All three Describable
 * accessors multiply slot by the same read factor. The static helpers stand apart: one always
 * returns 2, and one stores a scaled value into client.cameraState.
 */
package unnamed;

import java.security.Principal;

import javax.net.ssl.SSLPeerUnverifiedException;

public class Phase implements Describable {

    public static final Phase ZERO;
    public static final Phase ONE;
    static final Phase TWO;
    public static final Phase THREE;
    public static final Phase DEFAULT;

    static final int SIZE = 12;
    static final int LIMIT = 102;

    static {
        ZERO = new Phase(0, 0);
        ONE = new Phase(1, 1);
        TWO = new Phase(2, 2);
        THREE = new Phase(3, 3);
        DEFAULT = TWO;
    }

    /**
     * Each of these five methods builds a new array on every call, ordered ZERO to THREE, so a
     * caller can change its copy without affecting other callers.
     */
    public static Phase[] values() {
        return new Phase[]{ZERO, ONE, TWO, THREE};
    }

    public static Phase[] valuesCopy() {
        return new Phase[]{ZERO, ONE, TWO, THREE};
    }

    public static Phase[] valuesSnapshot() {
        return new Phase[]{ZERO, ONE, TWO, THREE};
    }

    public static Phase[] valuesList() {
        return new Phase[]{ZERO, ONE, TWO, THREE};
    }

    public static Phase[] valuesArray() {
        return new Phase[]{ZERO, ONE, TWO, THREE};
    }

    final int code;

    final int slot;

    // values are stored multiplied by an encoding constant
    Phase(int code, int slot) {
        this.code = code * -1135262253;
        this.slot = slot * 488366381;
    }

    /**
     * Ignores every argument and returns 2.
     */
    static int resolveCode(int index, ClientScript ctx, boolean shift, int check) {
        return 2;
    }

    static void setStoredValue(int value, short check) {
        try {
            // The value is stored multiplied, in the same way as the instance fields.
            client.cameraState = value * 425267473;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "kt.ho()");
        }
    }

    public static Principal getPeerPrincipal(SessionHandle sessionHandle) throws SSLPeerUnverifiedException {
        if (sessionHandle == null) {
            sessionHandle.getPeerCertificateChain();
        }
        return null;
    }

    @Override
    public int getId(byte check) {
        int slot;
        try {
            slot = this.slot;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "kt.ao()");
        }
        // Decodes the stored slot. getId and getWeight use the same factor and return the same
        // number.
        return slot * -148498779;
    }

    @Override
    public int id() {
        return this.slot * -148498779;
    }

    @Override
    public int getWeight() {
        return this.slot * -148498779;
    }
}
