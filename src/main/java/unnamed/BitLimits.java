/*
 * Static holder for a shared request queue, two bit masks and a counter; the constructor always
 * throws, so no instance is ever made.
 */
package unnamed;

public class BitLimits {

    protected static SocketRequestQueue defaultHandle;

    public static final int nibbleMask = 15;

    static final int mantissaMask = 8388607;

    static int counter;

    BitLimits() throws Throwable {
        throw new Error();
    }
}
