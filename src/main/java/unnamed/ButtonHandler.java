package unnamed;

/**
 * The key that leaves the free camera (set by the "freecam" command): key 13 puts the camera back
 * into its normal, player-following state.
 */
public class ButtonHandler {

    ButtonHandler() {
    }

    static void handleKey(int guard) {
        Phase.setStoredValue(0, (short) 0);
    }
}
