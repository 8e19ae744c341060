package unnamed;

/**
 * One scene's snapshot of the mouse, taken once per frame (capture) or per event (update): the held
 * button, the pointer, the button and position of the last click, and the wheel rotation.
 * Buttons are 0 (none), 1 (left) or 4 (middle); readers ask for 1, or 4 where the middle button
 * counts. Many readers exist under other names for the same values.
 */
public class RenderNode2 {
    int heldButton;
    int mouseX;
    int mouseY;
    int clickButton;
    int clickX;
    int clickY;
    int wheel;
    public int nodeId;
    public int unitCount;

    public RenderNode2() {
    }

    public void capture(int heldButton, int mouseX, int mouseY, int clickButton, int clickX, int clickY, int wheel, byte guard) {
        this.heldButton = heldButton;
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.clickButton = clickButton;
        this.clickX = clickX;
        this.clickY = clickY;
        this.wheel = wheel;
    }

    public void update(int heldButton, int mouseX, int mouseY, int clickButton, int clickX, int clickY, int wheel, byte guard) {
        capture(heldButton, mouseX, mouseY, clickButton, clickX, clickY, wheel, guard);
    }

    public static int getMouseX(RenderNode2 state, byte guard) {
        return state.mouseX;
    }

    public static int getCursorX(RenderNode2 state, byte guard) {
        return state.mouseX;
    }

    public static int readX(RenderNode2 state, byte guard) {
        return state.mouseX;
    }

    public int getMouseY(int guard) {
        return mouseY;
    }

    public int getCursorY(int guard) {
        return mouseY;
    }

    public int getButton(int guard) {
        return heldButton;
    }

    public int getMode(int guard) {
        return heldButton;
    }

    public int getButtonState(int guard) {
        return heldButton;
    }

    public int getMouseButton(int guard) {
        return heldButton;
    }

    public int getHeldButton(int guard) {
        return heldButton;
    }

    public int getState(int guard) {
        return heldButton;
    }

    public int getClickButton(int guard) {
        return clickButton;
    }

    public int hasPendingMove(int guard) {
        return clickButton;
    }

    public int getClickX(int guard) {
        return clickX;
    }

    public int getTargetX(int guard) {
        return clickX;
    }

    public int getClickY(byte guard) {
        return clickY;
    }

    public int getTargetY(byte guard) {
        return clickY;
    }

    public int getWheelRotation(byte guard) {
        return wheel;
    }

    public int getWheelDelta(byte guard) {
        return wheel;
    }

    public int getScrollDelta(byte guard) {
        return wheel;
    }

    public int getDragDelta(byte guard) {
        return wheel;
    }

    public int getSelection(byte guard) {
        return wheel;
    }

    public int getPressed(byte guard) {
        return wheel;
    }
}
