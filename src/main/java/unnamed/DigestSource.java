package unnamed;

import java.security.MessageDigest;

/**
 * Supplies the message digest SceneRenderer.createDigest hands out in place of a new SHA-256 one.
 */
public interface DigestSource {
    MessageDigest getDigest();
}
