package unnamed;

/**
 * The client's input state as the interface walk (SceneRenderer2.input) asks it: whether the menu
 * is open, whether pointer input is locked, whether button 4 is ignored, and how many menu entries
 * there are.
 */
final class InputGate implements LayoutItem {

    /** True while the menu is open: hover, clicks and drags stand down. */
    @Override
    public boolean containsValue(int guard) {
        return client.menuVisible;
    }

    /** True while pointer input is locked (content type 1337 gets no viewport hover). */
    @Override
    public boolean acceptsShort(short guard) {
        return client.inputLocked;
    }

    /** True while button 4 does not count as a press (set by script opcode 3110). */
    @Override
    public boolean isHidden(byte guard) {
        return Sentinel.initialized;
    }

    /** The number of menu entries: a drag ending with some runs the top one. */
    @Override
    public int getIndex(int guard) {
        return client.menu.getCount();
    }

    // Nothing calls these.
    @Override public int getWidth() { throw new UnsupportedOperationException(); }
    @Override public boolean isVisible() { throw new UnsupportedOperationException(); }
    @Override public boolean isEnabled() { throw new UnsupportedOperationException(); }
    @Override public int getOffsetAt(int index) { throw new UnsupportedOperationException(); }
    @Override public int getHeight() { throw new UnsupportedOperationException(); }
    @Override public boolean isFocused() { throw new UnsupportedOperationException(); }
    @Override public boolean isLocked() { throw new UnsupportedOperationException(); }
    @Override public boolean canHandle(byte value) { throw new UnsupportedOperationException(); }
    @Override public boolean isReady() { throw new UnsupportedOperationException(); }
    @Override public boolean isDirty() { throw new UnsupportedOperationException(); }
    @Override public int computeWidth(ByteStream stream, int offset, byte check) { throw new UnsupportedOperationException(); }
    @Override public boolean isOpen() { throw new UnsupportedOperationException(); }
    @Override public boolean isValid() { throw new UnsupportedOperationException(); }
    @Override public boolean isMarked() { throw new UnsupportedOperationException(); }
    @Override public int getCount() { throw new UnsupportedOperationException(); }
    @Override public int getSize() { throw new UnsupportedOperationException(); }
    @Override public int getStart(int value) { throw new UnsupportedOperationException(); }
    @Override public int getKind(byte value) { throw new UnsupportedOperationException(); }
    @Override public boolean isEmpty() { throw new UnsupportedOperationException(); }
    @Override public boolean isInside(int value) { throw new UnsupportedOperationException(); }
    @Override public boolean isPlaying() { throw new UnsupportedOperationException(); }
    @Override public boolean isBusy() { throw new UnsupportedOperationException(); }
    @Override public int getDepth() { throw new UnsupportedOperationException(); }
    @Override public int measure(ByteStream stream, int offset) { throw new UnsupportedOperationException(); }
    @Override public int getMargin() { throw new UnsupportedOperationException(); }
    @Override public int layout(ByteStream stream, int offset) { throw new UnsupportedOperationException(); }
    @Override public int render(ByteStream stream, int offset) { throw new UnsupportedOperationException(); }
    @Override public int getPriority() { throw new UnsupportedOperationException(); }
    @Override public int getLength() { throw new UnsupportedOperationException(); }
    @Override public int getCapacity() { throw new UnsupportedOperationException(); }
    @Override public int resolve(ByteStream stream, int offset) { throw new UnsupportedOperationException(); }
}
