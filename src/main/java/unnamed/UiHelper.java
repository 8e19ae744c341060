/*
 * Static helpers act on shared game state: reading flagged fields from a packet into an actor,
 * swapping the first two active slots while queueing fade tasks, joining a typed string array,
 * notifying chat cache entries and building a position vector for the current view. Several take a
 * check argument that throws IllegalStateException when it falls outside a fixed value, and each
 * wraps runtime errors through MapRegion3.wrapException with its own label. Instances hold an
 * owner, a label, four coordinates, two timer seeds and a selected index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class UiHelper {

	static final int BUFFER_SIZE = 2048;

	static final int MIN_INDEX = 0;

	static final int MAX_ITEMS = 1001;

	public String label;

	final CharFilter owner;

	public float[] coords;

	public int timerSeedA;

	public int timerSeedB;

	public int selectedIndex;

	UiHelper(CharFilter owner) {
		this.owner = owner;
		coords = new float[4];
		timerSeedA = -733200841;
		timerSeedB = -1045592063;
		selectedIndex = 0;
	}

	/**
	 * Flag bits decide which fields are read, and their order fixes the read order: bit 2 first
	 * reads an unsigned short and a byte for ProtocolUtil.advanceCursor, then bit 1 reads one
	 * unsigned byte for actor.applyIndex. Reordering these checks would misalign every later read
	 * from the reader.
	 */
	static void processRequest(Actor4 actor, PacketBitBuffer reader, int flags, int check) {
		int bitTwo = flags & 2;
		try {
			if (bitTwo != 0) {
				if (check <= -2078547612)
					throw new IllegalStateException();
				ProtocolUtil.advanceCursor(actor, reader.readUnsignedShort(-284563019),
						PacketBuffer4.readUnsignedByteNeg(reader, -2048606384), -1010330404);
			}

			if ((flags & 1) != 0) {
				if (check <= -2078547612)
					throw new IllegalStateException();
				actor.applyIndex(reader.readUnsignedByte(1326998135), (byte) -44);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "me.ai()");
		}
	}

	public static void swapLeadingEntries(int width, int height, int minZoom, int maxZoom, int bgColor) {
		try {
			// Acts only when activeSlots has at least two entries, the first two are non-null and
			// both players are playing; otherwise nothing changes.
			if (BattleSelector.activeSlots.size() > 1) {
				if (bgColor == 1076387708 && BattleSelector.activeSlots.get(0) != null) {
					if (bgColor != 1076387708)
						throw new IllegalStateException();

					JingleRequest swap;
					if (((JingleRequest) BattleSelector.activeSlots.get(0)).player
							.isPlaying(-32297914)) {
						if (BattleSelector.activeSlots.get(1) != null) {
							if (bgColor != 1076387708)
								throw new IllegalStateException();

							if (((JingleRequest) BattleSelector.activeSlots.get(1)).player
									.isPlaying(-877795770)) {
								if (bgColor != 1076387708)
									throw new IllegalStateException();

								// View bounds are set before the swap command is queued, so later
								// commands run against the new bounds.
								PooledCache.setViewBounds(width, height, minZoom, maxZoom, (byte) 11);
								BattleSelector.commands.add(new SwapSongTask(null));
								// Two DelayFadeTask entries, one wrapping a fade-in and one
								// wrapping a fade-out, each built from BattleSelector fields, go
								// into one TaskList queued after the swap command.
								final ArrayList tasks = new ArrayList<>();
								tasks.add(new DelayFadeTask(
										new FadeInTask(null, 1, false,
												BattleSelector.padding * 375482281),
										BattleSelector.columnCount * 129205061));
								tasks.add(new DelayFadeTask(
										new FadeOutTask(null, 0, false,
												BattleSelector.colSpacing * 994989385),
										BattleSelector.rowSpacing * 649080143));
								BattleSelector.commands.add(new TaskList(null, tasks));
								if (BattleSelector.focusedSlots.get(0) != null && bgColor == 1076387708
										&& BattleSelector.focusedSlots.get(1) != null && bgColor == 1076387708) {
									// The first focused entry is saved before being overwritten so
									// it can be put into the second position.
									swap = (JingleRequest) BattleSelector.focusedSlots.get(0);
									BattleSelector.focusedSlots.set(0, BattleSelector.activeSlots.get(1));
									BattleSelector.focusedSlots.set(1, swap);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "me.al()");
		}
	}

	public static String joinWithSeparator(TypedArray2 array, String sep, byte guard) {
		try {
			// The array must hold strings before its objects are cast to String[].
			PacketUtil.processEntry(array, FieldType2.STRING, 552670356);
			int count = array.getSize(1905936116);
			String[] values = (String[]) TypedArray2.getObjectsOf(array, (short) -22349);
			// An empty array gives "" and a single value is returned as is, so sep is never read
			// in those cases.
			if (count == 0) {
				if (guard <= 0)
					throw new IllegalStateException();

				return "";
			} else if (1 == count) {
				if (guard <= 0)
					throw new IllegalStateException();

				return values[0];
			} else {
				int sepLength = sep.length();
				// Exact size is count minus one separators plus all value lengths: "ab" and "c"
				// joined by ", " need 1*2 + 2 + 1 = 5 chars, giving "ab, c".
				int totalLength = (count - 1) * sepLength;

				int cursor;
				for (cursor = 0; cursor < count; ++cursor) {
					if (guard <= 0)
						throw new IllegalStateException();

					totalLength += values[cursor].length();
				}

				char[] chars = new char[totalLength];
				cursor = 0;

				for (int i = 0; i < count; ++i) {
					if (guard <= 0)
						throw new IllegalStateException();

					// The separator goes before every value but the first, matching the count
					// minus one term in the size.
					if (i > 0) {
						if (guard <= 0)
							throw new IllegalStateException();

						sep.getChars(0, sepLength, chars, cursor);
						cursor += sepLength;
					}

					String value = values[i];
					value.getChars(0, value.length(), chars, cursor);
					cursor += values[i].length();
				}

				return new String(chars);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "me.aq()");
		}
	}

	static void notifyListeners(int check) {
		try {
			// Each entry must be a BitConfig or the cast throws; notifyChange is called in
			// iteration order.
			Iterator iterator = ChatCache.entries.iterator();

			while (iterator.hasNext()) {
				BitConfig line = (BitConfig) iterator.next();
				line.notifyChange(-895651019);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "me.as()");
		}
	}

	static Vector3 buildCurrentView(byte guard) {
		try {
			// Looks up the world view for the client plane, then the link at the client tile
			// within it.
			WorldView2 view = client.worldViews.getWorldViewAt(client.plane * -1948359803, 1001489894);
			Link link = view.getLinkAt(client.tileIndex * -1018167837, 1806643731);
			if (link != null) {
				if (guard == 0)
					throw new IllegalStateException();

				Vector3 result = ValueComparator.getSpriteAt(view, link.getLocalX(-2051023482),
						link.getLocalY(1289881180), 1886973363);
				// The link height replaces the y from the lookup, so the returned vector carries
				// that height.
				result.y = link.getHeight(-1726168911);
				return result;
			} else {
				// Without a link a vector from SpotAnimEntity.acquire is returned unchanged.
				return SpotAnimEntity.acquire(-222878503);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "me.ex()");
		}
	}

}
