package unnamed;

/**
 * Listener of a component's channel: told when the channel starts and stops, and of each event.
 */
public interface Listener2 {
    void onStart();

    void onStop();

    void onEvent(int guard);
}
