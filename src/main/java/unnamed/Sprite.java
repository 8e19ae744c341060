package unnamed;

/**
 * The sprite MathUtils2.hasTarget reads: its state may hold a target.
 */
public class Sprite {
    final State state = new State();

    void validate() {
    }

    static class State {
        Object target;
    }
}
