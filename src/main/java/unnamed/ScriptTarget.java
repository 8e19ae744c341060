package unnamed;

/**
 * The target an object script event carries as its first argument: an id (stored times the
 * inverse of -1344370549) and the start and end locations the script ops push packed.
 */
public class ScriptTarget {

    int id;

    Location start;

    Location end;
}
