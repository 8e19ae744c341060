package unnamed;

/**
 * Answers which phase a state query is in.
 */
public interface StateSource {

    Phase2 emptyState();

    Phase2 idleState();

    Phase2 defaultState();

    Phase2 stateFor(int flag);
}
