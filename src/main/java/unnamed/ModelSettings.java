package unnamed;

/**
 * Holds a fixed 3 by 5 weight grid plus origin, scale, rotation, offset and colour values, filled
 * from opcode-tagged records read from an archive.
 */
public class ModelSettings {
	static final int SECTION_FIVE = 5;

	static final int SECTION_THREE = 3;

	static final int SECTION_SIX = 6;

	static final int SECTION_TWO = 2;

	static final int SECTION_ONE = 1;

	public static final int SECTION_SIX_PUBLIC = 6;

	final int sizeX;

	final int sizeY;

	/**
	 * Always sizeX rows of sizeY cells (3 by 5), so opcode 3 reads exactly 15 values, row by row.
	 */
	public final int[][] weights;

	/**
	 * Sprite group id of the menu sprites that the loading steps read (ObjectCache).
	 */
	public int originX;

	/**
	 * Sprite group id of the curve sprites that the loading steps read (ObjectCache).
	 */
	public int originY;

	/**
	 * Sprite group id of the map icons that the loading steps read (ObjectCache).
	 */
	public int originZ;

	/**
	 * Sprite group id of the glyphs that the loading steps read (ObjectCache).
	 */
	public int scaleX;

	/**
	 * Sprite group id of the overlay icons that the loading steps read (ObjectCache).
	 */
	public int scaleY;

	/**
	 * Sprite group id of the channel member icons that the loading steps read (ObjectCache).
	 */
	public int scaleZ;

	/**
	 * Sprite group id of the marker sprites that the loading steps read (ObjectCache).
	 */
	public int rotationX;

	/**
	 * Sprite group id of the provider sprites that the loading steps read (ObjectCache).
	 */
	public int rotationY;

	/**
	 * Sprite group id of the scene sprites that the loading steps read (ObjectCache).
	 */
	public int rotationZ;

	/**
	 * Sprite group id of the zone sprites that the loading steps read (ObjectCache).
	 */
	public int offsetX;

	/**
	 * Sprite group id of the span sprites that the loading steps read (ObjectCache).
	 */
	public int offsetY;

	// Model ids the loading steps read (ObjectCache): the interpolation model and the lookup model.
	public int colorA;

	public int colorB;

	/**
	 * Fields keep these starting values unless a record in the stream overwrites them.
	 */
	public ModelSettings() {
		this.sizeX = 3;
		this.sizeY = 5;
		this.weights = new int[this.sizeX][this.sizeY];
		this.originX = -1982448595;
		this.originY = 238559843;
		this.originZ = 1236083761;
		this.scaleX = -303530137;
		this.scaleY = -526741701;
		this.scaleZ = -297327927;
		this.rotationX = -98298493;
		this.rotationY = -1123148035;
		this.rotationZ = 1944336479;
		this.offsetX = -689017759;
		this.offsetY = -868410475;
		this.colorA = -694492815;
		this.colorB = -66451615;
	}

