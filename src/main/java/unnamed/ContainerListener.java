package unnamed;

/**
 * A value type a page can hold besides Integer, Long and String: made through its no-argument
 * constructor, then filled from the page's bytes.
 */
public interface ContainerListener {

    void readFrom(PacketBuffer4 buffer, int guard);
}
