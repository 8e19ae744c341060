/*
 * Holds a state record: a mode, a kind and a visibility flag unpacked from a header int, plus
 * extra values that only some kinds carry, read from a PacketBitBuffer. Every decode method
 * unpacks the header the same way and then switches on the kind's scaled hash to decide which
 * values to read. The copy methods move only the fields used by the source's kind, and the reset
 * methods restore fixed defaults. Each numeric field is always written with the same per-field
 * constant, and its reset value is that constant times -1.
 */
package unnamed;

public class WidgetState {

	public static final int FLAG_BIT = 1 << 30;

	public static client clientRef;

	/**
	 * Built once at class load. The decode methods pass these tables to Link.find with a 3-bit
	 * header field (0-7), or for style with a byte read from the stream (0-255).
	 */
	static final ActionKind[] modeTable = NameRegistry.getActionKinds(410409709);
	static final Tier[] typeTable = ClanMember2.getRanks(607937590);
	static final PriorityLevel[] styleTable = PriorityLevel.getOrderedLevels();
	/**
	 * Each numeric field below holds its decoded value times a fixed constant; for example, delay
	 * is written as readUnsignedShort * 1193944075, and the reset paths store -1193944075, which
	 * is that constant times -1.
	 */
	int offsetY;
	int extraX;
	int offsetX;
	boolean visible;
	int delay;
	int size;
	int alpha;
	int startValue;
	ActionKind mode;
	Tier kind;
	PriorityLevel style;

	/**
	 * Sets mode, kind, style, startValue and alpha as resetAll does, but leaves delay, size,
	 * extraX, offsetX and offsetY at 0, where resetAll stores each field's constant times -1.
	 */
	WidgetState() {
		mode = ActionKind.ZERO;
		kind = Tier.DEFAULT;
		style = PriorityLevel.LOW;
		startValue = 1619393899;
		alpha = -2110694735;
	}

	/**
	 * Restores only the three fields that a kind-1 record carries (style, delay and size); mode,
	 * kind, visible and the other values are left unchanged.
	 */
	public static void resetStyle(WidgetState target) {
		if (target == null) {
			target.resetDefaults();
		} else {
			target.style = PriorityLevel.LOW;
			target.delay = -1193944075;
			target.size = 43991041;
		}
	}

	/**
	 * Header bits 0-2 select the mode, bits 3-5 the kind and bit 6 the visibility;
	 * the kind decides which further values are read.
	 */
	public static void decodeState(WidgetState target, int header, PacketBitBuffer reader) {
		if (target == null) {
			target.decodeFromRecord(header, reader);
		} else {
			target.mode = (ActionKind) Link.find(modeTable, header & 7, (byte) 32);

			Tier markerType = (Tier) Link.find(typeTable, header >> 3 & 7, (byte) 32);
			target.kind = markerType;

			target.visible = 1 == (header >> 6 & 1);

			// Only kinds whose scaled hash is 1, 2 or 3 read more bytes; any other kind reads
			// nothing past the header, so how far the reader advances depends on the kind.
			switch (markerType.hash * -1193521543) {
				case 1:
					// Kind 1 reads a style index byte, then an unsigned short for delay, then a
					// size byte; changing this order would misassign every value that follows in
					// the stream.
					target.style = (PriorityLevel) Link.find(styleTable, reader.readUnsignedByte(1717312828), (byte) 32);
					target.delay = reader.readUnsignedShort(-1944086717) * 1193944075;
					target.size = reader.readUnsignedByte(1926422638) * -43991041;

					break;
				case 2:
					// Kind 2 reads a single byte, for alpha.
					target.alpha = 2110694735 * reader.readUnsignedByte(801934833);

					break;
				case 3:
					target.startValue = reader.readUnsignedByte(-1807971332) * -1619393899;
					target.extraX = reader.readUnsignedByte(1889807398) * -250070967;
					// One byte packs two 4-bit offsets, the low nibble for offsetX and the high
					// nibble for offsetY; 0x53 gives 3 and 5 before each is scaled.
					int positionData = reader.readUnsignedByte(-593211763);
					target.offsetX = -835795529 * (positionData & 0xf);
					target.offsetY = (positionData >> 4 & 0xf) * 736142463;
			}
		}
	}

