package unnamed;

/**
 * Static home of the model archive.
 */
public class Models {
    static GameContext cache;
}
