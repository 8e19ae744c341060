package unnamed;

/**
 * Holds one int in value in stored form: writers keep the masked input times 1991058651, and
 * readers multiply value by -495569069 before use. Any code touching value must use this same
 * pair, or stored and read values disagree.
 */
public class PackedValue {

	int value = 0;

	static final String NAMES = "names";

	static int instanceCount;

	public PackedValue(int initial) {
		// Same stored form as setValue; bits of initial outside the mask are dropped before the
		// multiply.
		this.value = (initial & ValueMasks.mask(1323033186)) * 1991058651;
	}

	public int readPackedDefault() {
		return readPackedValue(273881964);
	}


	/**
	 * Every lookupScale* variant reads the same scaleTable slot; index must lie within the table
	 * or ArrayIndexOutOfBoundsException follows.
	 */
	static float lookupScaleC(int index) {
		// Return a float value for the given index
		return FloatTables.scaleTable[index];
	}

	public static int maxValue() {
		// Largest 14-bit value
		return 16383;
	}

	static float lookupScaleH(int index) {
		// Return a float value for the given index
		return FloatTables.scaleTable[index];
	}

	static float lookupScaleK(int index) {
		// Return a float value for the given index
		return FloatTables.scaleTable[index];
	}

	static float lookupScaleP(int index) {
		// Return a float value for the given index
		return FloatTables.scaleTable[index];
	}

	static float lookupScaleR(int index) {
		// Return a float value for the given index
		return FloatTables.scaleTable[index];
	}

	public static int maxCount() {
		// Largest 14-bit value
		return 16383;
	}

	static float lookupScaleZ(int index) {
		// Return a float value for the given index
		return FloatTables.scaleTable[index];
	}

	/**
	 * Shifting left by 3 multiplies by 8, e.g. key 5 gives 40. The right-shift helpers undo it
	 * exactly only when the low three bits are zero: 40 and 43 both give 5.
	 */
	public static int toOffset(int key) {
		// Convert a key to an offset
		return key << 3;
	}

	/**
	 * All doubleTo* helpers return the same 14-bit angle of d radians; only the names differ.
	 */
	public static int doubleToIndex(double d) {
		// Convert the double to an index
		return WaitingRoomError.radiansToAngle(d);
	}

	public static int doubleToSlot(double d) {
		// Convert the double to a slot
		return WaitingRoomError.radiansToAngle(d);
	}

	/**
	 * Arithmetic shift divides by 8 and rounds toward negative infinity, e.g. 17 gives 2 and -1
	 * gives -1. toCell, toTile, toSlot and toChunk compute the same thing.
	 */
	public static int toIndex(int key) {
		// Convert a key to an index
		return key >> 3;
	}

	public static int doubleToCell(double d) {
		// Convert the double to a cell
		return WaitingRoomError.radiansToAngle(d);
	}

	public static int doubleToTile(double d) {
		// Convert the double to a tile
		return WaitingRoomError.radiansToAngle(d);
	}

	public static int toCell(int key) {
		// Convert a key to a cell
		return key >> 3;
	}

	/**
	 * A negative difference is not rejected; the mask keeps only its allowed bits.
	 */
	public static int negateMasked(int value) {
		// Subtract the value from the base and mask the result
		int difference = ValueBase.base(-360156524) - value;
		return ValueMasks.mask(-1604085386) & difference;
	}

	public static int toTile(int key) {
		// Convert a key to a tile
		return key >> 3;
	}

	public static int toSlot(int key) {
		// Convert a key to a slot
		return key >> 3;
	}

	public static int fromIndex(int index) {
		// Convert an index to a key
		return index << 3;
	}

	public static int toChunk(int key) {
		// Convert a key to a chunk
		return key >> 3;
	}

	public static int doubleToChunk(double d) {
		// Convert the double to a chunk
		return WaitingRoomError.radiansToAngle(d);
	}

	public static void clampSet(PackedValue bounds, int clampMin, int clampMax) {
		if (bounds == null) {
			bounds.getValueInt();
		}
		// The value is read, clamped between the masked bounds, then stored again. If the masked
		// min exceeds the masked max, Math.max makes min win.
		bounds.value = Math.max(clampMin & ValueMasks.mask(633322909), Math.min(clampMax & ValueMasks.mask(2119044064), bounds.value * -495569069)) * 1991058651;
	}

	public static float getFloat(PackedValue bounds) {
		if (bounds == null) {
			return bounds.getNormalized();
		}
		return ByteCodec.scaleFixed(bounds.value * -495569069, (byte)-67);
	}

