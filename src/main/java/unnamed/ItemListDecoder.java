/*
 * Decodes world-map entry data from PacketBuffer4 streams into a WorldMapArea. Every entry record
 * has the same layout: a smart-encoded key, a big-endian int packed into a Location, and a flag
 * byte. Each record becomes a ScriptOperation with no source or owner, and flagged records are
 * dropped unless keepAll is set. The full readers first call decodeFull on a separate header
 * buffer. They then read, in order from one body buffer, a counted set of MapRegion3 records into
 * keys, a counted list of MapRegion2 records into items, and finally the entry list. Two static
 * helpers copy the active battle slots and queue a one-byte request frame.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ItemListDecoder extends WorldMapArea {
	/**
	 * Replaced by a fresh LinkedList at the start of every entry read, so it only ever holds the
	 * most recent read's survivors.
	 */
	List entries;

	static final int LAYOUT_TYPE = 22;
	static final String CURRENT = "current";

	/**
	 * Filled by the full readers. Records whose equals says they match collapse into one, so its
	 * size can be below the wire count.
	 */
	HashSet keys;
	ArrayList items;

	ItemListDecoder() {
	}

	/** How many entries the last read kept (0 before any read; ChatLineStore.getStateCount). */
	int getCount(int guard) {
		return this.entries == null ? 0 : this.entries.size();
	}

	/**
	 * Returns a new list of the shared activeSlots, with each element cast to JingleRequest. A
	 * non-positive level throws only once there is an element to copy, so an empty collection
	 * returns an empty list for any level.
	 */
	static ArrayList copyAll(byte level) {
		try {
			ArrayList result = new ArrayList();
			Iterator iterator = BattleSelector.activeSlots.iterator();
			while (iterator.hasNext()) {
				if (level <= 0) {
					throw new IllegalStateException();
				}
				result.add((JingleRequest) iterator.next());
			}

			return result;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hq.ay(" + ')');
		}
	}

	public static int lengthOf(TileMap3 map) {
		return map.tileWindow.length;
	}

	/**
	 * Builds a CODE_54 frame on the current connection's socket output, writes the single byte 0
	 * as its body, and hands it to the connection's send queue.
	 */
	static final void sendRequest(int id) {
		try {
			EnumCode code = EnumCode.CODE_54;
			OutgoingConnection connection = client.connection;
			PooledCache packet = BitTables.createFrame(code, connection.socketOutput, 2060050289);
			packet.table.writeByte(0, -1157193435);
			connection.queuePacket(packet, (byte) -13);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hq.gh(" + ')');
		}
	}

	public static void readEntries(ItemListDecoder decoder, PacketBuffer4 buffer, boolean keepAll) {
		if (decoder == null) {
			decoder.readEntriesFiltered(buffer, keepAll);
		}
		decoder.entries = new LinkedList();
		// Every count in these readers is an unsigned short, so a list holds at most 65535
		// records.
		int count = buffer.readUnsignedShortRaw(-284563019);

		for (int i = 0; count > i; i++) {
			int key = buffer.readSmartUnsignedChecked(-1944086717);
			int packed = PacketBuffer4.readIntBE(buffer, -1868954381);
			Location location = new Location(packed);
			// Only a byte of exactly 1 marks a record as filtered, so 0 and 2 both keep it. For
			// example, flags 0,1,0 with keepAll false leave two entries.
			boolean hasFilter = buffer.readUnsignedByteRaw(1638975254) == 1;
			if (keepAll || !hasFilter) {
				decoder.entries.add(new ScriptOperation(null, location, key, null));
			}
		}
	}

	/**
	 * The body buffer is read strictly in wire order: keys, then items, then entries. Reordering
	 * these calls would misread every later field.
	 */
	void readSets(PacketBuffer4 header, PacketBuffer4 buffer, int i, boolean z) {
		decodeFull(header, i, 440521544);
		int count = buffer.readUnsignedShortRaw(-284563019);

		this.keys = new HashSet(count);
		for (int i_1 = 0; i_1 < count; i_1++) {
			MapRegion3 entries = new MapRegion3();
			try {
				MapRegion3.decodeFields(entries, buffer, 1663852934);
			} catch (IllegalStateException ise) {
				continue;
			}
			keys.add(entries);
		}
		int count2 = buffer.readUnsignedShortRaw(-284563019);
		this.items = new ArrayList(count2);
		for (int i_2 = 0; i_2 < count2; i_2++) {
			MapRegion2 entities = new MapRegion2();
			try {
				entities.decodeFieldsChecked(buffer, (short) -14686);
			} catch (IllegalStateException ise) {
				continue;
			}
			this.items.add(entities);
		}
		// Mode -24 is not 7, so the entry list is read and filtered normally.
		readEntryList(buffer, z, (byte) -24);
	}

	void readEntriesFiltered(PacketBuffer4 buffer, boolean keepAll) {
		this.entries = new LinkedList();
		int count = buffer.readUnsignedShortRaw(-284563019);

		for (int i = 0; i < count; i++) {
			int key = buffer.readSmartUnsignedChecked(-1944086717);
			int packed = PacketBuffer4.readIntBE(buffer, -2019484604);
			Location location = new Location(packed);
			boolean hasFilter = buffer.readUnsignedByteRaw(1799969500) == 1;
			if (keepAll || !hasFilter) {
				this.entries.add(new ScriptOperation(null, location, key, null));
			}
		}
	}

	/**
	 * Mode 7 throws on the first record, and the catch wraps it, so with count 0 it just leaves an
	 * empty list. For any other mode, a filtered record is kept only when keepAll is true.
	 */
	void readEntryList(PacketBuffer4 buffer, boolean keepAll, byte mode) {
		try {
			this.entries = new LinkedList();
			int serialNumber   = buffer.readUnsignedShortRaw(-284563019);
			for (int idx = 0; idx < serialNumber; idx++) {
				if (mode == 7) {
					throw new IllegalStateException();
				}
				int itemCount = buffer.readSmartUnsignedChecked(-1944086717);
				int position   = PacketBuffer4.readIntBE(buffer, -1906034341);
				Location mapX = new Location(position);

				boolean filtered;
				if (buffer.readUnsignedByteRaw(1359675709) == 1) {
					if (mode == 7) {
						throw new IllegalStateException();
					}

					filtered = true;
				} else {
					filtered = false;
				}

				// Record example: flag byte 1 with keepAll false sets filtered and skips the
				// record; flag byte 0 adds a ScriptOperation keyed by itemCount.
				if (!keepAll) {
					if (mode == 7) {
						throw new IllegalStateException();
					}
					if (filtered) {
						continue;
					}
					if (mode == 7) {
						return;
					}
				}

				this.entries.add(new ScriptOperation(null, mapX, itemCount, null));
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hq.cg(" + ')');
		}
	}

	/**
	 * Same record layout and filter as readEntriesFiltered, and it likewise replaces the previous
	 * entries list.
	 */
	void readOptionalEntries(PacketBuffer4 buffer, boolean keepAll) {
		this.entries = new LinkedList();
		int count = buffer.readUnsignedShortRaw(-284563019);

		for (int i = 0; i < count; i++) {
			int key = buffer.readSmartUnsignedChecked(-1944086717);
			int packed = PacketBuffer4.readIntBE(buffer, -288441683);
			Location location = new Location(packed);
			boolean hasFilter = buffer.readUnsignedByteRaw(1546341050) == 1;
			if (keepAll || !hasFilter) {
				this.entries.add(new ScriptOperation(null, location, key, null));
			}
		}
	}

	/**
	 * Same layout and filter again. Calling any of these readers discards entries from an earlier
	 * read.
	 */
	void readHiddenEntries(PacketBuffer4 buffer, boolean keepAll) {
		this.entries = new LinkedList();
		int count = buffer.readUnsignedShortRaw(-284563019);

		for (int i = 0; i < count; i++) {
			int key = buffer.readSmartUnsignedChecked(-1944086717);
			int packed = PacketBuffer4.readIntBE(buffer, -1863025604);
			Location location = new Location(packed);
			boolean hasFilter = buffer.readUnsignedByteRaw(1463426567) == 1;
			if (keepAll || !hasFilter) {
				this.entries.add(new ScriptOperation(null, location, key, null));
			}
		}
	}

	/**
	 * Each item record requires mode to be above -1453792362. Otherwise the first item throws and
	 * the whole read fails wrapped, but a count of zero never checks mode.
	 */
	void readFull(PacketBuffer4 header, PacketBuffer4 buffer, int i, boolean keepAll, int mode) {
		try {
			decodeFull(header, i, -1473412880);
			int count = buffer.readUnsignedShortRaw(-284563019);
			this.keys = new HashSet(count);
			for (int i_5 = 0; i_5 < count; i_5++) {
				MapRegion3 sublocation = new MapRegion3();
				try {
					MapRegion3.decodeFields(sublocation, buffer, -335042323);
				} catch (IllegalStateException ise) {
					continue;
				}
				this.keys.add(sublocation);
			}
			int count2 = buffer.readUnsignedShortRaw(-284563019);
			this.items = new ArrayList(count2);
			for (int i_6 = 0; i_6 < count2; i_6++) {
				if (mode > -1453792362) {
					MapRegion2 worldMapIcon = new MapRegion2();
					try {
						worldMapIcon.decodeFieldsChecked(buffer, (short) -31278);
					} catch (IllegalStateException ise2) {
						continue;
					}
					this.items.add(worldMapIcon);
					continue;
				} else throw new IllegalStateException();
			}
			// Mode 84 avoids the mode-7 exit, so all surviving entries are read.
			readEntryList(buffer, keepAll, (byte) 84);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hq.cr(" + ')');
		}
	}

	/**
	 * Same three-stage order as readSets. A bad MapRegion3 or MapRegion2 record is skipped instead
	 * of aborting the read.
	 */
	void readSetsAndEntries(PacketBuffer4 header, PacketBuffer4 buffer, int i, boolean keepAll) {
		decodeFull(header, i, 518338198);
		int count = buffer.readUnsignedShortRaw(-284563019);

		this.keys = new HashSet(count);
		for (int i_9 = 0; i_9 < count; i_9++) {
			MapRegion3 sublocation = new MapRegion3();
			try {
				MapRegion3.decodeFields(sublocation, buffer, 1052552429);
			} catch (IllegalStateException ise) {
				continue;
			}
			this.keys.add(sublocation);
		}
		int count2 = buffer.readUnsignedShortRaw(-284563019);
		this.items = new ArrayList(count2);
		for (int i_10 = 0; i_10 < count2; i_10++) {
			MapRegion2 worldMapIcon = new MapRegion2();
			try {
				worldMapIcon.decodeFieldsChecked(buffer, (short) -29996);
			} catch (IllegalStateException ise) {
				continue;
			}
			this.items.add(worldMapIcon);
		}
		readEntryList(buffer, keepAll, (byte) -99);
	}
}
