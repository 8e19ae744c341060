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
	 * Reads records into settings until opcode 0. Each record is one opcode byte followed by its
	 * payload. Any opcode not handled here reads no payload, so its next byte is taken as an
	 * opcode; a new opcode needs its reads added or every later field goes out of step.
	 */
	public static void decodeStatic(ModelSettings settings, Archive archive) {
		if(settings == null) {
			settings.decode(archive);
		} else {
			// The bytes always come from the same archive entry; archive only chooses the archive.
			byte[] data = Archive.loadFile(archive, Constants.ARCHIVE.id * -516003119, -1290426942);
			PacketBuffer4 buffer = new PacketBuffer4(data);

			while(true) {
				int opcode = buffer.readUnsignedByteRaw(1711799087);
				// Opcode 0 is the loop's only exit, so every stream must end with it.
				if(opcode == 0) {
					return;
				}

				int row;
				int column;
				if(opcode == 1) {
					// The opcode 1 value is read and dropped only to move the position past it.
					PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
				} else if(opcode != 2) {
					if(opcode == 3) {
						for (row = 0; row < settings.weights.length; ++row) {
							for (column = 0; column < settings.weights[row].length; ++column) {
								settings.weights[row][column] = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
							}
						}
					} else if(opcode == 5) {
						ModularInt modular = ModularInt.DEFAULT;
						// colorA is read before colorB, matching the stream order.
						settings.colorA = PacketBuffer4.readTypedByte(buffer, modular.source, -1786138008) * 694492815;
						settings.colorB = PacketBuffer4.readTypedByte(buffer, modular.source, -1397185458) * 66451615;
					} else if(opcode == 6) {
						// Same eleven values as opcode 2, in the same order (origin X Y Z, scale X
						// Y Z, rotation X Y Z, offset X Y), followed by one extra value that is
						// read and dropped.
						settings.originX = buffer.readSmartUnsignedChecked(-1944086717) * 1982448595;
						settings.originY = buffer.readSmartUnsignedChecked(-1944086717) * -238559843;
						settings.originZ = buffer.readSmartUnsignedChecked(-1944086717) * -1236083761;
						settings.scaleX = buffer.readSmartUnsignedChecked(-1944086717) * 303530137;
						settings.scaleY = buffer.readSmartUnsignedChecked(-1944086717) * 526741701;
						settings.scaleZ = buffer.readSmartUnsignedChecked(-1944086717) * 297327927;
						settings.rotationX = buffer.readSmartUnsignedChecked(-1944086717) * 98298493;
						settings.rotationY = buffer.readSmartUnsignedChecked(-1944086717) * 1123148035;
						settings.rotationZ = buffer.readSmartUnsignedChecked(-1944086717) * -1944336479;
						settings.offsetX = buffer.readSmartUnsignedChecked(-1944086717) * 689017759;
						settings.offsetY = buffer.readSmartUnsignedChecked(-1944086717) * 868410475;
						buffer.readSmartUnsignedChecked(-1944086717);
					}
				} else {
					// Eleven values in the fixed field order, with no trailing value.
					settings.originX = buffer.readSmartUnsignedChecked(-1944086717) * 1982448595;
					settings.originY = buffer.readSmartUnsignedChecked(-1944086717) * -238559843;
					settings.originZ = buffer.readSmartUnsignedChecked(-1944086717) * -1236083761;
					settings.scaleX = buffer.readSmartUnsignedChecked(-1944086717) * 303530137;
					settings.scaleY = buffer.readSmartUnsignedChecked(-1944086717) * 526741701;
					settings.scaleZ = buffer.readSmartUnsignedChecked(-1944086717) * 297327927;
					settings.rotationX = buffer.readSmartUnsignedChecked(-1944086717) * 98298493;
					settings.rotationY = buffer.readSmartUnsignedChecked(-1944086717) * 1123148035;
					settings.rotationZ = buffer.readSmartUnsignedChecked(-1944086717) * -1944336479;
					settings.offsetX = buffer.readSmartUnsignedChecked(-1944086717) * 689017759;
					settings.offsetY = buffer.readSmartUnsignedChecked(-1944086717) * 868410475;
				}
			}
		}
	}

	/**
	 * Returns the model's own positions array, so writes to it change the model.
	 */
	public static float[] getVertexPositions(ModelLoader loader) {
		return loader.model.positions;
	}

	/**
	 * Reads the same record format as decodeStatic into this instance; opcode 0 ends it.
	 */
	public void decode(Archive archive) {
		byte[] data = Archive.loadFile(archive, Constants.ARCHIVE.id * -516003119, -1290426942);
		PacketBuffer4 buffer = new PacketBuffer4(data);

		while(true) {
			int opcode = buffer.readUnsignedByteRaw(1975965322);
			if(opcode == 0) {
				return;
			}

			if(opcode != 1) {
				int row;
				if(opcode != 2) {
					if(opcode != 3) {
						if(opcode != 5) {
							if(opcode == 6) {
								this.originX = buffer.readSmartUnsignedChecked(-1944086717) * 1982448595;
								this.originY = buffer.readSmartUnsignedChecked(-1944086717) * -238559843;
								this.originZ = buffer.readSmartUnsignedChecked(-1944086717) * -1236083761;
								this.scaleX = buffer.readSmartUnsignedChecked(-1944086717) * 303530137;
								this.scaleY = buffer.readSmartUnsignedChecked(-1944086717) * 526741701;
								this.scaleZ = buffer.readSmartUnsignedChecked(-1944086717) * 297327927;
								this.rotationX = buffer.readSmartUnsignedChecked(-1944086717) * 98298493;
								this.rotationY = buffer.readSmartUnsignedChecked(-1944086717) * 1123148035;
								this.rotationZ = buffer.readSmartUnsignedChecked(-1944086717) * -1944336479;
								this.offsetX = buffer.readSmartUnsignedChecked(-1944086717) * 689017759;
								this.offsetY = buffer.readSmartUnsignedChecked(-1944086717) * 868410475;
								buffer.readSmartUnsignedChecked(-1944086717);
							}
						} else {
							ModularInt modular = ModularInt.DEFAULT;
							this.colorA = PacketBuffer4.readTypedByte(buffer, modular.source, -1640595709) * 694492815;
							this.colorB = PacketBuffer4.readTypedByte(buffer, modular.source, -1529344343) * 66451615;
						}
					} else {
						for (row = 0; row < this.weights.length; ++row) {
							for (int column = 0; column < this.weights[row].length; ++column) {
								this.weights[row][column] = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
							}
						}
					}
				} else {
					this.originX = buffer.readSmartUnsignedChecked(-1944086717) * 1982448595;
					this.originY = buffer.readSmartUnsignedChecked(-1944086717) * -238559843;
					this.originZ = buffer.readSmartUnsignedChecked(-1944086717) * -1236083761;
					this.scaleX = buffer.readSmartUnsignedChecked(-1944086717) * 303530137;
					this.scaleY = buffer.readSmartUnsignedChecked(-1944086717) * 526741701;
					this.scaleZ = buffer.readSmartUnsignedChecked(-1944086717) * 297327927;
					this.rotationX = buffer.readSmartUnsignedChecked(-1944086717) * 98298493;
					this.rotationY = buffer.readSmartUnsignedChecked(-1944086717) * 1123148035;
					this.rotationZ = buffer.readSmartUnsignedChecked(-1944086717) * -1944336479;
					this.offsetX = buffer.readSmartUnsignedChecked(-1944086717) * 689017759;
					this.offsetY = buffer.readSmartUnsignedChecked(-1944086717) * 868410475;
				}
			} else {
				PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
			}
		}
	}

	/**
	 * Same record format as decode. guard must be below -1941358514, or opcode 3 throws
	 * IllegalStateException before writing any weight.
	 */
	public void decodeLimited(Archive archive, int guard) {
		try {
			byte[] data = Archive.loadFile(archive, Constants.ARCHIVE.id * -516003119, -1290426942);
			PacketBuffer4 buffer = new PacketBuffer4(data);

			while(true) {
				int opcode = buffer.readUnsignedByteRaw(1594183599);
				if(opcode == 0) {
					return;
				}

				int row;
				int column;
				if(opcode == 1) {
					PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
				} else if(opcode != 2) {
					if(opcode == 3) {
						for (row = 0; row < this.weights.length; ++row) {
							if (guard >= -1941358514) {
								throw new IllegalStateException();
							}

							for (column = 0; column < this.weights[row].length; ++column) {
								if (guard >= -1941358514) {
									throw new IllegalStateException();
								}

								this.weights[row][column] = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
							}
						}
					} else if(opcode == 5) {
						ModularInt modular = ModularInt.DEFAULT;
						this.colorA = PacketBuffer4.readTypedByte(buffer, modular.source, -1390773117) * 694492815;
						this.colorB = PacketBuffer4.readTypedByte(buffer, modular.source, -1580131412) * 66451615;
					} else if(opcode == 6) {
						this.originX = buffer.readSmartUnsignedChecked(-1944086717) * 1982448595;
						this.originY = buffer.readSmartUnsignedChecked(-1944086717) * -238559843;
						this.originZ = buffer.readSmartUnsignedChecked(-1944086717) * -1236083761;
						this.scaleX = buffer.readSmartUnsignedChecked(-1944086717) * 303530137;
						this.scaleY = buffer.readSmartUnsignedChecked(-1944086717) * 526741701;
						this.scaleZ = buffer.readSmartUnsignedChecked(-1944086717) * 297327927;
						this.rotationX = buffer.readSmartUnsignedChecked(-1944086717) * 98298493;
						this.rotationY = buffer.readSmartUnsignedChecked(-1944086717) * 1123148035;
						this.rotationZ = buffer.readSmartUnsignedChecked(-1944086717) * -1944336479;
						this.offsetX = buffer.readSmartUnsignedChecked(-1944086717) * 689017759;
						this.offsetY = buffer.readSmartUnsignedChecked(-1944086717) * 868410475;
						buffer.readSmartUnsignedChecked(-1944086717);
					}
				} else {
					this.originX = buffer.readSmartUnsignedChecked(-1944086717) * 1982448595;
					this.originY = buffer.readSmartUnsignedChecked(-1944086717) * -238559843;
					this.originZ = buffer.readSmartUnsignedChecked(-1944086717) * -1236083761;
					this.scaleX = buffer.readSmartUnsignedChecked(-1944086717) * 303530137;
					this.scaleY = buffer.readSmartUnsignedChecked(-1944086717) * 526741701;
					this.scaleZ = buffer.readSmartUnsignedChecked(-1944086717) * 297327927;
					this.rotationX = buffer.readSmartUnsignedChecked(-1944086717) * 98298493;
					this.rotationY = buffer.readSmartUnsignedChecked(-1944086717) * 1123148035;
					this.rotationZ = buffer.readSmartUnsignedChecked(-1944086717) * -1944336479;
					this.offsetX = buffer.readSmartUnsignedChecked(-1944086717) * 689017759;
					this.offsetY = buffer.readSmartUnsignedChecked(-1944086717) * 868410475;
				}
			}
		} catch (RuntimeException exception) {
			// Any runtime failure while reading is rethrown through wrapException with a location
			// tag.
			throw MapRegion3.wrapException(exception, "aay.ax()");
		}
	}
}
