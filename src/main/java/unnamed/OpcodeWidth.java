/*
 * Three width constants whose opcode and width are stored multiplied by fixed factors and read
 * back scaled by another. The file also has two static helpers. The first resets object cache
 * state and then applies a script configuration for action 1 or 2. The second pops the first node
 * from a deque with a sentinel head.
 */
package unnamed;

public class OpcodeWidth implements Flagged
{

	static final int MAX_SLOT = 2301979;

	public final int opcode;
	final int width;
	static final int WIDTH_LIMIT = 30;
	protected static boolean enabled = false;
	public static final OpcodeWidth WIDTH_0 = new OpcodeWidth(0, 0);
	public static final OpcodeWidth WIDTH_1 = new OpcodeWidth(1, 1);
	public static final OpcodeWidth WIDTH_2 = new OpcodeWidth(2, 2);
	static final int FLAG_BASE = 115;
	
	OpcodeWidth(int opcode, int width) {
		this.opcode = opcode * 2057077037;
		this.width = width * 553974009;
	}

	static final void dispatchAction(int action, int v) {
		try {
			// The reset runs for every action. Values other than 1 and 2 do nothing further.
			ObjectCache.resetState(-4829632);

			if (action == 1) {
				TileComparator.setCycle(24, (byte) 0);
				OpTree.setScriptParams(Config2.labelD, Config2.labelE, Config2.labelF, -1049873908);
			} else if (action == 2) {
				TileComparator.setCycle(24, (byte) 0);
				OpTree.setScriptParams(Config2.labelA, Config2.labelB, Config2.labelC, -1165022614);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ke.ap(" + ')');
		}
	}

	/**
	 * The deque is empty when the sentinel's next points back to itself, and then null is
	 * returned. Otherwise the first node is unlinked and returned.
	 */
	public static LinkedNode3 unlinkFirst(NodeDeque deque) {
		LinkedNode3 sentinel = deque.head;
		LinkedNode3 first = sentinel.next;

		if (first == sentinel)
			return null;
		else
			first.remove();
		return first;
	}

	@Override
	public int getCode(byte mode) {
		try {
			return width * -356103863;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ke.ao(" + ')');
      }
	}

	@Override
	public int getValueAlt() {
		return width * -356103863;
	}

	@Override
	public int getIntValue() {
		return width * -356103863;
	}
}
