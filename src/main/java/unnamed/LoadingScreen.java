package unnamed;

/**
 * The screen shown instead of the login box while the client is busy: black, with the three
 * message lines centred on it.
 */
public class LoadingScreen {
    static void draw(Font2 bold, Font2 small, int guard) {
        int left = ScriptParams.panelY * 525563807;
        Rasterizer3.fillRect(left, 0, 765, 503, 0);
        int centre = left + 382;
        bold.drawText(ScriptParams.labelA, centre, 231, 16776960, 0);
        bold.drawText(ScriptParams.labelB, centre, 246, 16776960, 0);
        bold.drawText(ScriptParams.labelC, centre, 261, 16776960, 0);
    }

    /**
     * The screen is drawn again in full on the next frame (ConfigEntry.requestRedraw); the code
     * shows no other state of it.
     */
    void reset(int guard) {
        client.fullRedraw = true;
    }
}
