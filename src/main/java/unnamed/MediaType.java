/*
 * Wraps a media type string, with package constants for JSON, plain text and URL-encoded form
 * bodies; each accessor returns the same stored string.
 */
package unnamed;

public class MediaType {
    public static final MediaType JSON = new MediaType("application/json");
    static final MediaType PLAIN_TEXT = new MediaType("text/plain");
    static final MediaType FORM_URLENCODED = new MediaType("application/x-www-form-urlencoded");
    public static final int KIND = 4;
    String value;
    static final float scale = 325.9493F;

    /**
     * Package-private, so new media types can only be created inside this package.
     */
    MediaType(String value) {
        this.value = value;
    }

    public String getMediaType() {
        return value;
    }

    public String asString() {
        return value;
    }

    public String mediaTypeOf(byte code) {
        try {
            return value;
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "wv.ax(" + ')');
        }
    }
}
