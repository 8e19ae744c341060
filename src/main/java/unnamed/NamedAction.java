package unnamed;

import net.runelite.api.Perspective;

/**
 * Static home of the orbit camera placement the frame renderer runs before it draws the scene.
 */
public class NamedAction {

    /**
     * Read when the login screen is entered: while false, the screen opens on its choice state
     * (12) instead of 10 or 0. The tree sets it nowhere, so it stays true.
     */
    static boolean enabled = true;

    static boolean isEnabled(byte guard) {
        return enabled;
    }

    /**
     * Puts the camera distance units away from the focal point, looking at it with the given
     * pitch and yaw (2048 units a turn), the way the client's projection looks: at yaw 0 the view
     * runs along +y, and a positive pitch looks down (height grows downwards). Writes the camera
     * x, height and y and its pitch and yaw.
     */
    static void setCamera(int focusX, int focusHeight, int focusY, int pitch, int yaw, int distance, int viewHeight, byte guard) {
        int pitchSin = Perspective.SINE[pitch & 2047];
        int pitchCos = Perspective.COSINE[pitch & 2047];
        int yawSin = Perspective.SINE[yaw & 2047];
        int yawCos = Perspective.COSINE[yaw & 2047];
        int ground = pitchCos * distance >> 16;
        int x = focusX + (yawSin * ground >> 16);
        int y = focusY - (yawCos * ground >> 16);
        int height = focusHeight - (pitchSin * distance >> 16);
        PositionEntry.sceneCounter = x * 6574701;
        EntryCache.counter = y * 1231979961;
        ResourceEntry.counter = height * 983945105;
        client.cameraOffsetX.setMasked(pitch, (byte) -16);
        client.cameraOffsetY.setMasked(yaw, (byte) -16);
    }
}
