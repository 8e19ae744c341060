package unnamed;

/**
 * The loading bar's last progress value; read times 187651697.
 */
public class ViewportState {
    static int lastSequence;
}