	/**
	 * Given a target, this decodes exactly as decodeState does.
	 */
	public static void decodeStateAlt(WidgetState target, int header, PacketBitBuffer reader) {
		if (target == null) {
			target.decodeLegacy(header, reader);
		} else {
			target.mode = (ActionKind) Link.find(modeTable, header & 7, (byte) 32);

			Tier markerType = (Tier) Link.find(typeTable, header >> 3 & 7, (byte) 32);
			target.kind = markerType;

			target.visible = 1 == (header >> 6 & 1);

			switch (markerType.hash * -1193521543) {
				case 1:
					target.style = (PriorityLevel) Link.find(styleTable, reader.readUnsignedByte(1674181767), (byte) 32);
					target.delay = reader.readUnsignedShort(-1944086717) * 1193944075;
					target.size = reader.readUnsignedByte(-535584841) * -43991041;

					break;
				case 2:
					target.alpha = 2110694735 * reader.readUnsignedByte(-1225254188);

					break;
				case 3:
					target.startValue = reader.readUnsignedByte(-303441967) * -1619393899;
					target.extraX = reader.readUnsignedByte(107692226) * -250070967;
					int positionData = reader.readUnsignedByte(-1770172391);
					target.offsetX = -835795529 * (positionData & 0xf);
					target.offsetY = (positionData >> 4 & 0xf) * 736142463;
			}
		}
	}

	/**
	 * Restores every field, including visible = false, to the same values resetAll and
	 * resetDefaults use.
	 */
	public void reset(int guard) {
		WidgetState target = this;
		if (target == null) {
			target.resetAll();
		} else {
			target.mode = ActionKind.ZERO;
			target.kind = Tier.DEFAULT;
			target.visible = false;
			target.style = PriorityLevel.LOW;
			target.delay = -1193944075;
			target.size = 43991041;
			target.startValue = 1619393899;
			target.extraX = 250070967;
			target.offsetX = 835795529;
			target.offsetY = -736142463;
			target.alpha = -2110694735;
		}
	}

	/**
	 * Given a target, this decodes with the same header layout and per-kind reads as decodeState.
	 */
	public static void decodeFull(WidgetState target, int header, PacketBitBuffer reader) {
		if (target == null) {
			target.resetAll();
		} else {
			target.mode = (ActionKind) Link.find(modeTable, header & 7, (byte) 32);

			Tier markerType = (Tier) Link.find(typeTable, header >> 3 & 7, (byte) 32);
			target.kind = markerType;

			target.visible = 1 == (header >> 6 & 1);

			switch (markerType.hash * -1193521543) {
				case 1:
					target.style = (PriorityLevel) Link.find(styleTable, reader.readUnsignedByte(1801338694), (byte) 32);
					target.delay = reader.readUnsignedShort(-1944086717) * 1193944075;
					target.size = reader.readUnsignedByte(-1516348298) * -43991041;

					break;
				case 2:
					target.alpha = 2110694735 * reader.readUnsignedByte(1417324284);

					break;
				case 3:
					target.startValue = reader.readUnsignedByte(1262126627) * -1619393899;
					target.extraX = reader.readUnsignedByte(1812378529) * -250070967;
					int positionData = reader.readUnsignedByte(-1824746890);
					target.offsetX = -835795529 * (positionData & 0xf);
					target.offsetY = (positionData >> 4 & 0xf) * 736142463;
			}

		}
	}

	/**
	 * Fields that the decoded kind does not use keep their previous values, so run a reset method
	 * first when a clean record is needed.
	 */
	void decodeInto(int header, PacketBitBuffer reader) {
		mode = (ActionKind) Link.find(modeTable, header & 7, (byte) 32);

		Tier markerType = (Tier) Link.find(typeTable, header >> 3 & 7, (byte) 32);
		kind = markerType;

		visible = 1 == (header >> 6 & 1);

		switch (markerType.hash * -1193521543) {
			case 1:
				style = (PriorityLevel) Link.find(styleTable, reader.readUnsignedByte(1954172988), (byte) 32);
				delay = reader.readUnsignedShort(-1944086717) * 1193944075;
				size = reader.readUnsignedByte(-1711931768) * -43991041;

				break;
			case 2:
				alpha = 2110694735 * reader.readUnsignedByte(159613765);

				break;
			case 3:
				startValue = reader.readUnsignedByte(1157216248) * -1619393899;
				extraX = reader.readUnsignedByte(752653011) * -250070967;
				int positionData = reader.readUnsignedByte(-701699784);
				offsetX = -835795529 * (positionData & 0xf);
				offsetY = (positionData >> 4 & 0xf) * 736142463;
		}
	}

