package unnamed;

import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;

/**
 * Something the camera can follow: a focus point, an actor or a world entity. Positions are fine
 * coordinates (128 per tile) in the world view the source is in; z is the plane.
 */
public interface ChannelSource {

    int getX(int guard);

    int getY(int guard);

    int getZ(int guard);

    int getZ();

    int getX();

    int getY();

    int getSceneX();

    float getFloatX();

    float getFloatY();

    LocalPoint getCameraFocus();

    WorldView getWorldView();

    /** The x inside the source's own world view. */
    default int getSceneX(int guard) {
        return this.getX(guard);
    }

    default int getSceneY(int guard) {
        return this.getY(guard);
    }

    default int getPlane(int guard) {
        return this.getZ(guard);
    }
}
