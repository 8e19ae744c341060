package unnamed;

/**
 * The world list page the keys scroll: how many rows it has.
 */
public class FileDescriptor {
    static FileDescriptor current;
    int count;
}
