package unnamed;

/**
 * The world-list arrow sprite of the login screen, loaded on first draw.
 */
public class LoginSprites {
    static CacheEntry2 cursorSprite;
}
