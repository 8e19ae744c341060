/*
 * Static helpers for clamping a float and summing an integer array, each passing any
 * RuntimeException through MapRegion3.wrapException with a fixed tag; the constructor throws
 * Error, so the class cannot be instantiated.
 */
package unnamed;

public class MathUtils3
{

    static final int VALUE_89 = 89;
    static final int VALUE_88 = 88;

    MathUtils3() throws Throwable
    {
        throw new Error();
    }

    public static float clamp(float min, float max, float value, int ignored)
    {
        try
        {
            if (max < min)
            {
                throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
            }
            // Example: min 0, max 1 and value 1.5 give min(1.5, 1) = 1, then max(0, 1) = 1.
            return Math.max(min, Math.min(value, max));
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "ma.an()");
        }
    }

    public static long sum(TypedArray2 values, byte mode)
    {
        try
        {
            PacketUtil.processEntry(values, FieldType2.INTEGER, -1235775598);
            int[] ints = values.getIntValuesChecked((byte) 97);
            int size = values.getSize(1419980719);
            // A long total avoids int overflow: two entries of Integer.MAX_VALUE sum to
            // 4294967294.
            long sum = 0L;
            for (int i = 0; i < size; i++)
            {
                // Any mode other than 1 throws on the first element; an empty array returns 0
                // whatever the mode.
                if (mode == 1)
                {
                    sum += ints[i];
                    continue;
                }
                throw new IllegalStateException();
            }
            return sum;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "ma.af()");
        }
    }

    public static String getLabel(byte ignored)
    {
        try
        {
            // Returns the shared EntryCache value; the argument is not read.
            return EntryCache.sharedName;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "ma.iw()");
        }
    }


    public static final int VALUE_31 = 0x1f;
    public static final int VALUE_5 = 5;
    public static final int VALUE_8 = 8;
    public static final int VALUE_12 = 12;
    public static final int VALUE_22 = 22;
    public static final int VALUE_4 = 4;
    public static final int VALUE_3 = 3;
}
