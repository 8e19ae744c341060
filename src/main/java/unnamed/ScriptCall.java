package unnamed;

/**
 * Builds the script event (Element2) of one event opcode with its arguments, for
 * Rect.applyLimits to run.
 */
final class ScriptCall {
    private final int opcode;
    private Object[] arguments;

    private ScriptCall(int opcode) {
        this.opcode = opcode;
    }

    static ScriptCall forId(int opcode, int guard) {
        return new ScriptCall(opcode);
    }

    ScriptCall withArgs(Object[] arguments, byte guard) {
        this.arguments = arguments;
        return this;
    }

    Element2 build(int guard) {
        Element2 event = new Element2();
        event.opcode = this.opcode;
        event.arguments = this.arguments;
        return event;
    }
}
