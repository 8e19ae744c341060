/*
 * A checked exception type, created with or without a detail message, that fixes its own
 * serialization version number.
 */
package javax.sound.sampled;

public class UnsupportedAudioFileException extends Exception {

    private static final long serialVersionUID = -139127412133482702L;

    public UnsupportedAudioFileException(String message) {
        super(message);
    }

    public UnsupportedAudioFileException() {
        super();
    }

}
