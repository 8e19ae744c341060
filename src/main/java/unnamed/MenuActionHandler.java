package unnamed;

/**
 * Script opcode 2929: a component action with script arguments.
 */
public class MenuActionHandler {

    /**
     * Queues action actionIndex of component groupId/childId (item itemId) with its arguments, as
     * opcode 2928 queues one without.
     */
    static void invoke(int groupId, int childId, int itemId, int actionIndex, Object[] args, int guard) {
        QueuedWidgetAction action = new QueuedWidgetAction(actionIndex, groupId, childId, itemId);
        action.args = args;
        ScriptStack.pendingActions.add(action);
    }
}