	/**
	 * Reads records into var0 until opcode 0. Each record is one opcode byte followed by its
	 * payload. Any opcode not handled here reads no payload, so its next byte is taken as an
	 * opcode; a new opcode needs its reads added or every later field goes out of step.
	 */
	public static void decodeStatic(ModelSettings var0, Archive var1) {
		if(var0 == null) {
			var0.decode(var1);
		} else {
			// The bytes always come from the same archive entry; var1 only chooses the archive.
			byte[] var2 = Archive.loadFile(var1, Constants.ARCHIVE.id * -516003119, -1290426942);
			PacketBuffer4 var3 = new PacketBuffer4(var2);

			while(true) {
				int var4 = var3.readUnsignedByteRaw(1711799087);
				// Opcode 0 is the loop's only exit, so every stream must end with it.
				if(var4 == 0) {
					return;
				}

				int var5;
				int var6;
				if(var4 == 1) {
					// The opcode 1 value is read and dropped only to move the position past it.
					PacketBuffer4.readMediumLEStatic(var3, -1881329049);
				} else if(var4 != 2) {
					if(var4 == 3) {
						for (var5 = 0; var5 < var0.weights.length; ++var5) {
							for (var6 = 0; var6 < var0.weights[var5].length; ++var6) {
								var0.weights[var5][var6] = PacketBuffer4.readMediumLEStatic(var3, -1881329049);
							}
						}
					} else if(var4 == 5) {
						ModularInt s = ModularInt.DEFAULT;
						// colorA is read before colorB, matching the stream order.
						var0.colorA = PacketBuffer4.readTypedByte(var3, s.source, -1786138008) * 694492815;
						var0.colorB = PacketBuffer4.readTypedByte(var3, s.source, -1397185458) * 66451615;
					} else if(var4 == 6) {
						// Same eleven values as opcode 2, in the same order (origin X Y Z, scale X
						// Y Z, rotation X Y Z, offset X Y), followed by one extra value that is
						// read and dropped.
						var0.originX = var3.readSmartUnsignedChecked(-1944086717) * 1982448595;
						var0.originY = var3.readSmartUnsignedChecked(-1944086717) * -238559843;
						var0.originZ = var3.readSmartUnsignedChecked(-1944086717) * -1236083761;
						var0.scaleX = var3.readSmartUnsignedChecked(-1944086717) * 303530137;
						var0.scaleY = var3.readSmartUnsignedChecked(-1944086717) * 526741701;
						var0.scaleZ = var3.readSmartUnsignedChecked(-1944086717) * 297327927;
						var0.rotationX = var3.readSmartUnsignedChecked(-1944086717) * 98298493;
						var0.rotationY = var3.readSmartUnsignedChecked(-1944086717) * 1123148035;
						var0.rotationZ = var3.readSmartUnsignedChecked(-1944086717) * -1944336479;
						var0.offsetX = var3.readSmartUnsignedChecked(-1944086717) * 689017759;
						var0.offsetY = var3.readSmartUnsignedChecked(-1944086717) * 868410475;
						var3.readSmartUnsignedChecked(-1944086717);
					}
				} else {
					// Eleven values in the fixed field order, with no trailing value.
					var0.originX = var3.readSmartUnsignedChecked(-1944086717) * 1982448595;
					var0.originY = var3.readSmartUnsignedChecked(-1944086717) * -238559843;
					var0.originZ = var3.readSmartUnsignedChecked(-1944086717) * -1236083761;
					var0.scaleX = var3.readSmartUnsignedChecked(-1944086717) * 303530137;
					var0.scaleY = var3.readSmartUnsignedChecked(-1944086717) * 526741701;
					var0.scaleZ = var3.readSmartUnsignedChecked(-1944086717) * 297327927;
					var0.rotationX = var3.readSmartUnsignedChecked(-1944086717) * 98298493;
					var0.rotationY = var3.readSmartUnsignedChecked(-1944086717) * 1123148035;
					var0.rotationZ = var3.readSmartUnsignedChecked(-1944086717) * -1944336479;
					var0.offsetX = var3.readSmartUnsignedChecked(-1944086717) * 689017759;
					var0.offsetY = var3.readSmartUnsignedChecked(-1944086717) * 868410475;
				}
			}
		}
	}

	/**
	 * Returns the model's own positions array, so writes to it change the model.
	 */
	public static float[] getVertexPositions(ModelLoader var0) {
		return var0.model.positions;
	}

	/**
	 * Reads the same record format as decodeStatic into this instance; opcode 0 ends it.
	 */
	public void decode(Archive var1) {
		byte[] var2 = Archive.loadFile(var1, Constants.ARCHIVE.id * -516003119, -1290426942);
		PacketBuffer4 var3 = new PacketBuffer4(var2);

		while(true) {
			int var4 = var3.readUnsignedByteRaw(1975965322);
			if(var4 == 0) {
				return;
			}

			if(var4 != 1) {
				int var5;
				if(var4 != 2) {
					if(var4 != 3) {
						if(var4 != 5) {
							if(var4 == 6) {
								this.originX = var3.readSmartUnsignedChecked(-1944086717) * 1982448595;
								this.originY = var3.readSmartUnsignedChecked(-1944086717) * -238559843;
								this.originZ = var3.readSmartUnsignedChecked(-1944086717) * -1236083761;
								this.scaleX = var3.readSmartUnsignedChecked(-1944086717) * 303530137;
								this.scaleY = var3.readSmartUnsignedChecked(-1944086717) * 526741701;
								this.scaleZ = var3.readSmartUnsignedChecked(-1944086717) * 297327927;
								this.rotationX = var3.readSmartUnsignedChecked(-1944086717) * 98298493;
								this.rotationY = var3.readSmartUnsignedChecked(-1944086717) * 1123148035;
								this.rotationZ = var3.readSmartUnsignedChecked(-1944086717) * -1944336479;
								this.offsetX = var3.readSmartUnsignedChecked(-1944086717) * 689017759;
								this.offsetY = var3.readSmartUnsignedChecked(-1944086717) * 868410475;
								var3.readSmartUnsignedChecked(-1944086717);
							}
						} else {
							ModularInt var20 = ModularInt.DEFAULT;
							this.colorA = PacketBuffer4.readTypedByte(var3, var20.source, -1640595709) * 694492815;
							this.colorB = PacketBuffer4.readTypedByte(var3, var20.source, -1529344343) * 66451615;
						}
					} else {
						for (var5 = 0; var5 < this.weights.length; ++var5) {
							for (int var7 = 0; var7 < this.weights[var5].length; ++var7) {
								this.weights[var5][var7] = PacketBuffer4.readMediumLEStatic(var3, -1881329049);
							}
						}
					}
				} else {
					this.originX = var3.readSmartUnsignedChecked(-1944086717) * 1982448595;
					this.originY = var3.readSmartUnsignedChecked(-1944086717) * -238559843;
					this.originZ = var3.readSmartUnsignedChecked(-1944086717) * -1236083761;
					this.scaleX = var3.readSmartUnsignedChecked(-1944086717) * 303530137;
					this.scaleY = var3.readSmartUnsignedChecked(-1944086717) * 526741701;
					this.scaleZ = var3.readSmartUnsignedChecked(-1944086717) * 297327927;
					this.rotationX = var3.readSmartUnsignedChecked(-1944086717) * 98298493;
					this.rotationY = var3.readSmartUnsignedChecked(-1944086717) * 1123148035;
					this.rotationZ = var3.readSmartUnsignedChecked(-1944086717) * -1944336479;
					this.offsetX = var3.readSmartUnsignedChecked(-1944086717) * 689017759;
					this.offsetY = var3.readSmartUnsignedChecked(-1944086717) * 868410475;
				}
			} else {
				PacketBuffer4.readMediumLEStatic(var3, -1881329049);
			}
		}
	}

