/*
 * Wraps one object in an array and returns what UniqueSets.toUniqueSet makes of it.
 */
package unnamed;

import java.util.Set;

public final class SetUtil3
{
    public static Set singletonSet(Object obj)
    {
        return UniqueSets.toUniqueSet(new Object[]{obj});
    }
}
