/*
 * Each of onStart, onStop and onEvent does the same thing: when the item's record from
 * ByteStream.getRecord has non-null data, it builds an Element2 from the item and that data
 * through IntStack.create, format and build, and enqueues it on client.actionQueue. With null data
 * nothing is queued.
 */
package unnamed;

/**
 * Listener that, when the item's record carries data, builds an element from it and queues it.
 */
final class ItemActionListener implements Listener2 {
	static final int FLAG_A = 4;
	static final int FLAG_B = 1;
	public static final int FLAG_C = 71;
	static int sentCount = 0;
	final ByteStream item;

	ItemActionListener(ByteStream item) {
		this.item = item;
	}

	@Override
	public void onStart() {
		if (null != ByteStream.getRecord(item, (byte) 19).data) {
			Element2 event = IntStack.create(item, 644966615).
							format(ByteStream.getRecord(item, (byte) 19).data, (byte) 2).build(-153551400);
			client.actionQueue.enqueue(event, 2028804708);
		}
	}

	@Override
	public void onStop() {
		if (null != ByteStream.getRecord(this.item, (byte) 19).data) {
			Element2 event = IntStack.create(item, 1531194826).
							format(ByteStream.getRecord(item, (byte) 19).data, (byte) 2).build(-153551400);
			client.actionQueue.enqueue(event, 1893051962);
		}
	}

	@Override
	public void onEvent(int guard) {
		try {
			if (null != ByteStream.getRecord(item, (byte) 19).data) {
				// A guard of exactly 793393268 throws, and the exception is rethrown wrapped with
				// the tag.
				if (guard == 793393268) {
					throw new IllegalStateException();
				}
				Element2 event = IntStack.create(item, 393712299).format(ByteStream.getRecord(item, (byte) 19).data, (byte) 2).build(-153551400);
				client.actionQueue.enqueue(event, 1950794496);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bp.ax()");
		}
	}

}
