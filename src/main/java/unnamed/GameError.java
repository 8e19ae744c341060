package unnamed;

/**
 * Where an error found at a pair of positions is reported.
 */
public interface GameError {

    void report(int first, int second);
}
