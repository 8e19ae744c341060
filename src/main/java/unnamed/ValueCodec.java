/*
 * Declares codec operations that read values from and write values to a PacketBuffer4 in several
 * variants. getScaledValue returns the lookup's primary field when which is 0 and its secondary
 * field otherwise, each rescaled.
 */
package unnamed;

public interface ValueCodec {

	static int getScaledValue(Lookup2 lookup, int which) {
		if (lookup == null) {
			lookup.refresh(which);
		}
		return which == 0 ? lookup.primary * -1756624137 : lookup.secondary * -983213529;
	}

	Object readValue(PacketBuffer4 buffer);

	void writeValue(Object value, PacketBuffer4 buffer, int check);

	void writeValueDefault(Object value, PacketBuffer4 buffer);

	Object readPacked(PacketBuffer4 buffer);

	Object readSized(PacketBuffer4 buffer, int check);

	Object readCompact(PacketBuffer4 buffer);

	Object readRaw(PacketBuffer4 buffer);

	void writeCompact(Object value, PacketBuffer4 buffer);

}
