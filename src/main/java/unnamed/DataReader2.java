/*
 * Declares a lookup interface whose methods mostly take integer ids, plus a static helper that
 * writes a width and height into a Rect.
 */
package unnamed;

public interface DataReader2 {

    /**
     * A null rect throws NullPointerException on the bottomMost call before any field is written.
     * The stored width and height are the arguments multiplied by constants.
     */
    static void setPosition(Rect rect, int width, int height) {
        if (rect == null) {
            rect.bottomMost();
        }

        rect.width = -1274172849 * width;
        rect.height = -1030214235 * height;
    }

    boolean isEnabled(int id);

    String readStringArg(int id, int[] args);

    boolean isEnd();

    boolean isValid(int id);

    String readStringWithArgs(int id, int[] args, byte guard);

    boolean matches(int id, int value);

    boolean hasValue(int id);

    DataReader2 skipTo(int id);

    DataReader2 withOffset(int offset, byte guard);

    int readCount();

    int readInt(byte guard);

    String formatText(int id, int[] args);

    String formatString(int id, int[] args);

    DataReader2 select(int id);

    boolean hasNext();

    boolean isEmpty();

    int size();

    boolean isAvailable(int id);

    boolean isPresent(int id);

    int position();

    boolean isSet(int id);
}
