package unnamed;

import net.runelite.api.ScriptEvent;

/**
 * A script event: the script to run (its id in arguments[0], followed by its arguments) and the
 * data of what fired it, which the interpreter substitutes for the placeholder arguments
 * (mouse offset, source and target component, op index, key code and char, op base).
 * Events wait in node lists until the client runs them.
 */
public class Element2 extends LinkedNode3 implements ScriptEvent {

    Object[] arguments;

    /** The component the event comes from. */
    ByteStream source;

    /** Set for events from mouse input; only these are dropped when their component goes away. */
    boolean mouseEvent;

    /** Read by StateMachine.isEnabled and WorldEntry.getWorldIdOf. */
    boolean enabled;

    int worldId;

    int mouseX;

    int mouseY;

    int opIndex;

    /** The component a dragged one was dropped on. */
    ByteStream target;

    int keyCode;

    int keyChar;

    String opBase;

    int extraValue;

    /** A count read times 461537687 (MenuActionSwitchMap.getAmount); nothing in the tree sets it. */
    int amount;

    /** Nesting depth: events fired while a script runs are one deeper than that script's. */
    int depth;

    /** Kind of event, which decides how a server-triggered event finds its script. */
    int opcode = 76;

    /** Boolean.FALSE blocks other events while this one runs. */
    Boolean allowed;

    /** Read by NodeDeque2.getParentNode; nothing in the tree sets it. */
    Entity3 parent;

    Element2() {
    }

    Entity3 findParent() {
        return this.parent;
    }

    public Object[] getArguments() {
        return this.arguments;
    }

    public ByteStream getSource() {
        return this.source;
    }

    ByteStream getSource(int guard) {
        return this.source;
    }

    ByteStream state(int guard) {
        return this.source;
    }

    ByteStream getTarget(int guard) {
        return this.target;
    }

    int getPositionX(int guard) {
        return this.mouseX;
    }

    int getOpIndex(int guard) {
        return this.opIndex;
    }

    int getKeyChar(int guard) {
        return this.keyChar;
    }

    int getExtraValue(int guard) {
        return this.extraValue;
    }

    String getOpBase(int guard) {
        return this.opBase;
    }

    int getOwnerId(byte guard) {
        return this.depth;
    }

    int getOpcode(int guard) {
        return this.opcode;
    }

    static Object[] getArguments(Element2 event, byte guard) {
        return event.arguments;
    }

    static Object[] decodeArguments(Element2 event, byte guard) {
        return event.arguments;
    }

    static int getPositionY(Element2 event, byte guard) {
        return event.mouseY;
    }

    static int getKeyCode(Element2 event, int guard) {
        return event.keyCode;
    }

    static boolean isActive(Element2 event, int guard) {
        return event.mouseEvent;
    }

    /** The interface group of the event's source component. */
    static int kindOf(Element2 event, byte guard) {
        return event.source.getId() >>> 16;
    }

    static String colorTag(int color, int guard) {
        return LogoState.colorTag(color);
    }

    static String formatColor(int color, int guard) {
        return LogoState.colorTag(color);
    }

    static String toHexColor(int color, int guard) {
        return LogoState.colorTag(color);
    }

    static String getNameSuffix(int color, int guard) {
        return LogoState.colorTag(color);
    }
}
