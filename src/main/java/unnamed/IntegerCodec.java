/*
 * Encodes and decodes Integer values for ValueCodec. Every read variant returns
 * PacketBuffer4.readIntBE on the buffer. Every write variant casts the value to Integer and passes
 * it to PacketBuffer4.writeIntStatic, which goes through writeIntegerChecked in all but
 * writeInteger.
 */
package unnamed;

final class IntegerCodec implements ValueCodec {

	static final int INT_SIZE = 16;

	@Override
	public Object readValue(PacketBuffer4 buffer) {
		return PacketBuffer4.readIntBE(buffer, -1570910694);
	}

	void writeInteger(Integer value, PacketBuffer4 buffer) {
		PacketBuffer4.writeIntStatic(buffer, value, -1739970240);
	}

	@Override
	public void writeValue(Object value, PacketBuffer4 buffer, int check) {
		try {
			this.writeIntegerChecked((Integer) value, buffer, 412788550);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zw.ai()");
		}
	}

	@Override
	public void writeValueDefault(Object value, PacketBuffer4 buffer) {
		this.writeIntegerChecked((Integer) value, buffer, 137744433);
	}

	@Override
	public Object readPacked(PacketBuffer4 buffer) {
		return PacketBuffer4.readIntBE(buffer, -1615708066);
	}

	@Override
	public Object readSized(PacketBuffer4 buffer, int check) {
		try {
			return PacketBuffer4.readIntBE(buffer, -809356500);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zw.ao()");
		}
	}

	@Override
	public Object readCompact(PacketBuffer4 buffer) {
		return PacketBuffer4.readIntBE(buffer, -1446379090);
	}

	@Override
	public Object readRaw(PacketBuffer4 buffer) {
		return PacketBuffer4.readIntBE(buffer, -1865839230);
	}

	/**
	 * Each integer write in this class except writeInteger ends here. A RuntimeException from the
	 * buffer write is rethrown through MapRegion3.wrapException with a label.
	 */
	void writeIntegerChecked(Integer value, PacketBuffer4 buffer, int check) {
		try {
			PacketBuffer4.writeIntStatic(buffer, value, -1989276944);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zw.ax()");
		}
	}

	@Override
	public void writeCompact(Object value, PacketBuffer4 buffer) {
		this.writeIntegerChecked((Integer) value, buffer, 2067244370);
	}

}
