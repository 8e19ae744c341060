package unnamed;

/**
 * One character of parsed text.
 */
public class Token {
    char character;
}