	/**
	 * Copies mode, kind and visible, then only the fields of other's kind; fields of other kinds
	 * keep this object's values. Copying from itself returns at once.
	 */
	void copyFrom(WidgetState other) {
		if (this == other) return;

		this.mode = other.mode;
		Tier type = this.kind = other.kind;
		this.visible = other.visible;

		switch (type.hash * -1193521543) {
			case 1:
				this.style = other.style;
				this.delay = other.delay;
				this.size = other.size;

				break;
			case 2:
				this.alpha = other.alpha;

				break;
			case 3:
				this.startValue = other.startValue;
				this.extraX = other.extraX;
				this.offsetX = other.offsetX;
				this.offsetY = other.offsetY;
		}
	}

	/**
	 * Same reads and assignments as decodeInto.
	 */
	void decodeFromRecord(int header, PacketBitBuffer reader) {
		mode = (ActionKind) Link.find(modeTable, header & 7, (byte) 32);

		Tier markerType = (Tier) Link.find(typeTable, header >> 3 & 7, (byte) 32);
		kind = markerType;

		visible = 1 == (header >> 6 & 1);

		switch (markerType.hash * -1193521543) {
			case 1:
				style = (PriorityLevel) Link.find(styleTable, reader.readUnsignedByte(-107104065), (byte) 32);
				delay = reader.readUnsignedShort(-1944086717) * 1193944075;
				size = reader.readUnsignedByte(-1410176374) * -43991041;

				break;
			case 2:
				alpha = 2110694735 * reader.readUnsignedByte(-1564589523);

				break;
			case 3:
				startValue = reader.readUnsignedByte(-613875310) * -1619393899;
				extraX = reader.readUnsignedByte(2145425995) * -250070967;
				int positionData = reader.readUnsignedByte(-1241215287);
				offsetX = -835795529 * (positionData & 0xf);
				offsetY = (positionData >> 4 & 0xf) * 736142463;
		}
	}

