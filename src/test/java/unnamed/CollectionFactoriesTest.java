/*
 * Checks the factories behind the GL facade's constant tables. ofPairs keeps every key and value
 * pair. A repeated key or element throws IllegalArgumentException naming it, a null value throws
 * NullPointerException, and a singleton map rejects put.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The collection factories the GL facade builds its constant tables with.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionFactoriesTest {
    @Test
    public void samplerUnitsMapKeepsEveryPair() {
        // The arguments alternate key and value, so six arguments give three entries.
        Map<String, Integer> units = MapFactory.ofPairs("tex", 0, "textures", 1, "sceneTex", 2);

        assertEquals(3, units.size());
        assertEquals(Integer.valueOf(2), units.get("sceneTex"));
    }

    @Test
    public void repeatedKeyIsRejected() {
        try {
            MapFactory.ofPairs("tex", 0, "tex", 1, "sceneTex", 2);
            fail();
        } catch (IllegalArgumentException e) {
            // The message names the first key that repeats.
            assertEquals("duplicate key: tex", e.getMessage());
        }
    }

    @Test(expected = NullPointerException.class)
    public void nullValueIsRejected() {
        MapFactory.ofPairs("tex", 0, "textures", null, "sceneTex", 2);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void mapCannotBeChanged() {
        // The map is read-only, so put throws instead of adding "other".
        SingletonMaps.singletonMap("uniforms", 0).put("other", 1);
    }

    @Test
    public void setOfThreeHoldsThem() {
        Set<?> set = ObjectSetFactory.setOf("a", "b", "c");

        assertEquals(3, set.size());
    }

    @Test
    public void repeatedElementIsRejected() {
        try {
            ObjectSetFactory.setOf("a", "b", "a");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("duplicate element: a", e.getMessage());
        }
    }
}
