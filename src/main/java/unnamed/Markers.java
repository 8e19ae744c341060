package unnamed;

/**
 * Where the '(' of an argument list like "(a,b,c)" must stand: at the start (stored times a
 * multiplier; 0 decodes to 0).
 */
public class Markers {

    static int openIndex = 0;

    Markers() {
    }
}