	/**
	 * Same record format as decode. var2 must be below -1941358514, or opcode 3 throws
	 * IllegalStateException before writing any weight.
	 */
	public void decodeLimited(Archive var1, int var2) {
		try {
			byte[] var3 = Archive.loadFile(var1, Constants.ARCHIVE.id * -516003119, -1290426942);
			PacketBuffer4 var4 = new PacketBuffer4(var3);

			while(true) {
				int var5 = var4.readUnsignedByteRaw(1594183599);
				if(var5 == 0) {
					return;
				}

				int var6;
				int var7;
				if(var5 == 1) {
					PacketBuffer4.readMediumLEStatic(var4, -1881329049);
				} else if(var5 != 2) {
					if(var5 == 3) {
						for (var6 = 0; var6 < this.weights.length; ++var6) {
							if (var2 >= -1941358514) {
								throw new IllegalStateException();
							}

							for (var7 = 0; var7 < this.weights[var6].length; ++var7) {
								if (var2 >= -1941358514) {
									throw new IllegalStateException();
								}

								this.weights[var6][var7] = PacketBuffer4.readMediumLEStatic(var4, -1881329049);
							}
						}
					} else if(var5 == 5) {
						ModularInt var8 = ModularInt.DEFAULT;
						this.colorA = PacketBuffer4.readTypedByte(var4, var8.source, -1390773117) * 694492815;
						this.colorB = PacketBuffer4.readTypedByte(var4, var8.source, -1580131412) * 66451615;
					} else if(var5 == 6) {
						this.originX = var4.readSmartUnsignedChecked(-1944086717) * 1982448595;
						this.originY = var4.readSmartUnsignedChecked(-1944086717) * -238559843;
						this.originZ = var4.readSmartUnsignedChecked(-1944086717) * -1236083761;
						this.scaleX = var4.readSmartUnsignedChecked(-1944086717) * 303530137;
						this.scaleY = var4.readSmartUnsignedChecked(-1944086717) * 526741701;
						this.scaleZ = var4.readSmartUnsignedChecked(-1944086717) * 297327927;
						this.rotationX = var4.readSmartUnsignedChecked(-1944086717) * 98298493;
						this.rotationY = var4.readSmartUnsignedChecked(-1944086717) * 1123148035;
						this.rotationZ = var4.readSmartUnsignedChecked(-1944086717) * -1944336479;
						this.offsetX = var4.readSmartUnsignedChecked(-1944086717) * 689017759;
						this.offsetY = var4.readSmartUnsignedChecked(-1944086717) * 868410475;
						var4.readSmartUnsignedChecked(-1944086717);
					}
				} else {
					this.originX = var4.readSmartUnsignedChecked(-1944086717) * 1982448595;
					this.originY = var4.readSmartUnsignedChecked(-1944086717) * -238559843;
					this.originZ = var4.readSmartUnsignedChecked(-1944086717) * -1236083761;
					this.scaleX = var4.readSmartUnsignedChecked(-1944086717) * 303530137;
					this.scaleY = var4.readSmartUnsignedChecked(-1944086717) * 526741701;
					this.scaleZ = var4.readSmartUnsignedChecked(-1944086717) * 297327927;
					this.rotationX = var4.readSmartUnsignedChecked(-1944086717) * 98298493;
					this.rotationY = var4.readSmartUnsignedChecked(-1944086717) * 1123148035;
					this.rotationZ = var4.readSmartUnsignedChecked(-1944086717) * -1944336479;
					this.offsetX = var4.readSmartUnsignedChecked(-1944086717) * 689017759;
					this.offsetY = var4.readSmartUnsignedChecked(-1944086717) * 868410475;
				}
			}
		} catch (RuntimeException var19) {
			// Any runtime failure while reading is rethrown through wrapException with a location
			// tag.
			throw MapRegion3.wrapException(var19, "aay.ax()");
		}
	}
}