	/**
	 * Same three assignments as resetStyleOnly; any RuntimeException is rethrown through
	 * MapRegion3.wrapException.
	 */
	void resetStyleDefaults(byte guard) {
		try {
			this.style = PriorityLevel.LOW;
			this.delay = -1193944075;
			this.size = 43991041;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bf.ag(" + ')');
		}
	}

	void decodeChecked(int header, PacketBitBuffer reader, byte guard) {
		try {
			this.mode = (ActionKind) Link.find(WidgetState.modeTable, header & 7, (byte) 32);
			Tier markerType = this.kind = (Tier) Link.find(WidgetState.typeTable, header >> 3 & 7, (byte) 32);
			boolean isVisible;
			// When the header's visibility bit is set and guard is 0, this throws after mode and
			// kind have been written but before visible or any kind-specific field is.
			if (1 == (header >> 6 & 1)) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				isVisible = true;
			} else {
				isVisible = false;
			}

			this.visible = isVisible;
			switch (markerType.hash * -1193521543) {
				case 1:
					this.style = (PriorityLevel) Link.find(WidgetState.styleTable, reader.readUnsignedByte(2102924074), (byte) 32);
					this.delay = 1193944075 * reader.readUnsignedShort(-1944086717);
					this.size = -43991041 * reader.readUnsignedByte(-2082221553);
					break;
				case 2:
					this.alpha = 2110694735 * reader.readUnsignedByte(1363334988);
					break;
				case 3:
					this.startValue = -1619393899 * reader.readUnsignedByte(494094222);
					this.extraX = -250070967 * reader.readUnsignedByte(-1943392093);
					int positionData = reader.readUnsignedByte(1833117424);
					this.offsetX = -835795529 * (positionData & 15);
					this.offsetY = 736142463 * (positionData >> 4 & 15);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bf.ai(" + ')');
		}
	}

	/**
	 * Same transfer as copyFrom: mode, kind and visible, then only the fields used by the source's
	 * kind.
	 */
	void copyState(WidgetState other) {
		if (this != other) {
			this.mode = other.mode;
			Tier type = this.kind = other.kind;
			this.visible = other.visible;
			// Branches on the same multiplier of hash as copyFrom.
			switch (type.hash * -1193521543) {
				case 1:
					this.style = other.style;
					this.delay = other.delay;
					this.size = other.size;
					break;
				case 2:
					this.alpha = other.alpha;
					break;
				case 3:
					this.startValue = other.startValue;
					this.extraX = other.extraX;
					this.offsetX = other.offsetX;
					this.offsetY = other.offsetY;
			}

		}
	}

	/**
	 * Same copy as copyState. When other is this object, it does nothing if guard is below 4 and
	 * otherwise throws IllegalStateException, which is then wrapped.
	 */
	void copyChecked(WidgetState other, byte guard) {
		try {
			if (this != other) {
				this.mode = other.mode;
				Tier type = this.kind = other.kind;
				this.visible = other.visible;
				switch (type.hash * -1193521543) {
					case 1:
						this.style = other.style;
						this.delay = other.delay;
						this.size = other.size;
						break;
					case 2:
						this.alpha = other.alpha;
						break;
					case 3:
						this.startValue = other.startValue;
						this.extraX = other.extraX;
						this.offsetX = other.offsetX;
						this.offsetY = other.offsetY;
				}

			} else if (guard >= 4) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bf.ao(" + ')');
		}
	}

	/**
	 * Each numeric field gets its constant times -1; for example, offsetX gets 835795529, which is
	 * -1 * -835795529.
	 */
	void resetAll() {
		mode = ActionKind.ZERO;
		kind = Tier.DEFAULT;
		visible = false;
		style = PriorityLevel.LOW;
		delay = -1193944075;
		size = 43991041;
		startValue = 1619393899;
		extraX = 250070967;
		offsetX = 835795529;
		offsetY = -736142463;
		alpha = -2110694735;
	}

	/**
	 * Resets only style, delay and size, leaving mode, kind and the other kinds' fields unchanged.
	 */
	void resetStyleOnly() {
		style = PriorityLevel.LOW;
		delay = -1193944075;
		size = 43991041;
	}

	/**
	 * Makes the same assignments as resetAll, field for field.
	 */
	void resetDefaults() {
		mode = ActionKind.ZERO;
		kind = Tier.DEFAULT;
		visible = false;
		style = PriorityLevel.LOW;
		delay = -1193944075;
		size = 43991041;
		startValue = 1619393899;
		extraX = 250070967;
		offsetX = 835795529;
		offsetY = -736142463;
		alpha = -2110694735;
	}

	/**
	 * Makes the same assignments as resetAll; the flag argument does not change any value.
	 */
	void resetWithFlag(int flag) {
		try {
			this.mode = ActionKind.ZERO;
			this.kind = Tier.DEFAULT;
			this.visible = false;
			this.style = PriorityLevel.LOW;
			this.delay = -1193944075;
			this.size = 43991041;
			this.startValue = 1619393899;
			this.extraX = 250070967;
			this.offsetX = 835795529;
			this.offsetY = -736142463;
			this.alpha = -2110694735;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bf.ax(" + ')');
		}
	}

	/**
	 * Unpacks the header like decodeInto but reads the kind-specific values with readIndex,
	 * readShortValue, readIntValue, readSignedShort, readSignedByte and readByteValue rather than
	 * the unsigned byte and short readers used by the other decoders.
	 */
	void decodeLegacy(int header, PacketBitBuffer reader) {
		mode = (ActionKind) Link.find(modeTable, header & 7, (byte) 32);

		Tier markerType = (Tier) Link.find(typeTable, header >> 3 & 7, (byte) 32);
		kind = markerType;

		visible = 1 == (header >> 6 & 1);

		switch (markerType.hash * -1193521543) {
			case 1:
				style = (PriorityLevel) Link.find(styleTable, reader.readIndex(1674181767), (byte) 32);
				delay = reader.readShortValue(-1944086717) * 1193944075;
				size = reader.readIntValue(-535584841) * -43991041;

				break;
			case 2:
				alpha = reader.readSignedShort(-1225254188) * 2110694735;

				break;
			case 3:
				startValue = reader.readSignedByte(-303441967) * -1619393899;
				extraX = reader.readByteValue(107692226) * -250070967;
				int positionData = reader.readByteValue(-1770172391);
				// Masking each nibble with 0xf keeps both offsets in 0-15 even if readByteValue
				// returns a negative value.
				offsetX = -835795529 * (positionData & 0xf);
				offsetY = (positionData >> 4 & 0xf) * 736142463;
		}

	}

}
