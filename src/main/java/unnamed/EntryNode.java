package unnamed;

public class EntryNode {
}
