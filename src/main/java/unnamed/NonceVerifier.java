package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks proof-of-work nonces for a challenge: a nonce is accepted when the SHA-256 of the
 * challenge text followed by the nonce in hex starts with at least the required number of zero
 * bits.
 */
public class NonceVerifier {

    final MessageDigest digest;

    NonceVerifier(CacheKey challenge) {
        try {
            this.digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean verify(int zeroBits, String text, long nonce) {
        byte[] hash = this.digest.digest((text + Long.toHexString(nonce)).getBytes(StandardCharsets.UTF_8));
        int leading = 0;

        for (byte value : hash) {
            if (value != 0) {
                leading += Integer.numberOfLeadingZeros(value & 255) - 24;
                break;
            }

            leading += 8;
        }

        return leading >= zeroBits;
    }
}
