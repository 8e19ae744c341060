package unnamed;

/**
 * An entry of the node list the click opcodes 9 to 13 act on; only its presence is checked.
 */
public class EntryNode extends ListNode2 {
}
