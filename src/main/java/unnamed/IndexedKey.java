/*
 * Pairs an int key with an optional value, with equality defined over both: instances are equal
 * when their keys match and their values are both null or equal. The key is stored multiplied by
 * one constant and multiplied by another wherever it is compared or hashed. keysEqual gives equals
 * as a static form, and hashCode combines the key with the value's hash. Several methods return
 * Object's identity hash instead.
 */
package unnamed;

public class IndexedKey
{
    static final String ZEROPAD_PREFIX = "zeropad_";
    /**
     * Scaled form of the key; compare or hash it only after multiplying by -1201843379, as equals
     * and hashCode do.
     */
    public final int keyHash;
    public Object value;

    public IndexedKey(int key)
    {
        this.keyHash = key * 124001669;
    }

    public IndexedKey(int key, Object value)
    {
        this.keyHash = key * 124001669;
        this.value = value;
    }

    public static boolean keysEqual(IndexedKey key, Object obj)
    {
        if (key == null)
        {
            return key.equals(obj);
        }

        if (!(obj instanceof IndexedKey))
        {
            return false;
        }

        IndexedKey other = (IndexedKey) obj;
        Object otherVal = other.value;

        // Differing nullness of the values ends the test before the keys are compared, so past
        // this point both values are null or both are non-null.
        if (otherVal == null && key.value != null)
        {
            return false;
        }

        Object keyVal = key.value;
        if (keyVal == null && otherVal != null)
        {
            return false;
        }

        if (key.keyHash * -1201843379 != other.keyHash * -1201843379)
        {
            return false;
        }

        // Example: equal keys with values null and "a" already returned false above; two null
        // values pass here.
        return otherVal == null || otherVal.equals(keyVal);
    }

    /**
     * Returns Object's identity hash rather than the overridden hashCode, so two equal keys can
     * get different results.
     */
    public static int identityHashOf(IndexedKey key)
    {
        if (key == null)
        {
            return key.hashCode();
        }
        return key.superHashCode();
    }

    /**
     * Like baseHashTwo and baseHashThree, skips the value-based hashCode.
     */
    public int baseHashOne()
    {
        return super.hashCode();
    }

    public int baseHashTwo()
    {
        return super.hashCode();
    }

    public int baseHashThree()
    {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        try
        {
            if (!(obj instanceof IndexedKey))
            {
                return false;
            }

            IndexedKey other = (IndexedKey) obj;
            Object otherVal = other.value;

            if (otherVal == null && this.value != null)
            {
                return false;
            }

            Object thisVal = this.value;
            if (thisVal == null && otherVal != null)
            {
                return false;
            }

            if (this.keyHash * -1201843379 != other.keyHash * -1201843379)
            {
                return false;
            }

            return otherVal == null || otherVal.equals(thisVal);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abq.equals()");
        }
    }

    /**
     * Returns a hash derived from the key and the value, consistent with equals.
     */
    @Override
    public int hashCode()
    {
        try
        {
            // Example: when keyHash times the second constant is 2 and value is null, the result
            // is 2*31+0 = 62.
            return (this.keyHash * -1201843379) * 31 + (this.value == null ? 0 : this.value.hashCode());
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abq.hashCode()");
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
