/*
 * Presents the Actor4 entries of a WorldView2 as an IndexedObjectSet of each entry's scene. Lookup
 * by index and iteration both read source.entries on every call and map each Actor4 to its scene
 * field, so results follow the current entries.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

public class IndexedSetAdapter implements IndexedObjectSet {
    public final WorldView2 source;

    public IndexedSetAdapter(WorldView2 source) {
        this.source = source;
    }

    public static boolean sendChatMessage(Host host, String value) {
        // fails fast on null
        if (host == null)
            host.ensureReady();
        host.send(2, value, -1908527450);
        return true;
    }

    public static int indexOfItem(TaggedString name, Object value) {
        // fails fast on null
        if (name == null)
            name.hasKey();
        return name.compareKey((TaggedString) value, -999423828);
    }

    @Override
    public WorldView2 byIndex(int i) {
        Actor4 result = (Actor4) this.source.entries.byIndex(i);
        // An empty slot at i gives null, not an exception.
        return result == null ? null : result.scene;
    }

    @Override
    public Iterator iterator() {
        // Guava's transform applies the cast and field read lazily, as each element is consumed.
        return Iterators.transform(this.source.entries.iterator(), (actor) -> {
            return ((Actor4) actor).scene;
        });
    }
}
