package unnamed;

import java.util.ArrayList;

/**
 * A place draw calls go to; primary is the main one. The tree shows no drawing behind it, so a
 * target only keeps the calls dispatched to it (see DrawDispatcher), in order.
 */
public class DrawTargets {
    static final DrawTargets primary = new DrawTargets();

    final ArrayList calls = new ArrayList();
}
