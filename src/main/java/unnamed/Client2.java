package unnamed;

/**
 * Static home of per-frame client state read by the world update: session state, connection,
 * frame and cycle counters, hover and click keys, interaction targets and the local players.
 * Ints are stored times their multipliers.
 */
public class Client2 {
    static int sessionState;
    /** The stream the outgoing connection writes to. */
    static SocketStream socketWriter;
    static int hoverKeyA;
    static int hoverKeyB;
    static int clickFlags;
    static int clickKey;
    static int interactIndex;
    static int targetIndex;
    static int clickTime;
}