	public static int readInt(PackedValue bounds, byte tag) {
		if (bounds == null) {
			bounds.readIntValue(tag);
		}
		// Lookup failures are rethrown through wrapException with a tag naming this method; the
		// tag parameter plays no part in the result.
		try {
			return IntTable.lookup(bounds.value * -495569069, 608441935);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.an(" + ')');
		}
	}

	public static int readRaw(PackedValue bounds, int tag) {
		if (bounds == null) {
			return bounds.readRawValue(tag);
		}
		int raw;
		try {
			raw = bounds.value;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.ay(" + ')');
		}
		return raw * -495569069;
	}

	public static int getAdjusted(PackedValue bounds) {
		return ObjectLoader.tileToChunk(bounds.value * -495569069, -956795793);
	}

	public static void setClamped(PackedValue bounds, int min, int max, int tag) {
		if (bounds == null) {
			bounds.clampTo(min, min, min);
		} else {
			try {
				bounds.value = Math.max(min & ValueMasks.mask(624153081), Math.min(max & ValueMasks.mask(493474396), bounds.value * -495569069)) * 1991058651;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "vz.am(" + ')');
			}
		}
	}

	public static void setClampedAlt(PackedValue bounds, int min, int max) {
		if (bounds == null) {
			bounds.setValue(min);
		} else {
			bounds.value = Math.max(min & ValueMasks.mask(2048947740), Math.min(max & ValueMasks.mask(-1977055101), bounds.value * -495569069)) * 1991058651;
		}
	}

	public static void setClampedB(PackedValue bounds, int min, int max) {
		if (bounds == null) {
			bounds.readAdjusted(min);
		}

		bounds.value = Math.max(min & ValueMasks.mask(-1017444868), Math.min(max & ValueMasks.mask(-344996323), bounds.value * -495569069)) * 1991058651;
	}

	/**
	 * The read value is used directly as an index into valueTable, so it must lie within the
	 * table's length.
	 */
	public static float getTableValue(PackedValue bounds) {
		int index = bounds.value * -495569069;
		return FloatTables.valueTable[index];
	}

	/**
	 * Like the other wrapped readers, any RuntimeException is rethrown through
	 * MapRegion3.wrapException with a short tag; the tag argument is not used.
	 */
	public int readPackedValue(int tag) {
		try {
			return UrlResource.getPvValue(this.value * -495569069, 964199758);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.aa(" + ')');
		}
	}

	public int readAdjusted(int tag) {
		try {
			return ObjectLoader.tileToChunk(this.value * -495569069, -1725607435);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.ab(" + ')');
		}
	}

	public float readTable(int tag) {
		try {
			int index = this.value * -495569069;
			return FloatTables.valueTable[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.af(" + ')');
		}
	}

	public float readFloat(byte tag) {
		try {
			return ByteCodec.scaleFixed(this.value * -495569069, (byte)-21);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.aj(" + ')');
		}
	}

	/**
	 * Same clamp as setClamped and shares its "vz.am(" tag, so both report alike.
	 */
	public void clampTo(int min, int max, int tag) {
		try {
			this.value = Math.max(min & ValueMasks.mask(624153081), Math.min(max & ValueMasks.mask(493474396), this.value * -495569069)) * 1991058651;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.am(" + ')');
		}
	}

	public int readIntValue(byte tag) {
		try {
			return IntTable.lookup(this.value * -495569069, 608441935);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.an(" + ')');
		}
	}

	/**
	 * The plus binds tighter than the ampersand, so the mask covers the whole sum. The sum wraps
	 * as int arithmetic first, then the mask trims it.
	 */
	public void addMasked(int delta, short tag) {
		try {
			this.value = (delta + this.value * -495569069 & ValueMasks.mask(-1109758170)) * 1991058651;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.aq(" + ')');
		}
	}

	/**
	 * Same stored form as setValue; only the mask argument differs.
	 */
	public void setMasked(int newValue, byte tag) {
		try {
			this.value = (newValue & ValueMasks.mask(-1604713955)) * 1991058651;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.av(" + ')');
		}
	}

	public float readScaled(int tag) {
		try {
			return ByteCodec.scaleFixed(this.value * -495569069, (byte) -67);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.aw(" + ')');
		}
	}

	public int readRawValue(int tag) {
		try {
			return UrlResource.getPvValue(this.value * -495569069, 964199758);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "vz.aa(" + ')');
		}
	}

	/**
	 * Despite the name, this returns the read value, exactly as getValueInt does.
	 */
	public int getRaw() {
		return this.value * -495569069;
	}

	public int getValueInt() {
		// Return the value multiplied by -495569069
		return this.value * -495569069;
	}

	public void setValue(int value) {
		// Set the value, masked, and encode it
		this.value = (value & ValueMasks.mask(-1538043938)) * 1991058651;
	}

	public int getValueAlt() {
		// Return the value multiplied by -495569069
		return this.value * -495569069;
	}

	public void setRange(int min, int max) {
		// Set the value to the current value clamped between the masked min and max, multiplied by 1991058651
		this.value = Math.max(min & ValueMasks.mask(783931288), Math.min(max & ValueMasks.mask(-2109493436), this.value * -495569069)) * 1991058651;
	}

	public int getValueCopy() {
		// Return the value multiplied by -495569069
		return this.value * -495569069;
	}

	public void setRangeAlt(int min, int max) {
		// Set the value to the current value clamped between the masked min and max, multiplied by 1991058651
		this.value = Math.max(min & ValueMasks.mask(-1317816154), Math.min(max & ValueMasks.mask(-2105276296), this.value * -495569069)) * 1991058651;
	}

	public void setRangeB(int min, int max) {
		// Set the value to the current value clamped between the masked min and max, multiplied by 1991058651
		this.value = Math.max(min & ValueMasks.mask(-1481696174), Math.min(max & ValueMasks.mask(822591085), this.value * -495569069)) * 1991058651;
	}

	public float getFloatValue() {
		// Return the float value of the current value multiplied by -495569069
		return ByteCodec.scaleFixed(this.value * -495569069, (byte)-8);
	}

	public void addValue(int add) {
		// Set the value to the masked sum of the add value and value multiplied by -495569069
		this.value = (add + this.value * -495569069 & ValueMasks.mask(-982743934)) * 1991058651;
	}

	public float getScaled() {
		// The current value as a fixed-point float, as getFloat reads it
		return ByteCodec.scaleFixed(this.value * -495569069, (byte) -67);
	}

	public float getScaled2() {
		// The current value as a fixed-point float, as getFloat reads it
		return ByteCodec.scaleFixed(this.value * -495569069, (byte) -67);
	}

	public float getNormalized() {
		// Return the float value of the current value multiplied by -495569069
		return ByteCodec.scaleFixed(this.value * -495569069, (byte)-76);
	}

	public float getNormalized2() {
		// Return the float value of the current value multiplied by -495569069
		return ByteCodec.scaleFixed(this.value * -495569069, (byte)-76);
	}

	public int readRaw2() {
		// Return the packed value of the current value multiplied by -495569069
		return UrlResource.getPvValue(this.value * -495569069, 175809842);
	}

	public void addValue2(int add) {
		// Add add to value * -495569069, mask, then multiply by 1991058651
		this.value = (add + this.value * -495569069 & ValueMasks.mask(-1217090595)) * 1991058651;
	}

	public int getAdjusted2() {
		return ObjectLoader.tileToChunk(value * -495569069, -1035529730);
	}

	public float getTableA() {
		int index = this.value * -495569069;
		return FloatTables.valueTable[index];
	}

	public int readRaw3() {
		return UrlResource.getPvValue(this.value * -495569069, 1717986321);
	}

	public float getTableB() {
		int index = this.value * -495569069;
		return FloatTables.valueTable[index];
	}

	public int readRaw4() {
		return UrlResource.getPvValue(this.value * -495569069, 1596004798);
	}

	public void addValue3(int add) {
		// Set the value to the masked sum of the add value and value multiplied by -495569069
		this.value = (add + this.value * -495569069 & ValueMasks.mask(-1783939080)) * 1991058651;
	}

	public int getIntValue() {
		// Return the integer value of the current value multiplied by -495569069
		return IntTable.lookup(this.value * -495569069, 608441935);
	}

	public int getIntValue2() {
		// Return the integer value of the current value multiplied by -495569069
		return IntTable.lookup(this.value * -495569069, 608441935);
	}

	public float readTableDefault() {
		return readTable(1016539714);
	}

	/**
	 * Goes through the static readInt with this instance and a fixed tag.
	 */
	public int readIntDefault() {
		return readInt(this, (byte)-84);
	}

	public float readScaledDefault() {
		return readScaled(1501064094);
	}
}
