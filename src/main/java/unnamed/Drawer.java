/*
 * Declares drawing operations that take coordinates and sizes, some with a colour and a double
 * ratio, and some that read their content from a ByteStream. It also declares moveTo/lineTo path
 * calls. Two static helpers sit beside them: findNode looks up a keyed node in a bucketed list,
 * and getEntries returns a model's entry list.
 */
package unnamed;

import java.util.ArrayList;

public interface Drawer {
    /**
     * The bucket is chosen as (count - 1) & key, so count must be a power of two; with count 8 and
     * key 21, bucket 21 & 7 = 5 is searched. Each bucket head is a sentinel, and the loop follows
     * prev2 around the circle until it is back at the head. On a match, list.current is left on
     * the next node so a caller can go on from there. When nothing matches, current is null and
     * the method returns null.
     */
    static ListNode2 findNode(NodeList4 list, long key) {
        ListNode2 head = list.heads[(int)(list.count - 1 & key)];
        ListNode2 next = head.prev2;

        while(true) {
            list.current = next;
            if(list.current == head) {
                list.current = null;
                return null;
            }

            if(list.current.timeStamp == key) {
                ListNode2 found = list.current;
                list.current = list.current.prev2;
                return found;
            }

            next = list.current.prev2;
        }
    }

    /**
     * Returns the model's own list object, so changes made by the caller are seen by the loader's
     * model.
     */
    static ArrayList getEntries(ModelLoader loader) {
        return loader.model.entries;
    }

    void drawArc(int x, int y, int width, int height, int color, double ratio);

    void drawRect(int x, int y, int width, int height);

    void drawMarker(ByteStream data, int x, int y);

    void drawCircle(int x, int y, int width, int height, int color, double ratio);

    void drawPixel(int x, int y, int width, int height, short value);

    void drawEllipse(int x, int y, int width, int height, int color, double ratio);

    void drawTriangle(int x, int y, int width, int height, int color, double ratio);

    void drawDot(int x, int y, int color);

    void drawLabel(ByteStream data, int x, int y);

    void drawPolygon(int x, int y, int width, int height, int color, double ratio);

    void drawImage(ByteStream data, int x, int y, int flags);

    void moveTo(int x, int y);

    void lineTo(int x, int y);

    void setCursor(int x, int y);

    void drawText(ByteStream data, int x, int y);

    void fillRect(int x, int y, int width, int height);

    void fillArc(int x, int y, int width, int height, int color, double ratio);

    void fillRectBorder(int x, int y, int width, int height);

    void strokeRect(int x, int y, int width, int height, int color);

    void strokeArc(int x, int y, int width, int height, int color, double ratio);
}
