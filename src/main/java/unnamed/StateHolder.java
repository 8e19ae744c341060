/*
 * Holds four shared instances built at class load, plus a shared Archive reference and size and
 * slot constants.
 */
package unnamed;

public class StateHolder {
    static final int MAX_SIZE = 507;
    static final int SLOT_COUNT = 2;
    static final StateHolder INSTANCE_A = new StateHolder();
    static final StateHolder INSTANCE_B = new StateHolder();
    static final StateHolder INSTANCE_C = new StateHolder();
    static final StateHolder INSTANCE_D = new StateHolder();
    public static final int DEFAULT_SLOT = 65;
    static Archive sharedArchive;

    StateHolder() {
    }
}
