package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Filter asked before an actor's overheads are drawn: actors in the hidden set draw nothing.
 */
public class ActorFilters {
    /** Actors currently hidden from drawing; weakly held so removed actors drop out. */
    static final Set<Actor3> hidden = Collections.newSetFromMap(new WeakHashMap<>());

    ActorFilters() throws Throwable {
        throw new Error();
    }

    /** True unless the actor is hidden; overheads tells that the overhead layer is asking. */
    static boolean isDrawable(Actor3 actor, boolean overheads) {
        return !hidden.contains(actor);
    }
}
