/*
 * Holds a character with x and y offsets that start at zero, plus static helpers that combine a
 * rectangle's scaled x and width, and report how many characters a text buffer holds.
 */
package unnamed;

import java.io.IOException;

public class Glyph {
    static final int COUNT = 4;

    public int xOffset;
    public int yOffset;

    // сам символ
    public char character;

    Glyph() {
        xOffset = 0;
        yOffset = 0;
    }

    public static int rightEdge(Rect rect) {
        return rect.x * -1354550425 + rect.width * 1722625199;
    }

    public static void requireSocket(SocketStream socket, boolean force) throws IOException {
        if (socket == null) {
            socket.close();
        }
    }

    public static int sizeOf(TextBuffer buffer) {
        return buffer.chars.size();
    }
}
