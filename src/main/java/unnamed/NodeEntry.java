package unnamed;

/**
 * A node that can bring itself up to date (AccountAppealRequest.touchNode).
 */
public interface NodeEntry {

    void update();
}
