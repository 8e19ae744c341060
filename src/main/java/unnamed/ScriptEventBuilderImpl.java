package unnamed;

import net.runelite.api.ScriptEventBuilder;
import net.runelite.api.widgets.Widget;

/**
 * Collects the parts of a script event (its script arguments, the component it comes from, the
 * mouse offset, drag target, key and nesting depth) and builds the Element2 that is queued and
 * later run. Callers reach the same setters under several names; each name below passes on to
 * the setter of its part. The trailing argument of every setter is an unused guard.
 */
public class ScriptEventBuilderImpl implements ScriptEventBuilder {

    /** Script id (in [0]) followed by the script's arguments. */
    Object[] args;

    /** The component the event comes from. */
    ByteStream source;

    /** Whether the event comes from mouse input on the source component. */
    boolean mouseEvent;

    int mouseX;

    int mouseY;

    /** The component a dragged one was dropped on. */
    ByteStream target;

    int keyCode;

    int keyChar;

    /** Nesting depth of events fired from within a running script. */
    int depth;

    /** Stored times 1348249451. */
    int id;

    String eventName;

    /** The op chosen on the source component; eventName is the name it was chosen on. */
    int opIndex;

    ScriptEventBuilderImpl() {
    }

    @Override
    public Widget getTarget() {
        return this.target;
    }

    ScriptEventBuilderImpl setArgs(Object[] args, byte guard) {
        this.args = args;
        return this;
    }

    ScriptEventBuilderImpl withArgs(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withArgument(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withArguments(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withModel(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withScript(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withText(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withTarget(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl bind(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl format(Object[] args, byte guard) {
        return this.setArgs(args, guard);
    }

    ScriptEventBuilderImpl withFlag(boolean mouseEvent, int guard) {
        this.mouseEvent = mouseEvent;
        return this;
    }

    ScriptEventBuilderImpl setFlag(boolean mouseEvent, int guard) {
        return this.withFlag(mouseEvent, guard);
    }

    ScriptEventBuilderImpl withMouse(boolean mouseEvent, int guard) {
        return this.withFlag(mouseEvent, guard);
    }

    ScriptEventBuilderImpl setX(int mouseX, byte guard) {
        this.mouseX = mouseX;
        return this;
    }

    ScriptEventBuilderImpl withX(int mouseX, byte guard) {
        return this.setX(mouseX, guard);
    }

    ScriptEventBuilderImpl withMouseX(int mouseX, byte guard) {
        return this.setX(mouseX, guard);
    }

    ScriptEventBuilderImpl withDx(int mouseX, byte guard) {
        return this.setX(mouseX, guard);
    }

    ScriptEventBuilderImpl withOffsetX(int mouseX, byte guard) {
        return this.setX(mouseX, guard);
    }

    ScriptEventBuilderImpl withZ(int mouseX, byte guard) {
        return this.setX(mouseX, guard);
    }

    ScriptEventBuilderImpl setY(int mouseY, int guard) {
        this.mouseY = mouseY;
        return this;
    }

    ScriptEventBuilderImpl withY(int mouseY, int guard) {
        return this.setY(mouseY, guard);
    }

    ScriptEventBuilderImpl withMouseY(int mouseY, int guard) {
        return this.setY(mouseY, guard);
    }

    ScriptEventBuilderImpl withDy(int mouseY, int guard) {
        return this.setY(mouseY, guard);
    }

    ScriptEventBuilderImpl withOffsetY(int mouseY, int guard) {
        return this.setY(mouseY, guard);
    }

    ScriptEventBuilderImpl withOffset(int mouseY, int guard) {
        return this.setY(mouseY, guard);
    }

    ScriptEventBuilderImpl withPosY(int mouseY, int guard) {
        return this.setY(mouseY, guard);
    }

    ScriptEventBuilderImpl setTarget(ByteStream target, int guard) {
        this.target = target;
        return this;
    }

    ScriptEventBuilderImpl withSource(ByteStream target, int guard) {
        return this.setTarget(target, guard);
    }

    ScriptEventBuilderImpl withKeyCode(int keyCode, byte guard) {
        this.keyCode = keyCode;
        return this;
    }

    ScriptEventBuilderImpl setKeyCode(int keyCode, byte guard) {
        return this.withKeyCode(keyCode, guard);
    }

    ScriptEventBuilderImpl withIndex(int keyCode, byte guard) {
        return this.withKeyCode(keyCode, guard);
    }

    ScriptEventBuilderImpl withKeyChar(int keyChar, byte guard) {
        this.keyChar = keyChar;
        return this;
    }

    ScriptEventBuilderImpl setKeyChar(int keyChar, byte guard) {
        return this.withKeyChar(keyChar, guard);
    }

    ScriptEventBuilderImpl withCount(int keyChar, byte guard) {
        return this.withKeyChar(keyChar, guard);
    }

    static ScriptEventBuilderImpl withSlot(ScriptEventBuilderImpl builder, int depth, int guard) {
        builder.depth = depth;
        return builder;
    }

    ScriptEventBuilderImpl select(int opIndex, int guard) {
        this.opIndex = opIndex;
        return this;
    }

    /** Makes the event from the parts set so far. */
    Element2 build(int guard) {
        Element2 event = new Element2();
        event.arguments = this.args;
        event.source = this.source;
        event.mouseEvent = this.mouseEvent;
        event.mouseX = this.mouseX;
        event.mouseY = this.mouseY;
        event.target = this.target;
        event.keyCode = this.keyCode;
        event.keyChar = this.keyChar;
        event.depth = this.depth;
        event.opIndex = this.opIndex;
        event.opBase = this.eventName;
        return event;
    }

    Element2 toEntity(int guard) {
        return this.build(guard);
    }
}
