/*
 * A checked exception that carries an optional detail message and fixes its serialization version.
 */
package javax.sound.sampled;

public class LineUnavailableException extends Exception {

    private static final long serialVersionUID = -2046718279487432130L;

    public LineUnavailableException(String message) {
        super(message);
    }

    public LineUnavailableException() {
        super();
    }

}
