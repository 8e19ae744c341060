package unnamed;

/**
 * A component action (slot 1 to 10) a script asked for, kept with the component it is for until
 * the client carries it out.
 */
public class QueuedWidgetAction {

    final int slot;

    final int groupId;

    final int childId;

    final int componentIndex;

    /** The script arguments of the action (opcode 2929); null for none. */
    Object[] args;

    QueuedWidgetAction(int slot, int groupId, int childId, int componentIndex) {
        this.slot = slot;
        this.groupId = groupId;
        this.childId = childId;
        this.componentIndex = componentIndex;
    }
}
