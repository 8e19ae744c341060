package unnamed;

/**
 * The overhead markers drawn over channel members.
 */
public class OverlaySprites {
    static Bitmap2[] channelMembers;
}
