package unnamed;

/**
 * Looks map element definitions up by id.
 */
public class ItemDefLoader {

    ItemDefLoader() {
    }

    static ConfigLoader loadConfig(int id, int guard) {
        return ConfigLoader.get(id);
    }

    static ConfigLoader load(int id, int guard) {
        return ConfigLoader.get(id);
    }
}
