package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Static state of the client-script interpreter: the int, object and long value stacks with
 * their pointers, the current frame's int locals, the call frames and the per-run counters.
 * Pointers are stored times a multiplier: intSp decodes with 1802108485, stringSp with
 * 1120609249; the long stack's pointer is Collider.lastFrame. The object stack holds strings,
 * typed arrays and null alike, so readers cast what they pop.
 */
public class ScriptStack {

    static int[] intStack = new int[1000];

    static int intSp;

    static Object[] stringStack = new Object[1000];

    static int stringSp;

    static long[] longStack = new long[1000];

    /** Int locals of the running frame; the object and long locals are GeometryUtil2.sharedBuffer and MapStore.LONG_TABLE. */
    static int[] localInts;

    /** Saved caller frames, at most 50 deep. */
    static Collider[] frames = new Collider[50];

    static int frameSp;

    static int opCount;

    /** Nesting depth of the script event being run (decodes with -1299683025). */
    static int eventDepth;

    /** Set when a script asked for a revalidation, which runs once the script ends. */
    static boolean pendingFlag;

    /** While true the revalidation request of opcode 3103 is ignored. */
    static boolean deferred;

    /** Messages queued by a script, added to the message log when it ends. */
    static ArrayList pendingEvents = new ArrayList();

    /** Widget actions queued by scripts. */
    static ArrayList pendingActions = new ArrayList();

    static WidgetTreeCursor widgetCursor = new WidgetTreeCursor();

    /** Next listed map region to hand out; -1 once exhausted (decodes with 320889637). */
    static int listCursor = 359071571;

    /** Cached count of listed map regions; -1 until counted (decodes with 1139779961). */
    static int listedCount = 681086775;

    static Calendar calendar = Calendar.getInstance();

    static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    static double logBase = Math.log(2.0);

    /** The mouse point over the game viewport, relative to the viewport's top-left corner. */
    static int viewportMouseX;

    static int viewportMouseY;

    static boolean viewportMouseSet;

    ScriptStack() {
    }

    /**
     * Records where the mouse is over the game viewport, relative to the viewport's origin
     * (left, top), for the scene pass that resolves what lies under it.
     */
    static void scheduleOp(int mouseX, int mouseY, int left, int top, int guard) {
        viewportMouseSet = true;
        viewportMouseX = mouseX - left;
        viewportMouseY = mouseY - top;
    }
}
