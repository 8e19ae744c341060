package unnamed;

/**
 * An enumerated constant with an id: getId reads it with the guard check of its class, id and
 * getWeight read it without.
 */
public interface Describable {
    int getId(byte guard);

    int id();

    int getWeight();
}
