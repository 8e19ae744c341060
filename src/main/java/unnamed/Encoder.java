/*
 * Turns an input buffer into an output buffer holding a single nonce. A CacheKey built from the
 * input feeds a NonceVerifier, and counting upward from zero finds the first nonce that the
 * verifier accepts for the key's hash and key. The four apply methods allocate an output buffer
 * and delegate to encodeInto; the other write methods repeat the same search into a buffer the
 * caller supplies.
 */
package unnamed;

public class Encoder
        extends ZoneTransform {
    void writeCompressed(PacketBuffer4 input, PacketBuffer4 output) {
        CacheKey cacheKey = new CacheKey(input);
        NonceVerifier verifier = new NonceVerifier(cacheKey);
        long l = 0L;
        // search for the first nonce the verifier accepts
        while (!verifier.verify(cacheKey.getHashB(), cacheKey.toKey(), l)) {
            ++l;
        }
        // Only the found nonce is written; the input's contents are not copied to output.
        PacketBuffer4.writeLongFull(output, l);
    }

    @Override
    public PacketBuffer4 applyTop(PacketBuffer4 data) {
        PacketBuffer4 output = new PacketBuffer4(100);
        this.encodeInto(data, output);
        return output;
    }

    @Override
    public PacketBuffer4 applyBottom(PacketBuffer4 buffer) {
        PacketBuffer4 output = new PacketBuffer4(100);
        this.encodeInto(buffer, output);
        return output;
    }

    @Override
    public PacketBuffer4 applyLeft(PacketBuffer4 data) {
        PacketBuffer4 output = new PacketBuffer4(-1826772009);
        this.encodeInto(data, output);
        return output;
    }

    void encodeInto(PacketBuffer4 data, PacketBuffer4 output) {
        CacheKey cacheKey = new CacheKey(data);
        NonceVerifier verifier = new NonceVerifier(cacheKey);
        long l = 0L;
        while (!verifier.verify(cacheKey.getHashB(), cacheKey.toKey(), l)) {
            ++l;
        }
        PacketBuffer4.writeLongFull(output, l);
    }

    void writeLookahead(PacketBuffer4 buffer, PacketBuffer4 output) {
        CacheKey cacheKey = new CacheKey(buffer);
        NonceVerifier verifier = new NonceVerifier(cacheKey);
        long l = 0L;
        while (!verifier.verify(cacheKey.getHashB(), cacheKey.toKey(), l)) {
            ++l;
        }
        PacketBuffer4.writeLongFull(output, l);
    }

    void writeRaw(PacketBuffer4 data, PacketBuffer4 buffer) {
        CacheKey cacheKey = new CacheKey(data);
        NonceVerifier verifier = new NonceVerifier(cacheKey);
        long l = 0L;
        while (!verifier.verify(cacheKey.getHashB(), cacheKey.toKey(), l)) {
            ++l;
        }
        PacketBuffer4.writeLongFull(buffer, l);
    }

    @Override
    public PacketBuffer4 applyRight(PacketBuffer4 data) {
        PacketBuffer4 output = new PacketBuffer4(100);
        this.encodeInto(data, output);
        return output;
    }
}
