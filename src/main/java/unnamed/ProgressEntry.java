package unnamed;

/**
 * A step of the loading progress: how much of the whole it counts for, stored multiplied
 * (read times -728890375).
 */
public class ProgressEntry {
    int weight;
}
