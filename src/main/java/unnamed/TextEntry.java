/*
 * A NamedEntry that holds a single text string: every string accessor returns that string, and
 * every count, size, level and value accessor returns 1. Two static helpers sit alongside it: one
 * fetches a line from an ItemRegistry entry, and one derives a long key from an inventory slot's
 * price.
 */
package unnamed;

public class TextEntry extends NamedEntry {
	
	/**
	 * Kept here as well as being passed to the superclass constructor.
	 */
	final CharFilter filter;
	String	text;
	
	@Override
	public int getCount() {
		return 1;
	}
	
	TextEntry(CharFilter filter, String name, String text) {
		super(filter, name);
		this.filter = filter;
		this.text = text;
	}
	
	/**
	 * Casts the ItemRegistry entry for hash to ChatLineStore and returns its line at index line; a
	 * failure is rethrown tagged "ms.ag()".
	 */
	static BitConfig lookupLine(int hash, int line, int unused) {
		
		try {
			ChatLineStore profile = (ChatLineStore) (ItemRegistry.items.get(hash));
			
			return profile.getLineAt(line, 1097682626);
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ms.ag(" + ')');
		}
	}
	
	public static long slotKey(InventorySlot slot) {
		// The long product wraps silently on overflow.
		return slot.price*-7670521538516832681L;
	}
	
	@Override
	public String getDescription() {
		return text;
	}
	
	@Override
	public int getLevel() {
		return 1;
	}
	
	@Override
	public String getTitle() {
		return text;
	}
	
	@Override
	public int getSize() {
		return 1;
	}
	
	@Override
	public String getNameAt(int index) {
		try {
			return text;
		}
		catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ms.am(" + ')');
		}
	}
	
	@Override
	public String getKey() {
		return text;
	}
	
	@Override
	public String getUrl() {
		return text;
	}
	
	@Override
	public int getValueAt(int index) {
		return 1;
	}
	
	@Override
	public String getSummary() {
		return text;
	}
}
