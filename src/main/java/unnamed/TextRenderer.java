package unnamed;

/**
 * Static home of the mutable string-array constructor the array decoders use.
 */
public final class TextRenderer {

    /** A mutable STRING array holding strings itself (not a copy). */
    public static TypedArray2 createMutableStrings(String[] strings, int flag) {
        TypedArray2 table = new TypedArray2(FieldType2.STRING, true);
        table.objectValues = strings;
        table.size = strings.length * -633696957;
        table.capacity = strings.length * 200000061;
        return table;
    }
}
