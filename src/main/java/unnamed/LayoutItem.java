/*
 * Declares boolean state queries, int size and position getters, and several methods that take a
 * ByteStream with an offset and return an int. No behaviour is defined here, so each implementer
 * decides what the results mean.
 */
package unnamed;

public interface LayoutItem {
   int getWidth();

   boolean isVisible();

   boolean isEnabled();

   int getOffsetAt(int index);

   int getHeight();

   boolean isFocused();

   boolean acceptsShort(short value);

   boolean isLocked();

   boolean canHandle(byte value);

   boolean isReady();

   boolean isDirty();

   boolean isHidden(byte value);

   int computeWidth(ByteStream stream, int offset, byte check);

   boolean isOpen();

   int getIndex(int value);

   boolean isValid();

   boolean isMarked();

   int getCount();

   boolean containsValue(int value);

   int getSize();

   int getStart(int value);

   int getKind(byte value);

   boolean isEmpty();

   boolean isInside(int value);

   boolean isPlaying();

   boolean isBusy();

   int getDepth();

   int measure(ByteStream stream, int offset);

   int getMargin();

   int layout(ByteStream stream, int offset);

   int render(ByteStream stream, int offset);

   int getPriority();

   int getLength();

   int getCapacity();

   int resolve(ByteStream stream, int offset);
}
