/*
 * Holds one game world's list entry and the static code that downloads, parses, sorts and walks
 * the shared world list kept in WorldTile.pendingEntries. loadWorldList or reloadWorldList must be
 * polled until it returns true: an early call opens the download into worldListBuffer, and a later
 * call parses it, fills pendingEntries and sorts it by sortKeys and sortReverse. The four sort-key
 * setters rewrite those two arrays and re-sort through DisplayNameCheck.sortRange. The quicksort
 * methods and two-key comparators sort the same array through Shading.sortSegment and
 * ChunkSize.resolveDistance. The getFirstWorld methods reset cursor for getNextWorld, and the flag
 * tests and World accessors read the stored fields.
 */
package unnamed;

import java.net.URL;
import java.util.EnumSet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

/**
 * Implements the RuneLite World interface, so outside code reads and writes entries through the
 * getters and setters at the end, which apply the class's stored form to every numeric field.
 */
public class WorldEntry implements World 
{
	/**
	 * In partitionSort, key 0 and any key other than 1, 2 or 3 fall through to the id comparison.
	 */
	static final int SORT_KEY_ID = 0;
	static final int SORT_KEY_PLAYERS = 1;
	public static final int ENTRY_HEIGHT = 39;
	/**
	 * compareWorldFields treats keys 1 to 7 separately and handles every other key, 0 included, as
	 * the id key, which gives eight distinct keys.
	 */
	static final int SORT_KEY_COUNT = 8;
	static final int SORT_KEY_LOCATION = 2;
	public static Archive worldCache;
	/**
	 * Iteration position for getNextWorld, held in stored form; each getFirstWorld method resets
	 * it to zero.
	 */
	static int cursor;
	/**
	 * Number of worlds in the last parsed list, held in stored form; getNextWorld stops once the
	 * cursor reaches it.
	 */
	static int worldCount;
	/**
	 * World-list download in flight. Null means no request is open, so the next load call opens a
	 * new one. It is cleared after a successful parse and on any exception.
	 */
	static ResourceEntry worldListBuffer;
	static final int SORT_KEY_MEMBERS = 3;
	static final String worldListTag = "h";
	static int worldListVersion;
	/**
	 * Direction for the key in the same slot of sortKeys. In partitionSort, 1 orders that key
	 * ascending with unknown player counts last and 0 orders it descending. Each setter replaces
	 * this array together with sortKeys, so slot i of both arrays always describes one key.
	 */
	static int[] sortReverse = {1, 1, 1, 1};
	/**
	 * Current four-key sort priority, with slot 0 compared first. Each setter moves one key to
	 * slot 0 and shifts the others down in their old order.
	 */
	static int[] sortKeys = {0, 1, 2, 3};
	
	// Stored values are kept multiplied by fixed constants and decoded on read.
	int location;
	/**
	 * Bit set of world types. Each flag test ANDs a WorldTypeFlag mask with the decoded value and
	 * treats any nonzero result as set.
	 */
	int flags;
	String host;
	int id;
	/**
	 * Activity text. The comparators treat the exact string "-" as having no activity and place it
	 * after named activities.
	 */
	String activity;
	String address;
	/**
	 * Position of the entry in the downloaded list. It is set during parsing and is not changed by
	 * later sorts, so it keeps the download order.
	 */
	int index;
	/**
	 * Player count, read from the list as a signed short. The comparators treat a decoded -1
	 * specially so that it sorts after real counts.
	 */
	int playerCount;
	
	
	/**
	 * Returns Scene.active. The dummy argument is not read. A RuntimeException is rethrown through
	 * MapRegion3.wrapException with a fixed tag.
	 */
	static final boolean isSceneActive(byte dummy) 
	{
		try 
			{
				return Scene.active;
			} 
		catch (RuntimeException e 
				) { throw MapRegion3.wrapException(e, "cj.av("
						+ ')'); }
	}

	/**
	 * Two-level comparator. It compares by key sortId1 and negates the result when sortId2 is
	 * true. Only on a tie does it fall back to key sortId3 with sortId4, except that sortId3 = -1
	 * means no secondary key, and the method then reports equality. Example: a primary difference
	 * of 5 with sortId2 true returns -5, so a sorts before b.
	 */
	static int compareWorlds(WorldEntry a, WorldEntry b, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		// sortId2 is passed to compareWorldFields as its ascending flag and is then used for
		// negation, so an unknown player count of -1 sorts last either way. With sortId2 false, -1
		// becomes 2001 and 2001 - 300 is positive. With sortId2 true, -1 - 300 is -301, which is
		// negated to 301.
		int primary = WorldEntry.compareWorldFields(a, b, sortId1, sortId2);
		if (0 != primary) 
			{
				return sortId2 ? -primary 
						: primary;
			} 
		else if (-1 == sortId3) 
			{
				return 0;
			} 
		else 
			{
				int secondary = WorldEntry.compareWorldFields(a, b, sortId3, sortId4);
				return sortId4 ? -secondary 
						: secondary;
			}
	}
	
	/**
	 * Every field stays zero or null until loadWorldList or the World setters fill it.
	 */
	WorldEntry() 
	{
	}

	// Moves the given key to the front of the sort order, then re-sorts the world list.
	static void setPrimarySort(int sortId1, int sortId2) 
	{
		// Example: with sortKeys {0,1,2,3} and sortReverse {1,1,1,1}, setPrimarySort(2, 0) builds
		// keys {2,0,1,3} and orders {0,1,1,1}. sortId1 must be one of the current keys. Otherwise
		// all four old keys are copied, the last one into index 4, and the call throws
		// ArrayIndexOutOfBoundsException.
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortId1;
		orders[0] = sortId2;
		int next = 1;

		for (int i = 0; i < 4; ++i) 
			{
				int newId = sortKeys[i];
				if (sortId1 != newId) 
					{
						keys[next] = newId;
						orders[next] = sortReverse[i];
						++next;
					}
			}

		// Both arrays are replaced before sorting, so later list loads also sort with the new
		// priority.
		sortKeys = keys;
		sortReverse = orders;
		WorldEntry[] entries = WorldTile.pendingEntries;
		// Re-sorts the whole shared list in place. pendingEntries must already be loaded, because
		// a null list fails when its length is read.
		DisplayNameCheck.sortRange(entries, 0, entries.length - 1, keys, orders, (byte) 0);
	}
	
	/**
	 * Performs the same reordering and re-sort as setPrimarySort: sortId1 moves to the front with
	 * direction sortId2, and the remaining keys keep their relative order and directions.
	 */
	static void setSecondarySort(int sortId1, int sortId2) 
	{
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortId1;
		orders[0] = sortId2;
		int next = 1;

		for (int i = 0; i < 4; ++i) 
			{
				int newId = sortKeys[i];
				if (sortId1 != newId) 
					{
						keys[next] = newId;
						orders[next] = sortReverse[i];
						++next;
					}
			}

		sortKeys = keys;
		sortReverse = orders;
		WorldEntry[] entries = WorldTile.pendingEntries;
		DisplayNameCheck.sortRange(entries, 0, entries.length - 1, keys, orders, (byte) 0);
	}
	
	/**
	 * Must be called repeatedly. The first call only opens the request and returns false. Calls
	 * made while the request's state does not match also return false. The call that finds the
	 * expected state parses the list, installs it and returns true.
	 */
	static boolean loadWorldList() 
	{
		try 
			{
				if (worldListBuffer == null) 
					{
						// The URL comes from BaseComponent.label. A malformed URL or a failed open
						// goes to the catch, which clears the buffer so the next call tries again.
						worldListBuffer = NetworkManager.dataSource.open(new URL(BaseComponent.label), (byte) -84);
					} 
				else if (worldListBuffer.isStateMatch((byte) 80)) 
					{
						byte[] data = ResourceEntry.readBytes(worldListBuffer, -354623748);
						PacketBuffer4 buffer = new PacketBuffer4(data);
						// The leading int is read and discarded; the read only advances past it.
						PacketBuffer4.readIntBE(buffer, -1373131991);
						// Unsigned 16-bit world count, so a list holds at most 65535 entries. A
						// count of zero gives an empty array, and the loop below does nothing.
						int count = buffer.readUnsignedShortRaw(-284563019);
						// worldCount is held in stored form, and the loop bound reads it back, so
						// the loop covers the count just parsed.
						worldCount = count * 1718238989;
						// Replaces the shared array before filling it. getNextWorld and every sort
						// method read this same array.
						WorldTile.pendingEntries = new WorldEntry[count];

						for (int i = 0; i < worldCount * 2123147205; ++i) 
							{
								// Each world record, in order: unsigned short id, big-endian int
								// flags, two C-style strings for address and activity, unsigned
								// byte location, signed short player count. Reads must follow this
								// order exactly, or every later field and record shifts.
								WorldTile.pendingEntries[i] = new WorldEntry();
								WorldTile.pendingEntries[i].id = buffer.readUnsignedShortRaw(-284563019) * -1852007221;
								WorldTile.pendingEntries[i].flags = PacketBuffer4.readIntBE(buffer, -1385051501) * 425909429;
								WorldTile.pendingEntries[i].address = buffer.readCStringRaw((byte) 0);
								WorldTile.pendingEntries[i].activity = buffer.readCStringRaw((byte) 0);
								WorldTile.pendingEntries[i].location = buffer.readUnsignedByteRaw(1464702869) * 1717182955;
								WorldTile.pendingEntries[i].playerCount = buffer.readShortSignedRaw((byte) 68) * 1168983507;
								// index records the download position before the sort below
								// reorders the array.
								WorldTile.pendingEntries[i].index = -1770093349 * i;
							}

						WorldEntry[] entries = WorldTile.pendingEntries;
						// Sorts the new list with the priority set by the last sort-key setter.
						DisplayNameCheck.sortRange(entries, 0, entries.length - 1, sortKeys, sortReverse, (byte) 0);
						// Clearing the buffer makes the next call start a new download instead of
						// parsing the same response again.
						worldListBuffer = null;
						return true;
					}
			} 
		catch (Exception e
				) 
			{
				// Any parse or I/O error, such as a truncated response, is printed and dropped.
				// The buffer is cleared, and the method then returns false.
				e.printStackTrace();
				worldListBuffer = null;
			}

		return false;
	}
	
	/**
	 * Follows the same polling protocol, record layout and post-load sort as loadWorldList; only
	 * the extra arguments passed to the helpers differ.
	 */
	static boolean reloadWorldList() 
	{
		try 
			{
				if (worldListBuffer == null) 
					{
						worldListBuffer = NetworkManager.dataSource.open(new URL(BaseComponent.label), (byte) -13);
					} 
				else if (worldListBuffer.isStateMatch((byte) 116)) 
					{
						byte[] data = ResourceEntry.readBytes(worldListBuffer, 1912620207);
						PacketBuffer4 buffer = new PacketBuffer4(data);
						PacketBuffer4.readIntBE(buffer, -1900543399);
						int count = buffer.readUnsignedShortRaw(-284563019);
						worldCount = count * 1718238989;
						WorldTile.pendingEntries = new WorldEntry[count];

						for (int i = 0; i < worldCount * 2123147205; ++i) 
							{
								WorldTile.pendingEntries[i] = new WorldEntry();
								WorldTile.pendingEntries[i].id = buffer.readUnsignedShortRaw(-284563019) * -1852007221;
								WorldTile.pendingEntries[i].flags = PacketBuffer4.readIntBE(buffer, -181268962) * 425909429;
								WorldTile.pendingEntries[i].address = buffer.readCStringRaw((byte) 0);
								WorldTile.pendingEntries[i].activity = buffer.readCStringRaw((byte) 0);
								WorldTile.pendingEntries[i].location = buffer.readUnsignedByteRaw(2005865254) * 1717182955;
								WorldTile.pendingEntries[i].playerCount = buffer.readShortSignedRaw((byte) -18) * 1168983507;
								WorldTile.pendingEntries[i].index = -1770093349 * i;
							}

						WorldEntry[] entries = WorldTile.pendingEntries;
						DisplayNameCheck.sortRange(entries, 0, entries.length - 1, sortKeys, sortReverse, (byte) 0);
						worldListBuffer = null;
						return true;
					}
			} 
		catch (Exception e) 
			{
				e.printStackTrace();
				worldListBuffer = null;
			}

		return false;
	}
	
	/**
	 * Opens a sound mixer for slot rate, which must be 0 or 1. It throws IllegalStateException
	 * when IndexedPriorityQueue.instanceCount decodes to zero, and IllegalArgumentException for a
	 * negative rate or a rate of 2 or more. A sampleSize other than the one accepted constant also
	 * throws IllegalStateException. RuntimeExceptions leaving the method are rethrown through
	 * MapRegion3.wrapException.
	 */
	public static final SoundMixer openWorldStream(SocketRequestQueue requestQueue, int rate, int channelCount, int sampleSize) 
	{
		try 
			{
				if (IndexedPriorityQueue.instanceCount * -979051983 == 0) 
					{
						if (sampleSize != -436799219) 
							{
								throw new IllegalStateException();
							}

						throw new IllegalStateException();
					} 
				else if (rate >= 0) 
					{
						if (sampleSize != -436799219) 
							{
								throw new IllegalStateException();
							}

						if (2 > rate) 
							{
								// channelCount is raised to at least 512 before it sets the sample
								// count and buffer size.
								if (channelCount < 512) 
									{
										channelCount = 512;
									}

								// Everything from here to the return runs inside a catch-all.
								// Errors, including the occupied-slot IllegalArgumentException and
								// the inner sampleSize checks, go to client.reportError, and the
								// caller gets a new, unconfigured SoundMixer.
								try 
									{
										SoundMixer fontStream = TextFormatter.sharedFont.getChild(-112220439);
										// Sample array of 512 ints, doubled to 1024 when
										// TextureMaskSet.cacheEnabled is set.
										fontStream.samples = new int[512 * (!TextureMaskSet.cacheEnabled ? 1 : 2)];
										fontStream.sampleCount = 1789348693 * channelCount;
										fontStream.onInit((byte) -54);
										// Buffer size is channelCount rounded down to a multiple
										// of 2048, plus 2048. For example, 512 gives 0 + 2048 =
										// 2048, and 5000 gives 4096 + 2048 = 6144. onInit has
										// already run before this sizing.
										int offset = 2048 + (channelCount & -2048);
										fontStream.bufferSize = offset * 1608316695;
										// A computed size above 32768 is replaced by a fixed
										// stored value before onBufferResize sees it. For example,
										// a channelCount of 40000 gives 38912 + 2048 = 40960,
										// which is replaced.
										if (offset > 32768) 
											{
												if (sampleSize != -436799219) 
													{
														throw new IllegalStateException();
													}

												fontStream.bufferSize = 2072739840;
											}

										// onBufferResize receives the decoded size, so it sees any
										// replacement made just above.
										fontStream.onBufferResize(fontStream.bufferSize * -2017611609, -733737887);
										// The shared Palette2 and its scheduler are created only
										// once Collider.frameCounter decodes to a positive value.
										// Until a Palette2 exists, mixers are returned without
										// being registered.
										if (Collider.frameCounter * -444476963 > 0) 
											{
												if (sampleSize != -436799219) 
													{
														throw new IllegalStateException();
													}

												if (BoundsBox.cachedDefinitions == null) 
													{
														if (sampleSize != -436799219) 
															{
																throw new IllegalStateException();
															}

														BoundsBox.cachedDefinitions = new Palette2();
														// One scheduler thread runs the Palette2 every 10
														// ms, starting at once. It is created only while
														// cachedDefinitions is null and in the same step
														// that sets it, so it is not created again while
														// that Palette2 remains.
														SoundMixer.scheduler = Executors.newScheduledThreadPool(1);
														SoundMixer.scheduler.scheduleAtFixedRate(BoundsBox.cachedDefinitions, 0L, 10L, TimeUnit.MILLISECONDS);
													}
											}

										if (BoundsBox.cachedDefinitions != null) 
											{
												if (sampleSize != -436799219) 
													{
														throw new IllegalStateException();
													}

												// Each rate slot holds one mixer. Registering into
												// an occupied slot throws, and the catch below turns
												// that into a reported error and a blank mixer.
												if (BoundsBox.cachedDefinitions.mixers[rate] != null) 
													{
														if (sampleSize != -436799219) 
															{
																throw new IllegalStateException();
															}

														throw new IllegalArgumentException();
													}

												BoundsBox.cachedDefinitions.mixers[rate] = fontStream;
											}

										return fontStream;
										
									} 
								catch (Throwable e
										) 
									{
										client.reportError(e);
										// The fallback mixer is not configured and not registered
										// in any Palette2 slot.
										return new SoundMixer();
									}
							} 

						if (sampleSize != -436799219) 
							{
								throw new IllegalStateException();
							}
					} 

				throw new IllegalArgumentException();
			} 
		catch (RuntimeException e
				) { throw MapRegion3.wrapException(e, "cj.ao("
						+ ')'); }
	}

	/**
	 * Another copy of the key reordering in setPrimarySort, with the same precondition that
	 * sortId1 is already one of the four keys.
	 */
	static void sortBy(int sortId1, int sortId2) 
	{
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortId1;
		orders[0] = sortId2;
		int next = 1;

		for (int i = 0; i < 4; ++i) 
			{
				int newId = sortKeys[i];
				if (sortId1 != newId) 
					{
						keys[next] = newId;
						orders[next] = sortReverse[i];
						++next;
					}
			}

		sortKeys = keys;
		sortReverse = orders;
		WorldEntry[] entries = WorldTile.pendingEntries;
		DisplayNameCheck.sortRange(entries, 0, entries.length - 1, keys, orders, (byte) 0);
	}
	
	/**
	 * Same reordering and full re-sort as setPrimarySort and sortBy.
	 */
	static void setSortKeyAlt(int sortId1, int sortId2) 
	{
		int[] keys = new int[4];
		int[] orders = new int[4];
		keys[0] = sortId1;
		orders[0] = sortId2;
		int next = 1;

		for (int i = 0; i < 4; ++i) 
			{
				int newId = sortKeys[i];
				if (sortId1 != newId) 
					{
						keys[next] = newId;
						orders[next] = sortReverse[i];
						++next;
					}
			}

		sortKeys = keys;
		sortReverse = orders;
		WorldEntry[] entries = WorldTile.pendingEntries;
		DisplayNameCheck.sortRange(entries, 0, entries.length - 1, keys, orders, (byte) 0);
	}
	
	/**
	 * Lomuto-style quicksort of WorldTile.pendingEntries from lo to hi inclusive. The middle entry
	 * is swapped to hi as the pivot. Entries whose ChunkSize.resolveDistance result against the
	 * pivot is at most zero are swapped down to store. For example, lo 0 and hi 4 pick index 2 as
	 * the pivot. A range where lo >= hi, such as an empty or single-entry range, is left as is.
	 */
	static void quickSortWorlds(int lo, int hi, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (lo < hi) 
			{
				int pivot = (lo + hi) / 2;
				WorldEntry pivotEntry = WorldTile.pendingEntries[pivot];
				WorldTile.pendingEntries[pivot] = WorldTile.pendingEntries[hi];
				WorldTile.pendingEntries[hi] = pivotEntry;
				int store = lo;
				int i = lo;

				for (; i < hi; ++i) 
					{
						if (ChunkSize.resolveDistance(WorldTile.pendingEntries[i], pivotEntry, sortId1, sortId2, sortId3, sortId4, 1210627899) <= 0) 
							{
								WorldEntry temp = WorldTile.pendingEntries[i];
								WorldTile.pendingEntries[i] = WorldTile.pendingEntries[store];
								WorldTile.pendingEntries[store] = temp;
								++store;
							}
					}

				// Moving the pivot from hi into store puts it between the two partitions, so
				// neither range passed on to Shading.sortSegment includes it, and each range is
				// strictly smaller.
				WorldTile.pendingEntries[hi] = WorldTile.pendingEntries[store];
				WorldTile.pendingEntries[store] = pivotEntry;
				Shading.sortSegment(lo, store - 1, sortId1, sortId2, sortId3, sortId4, -980029092);
				Shading.sortSegment(store + 1, hi, sortId1, sortId2, sortId3, sortId4, 1922551952);
			}
	}
	
	/**
	 * Hoare-style partition sort of list[lo..hi] under four keys. Key 2 compares index, key 1
	 * player count, key 3 the loot-share flag as 0 or 1, and any other key the id. The middle
	 * entry is swapped to lo as the pivot. j walks down past entries ordered after the pivot, i
	 * walks up past entries ordered before it, and the two entries are swapped while i < j. The
	 * halves lo..j and j+1..hi then go to DisplayNameCheck.sortRange.
	 */
	static void partitionSort(WorldEntry[] list, int lo, int hi, int[] sortKeys, int[] sortOrder) 
	{
		if (lo < hi) 
			{
				int i = lo - 1;
				int j = hi + 1;
				int mid = (hi + lo) / 2;
				WorldEntry midEntry = list[mid];
				list[mid] = list[lo];
				list[lo] = midEntry;

				while (i < j) 
					{
						boolean advance = true;

						int idx;
						do 
							{
								--j;

								for (idx = 0; idx < 4; ++idx) 
									{
										int sortKey = sortKeys[idx];
										int aVal;
										int bVal;
										if (sortKey == 2) 
											{
												aVal = list[j].index * 1801836371;
												bVal = midEntry.index * 1801836371;
											} 
										else if (sortKey == 1) 
											{
												aVal = list[j].playerCount * 372529755;
												bVal = midEntry.playerCount * 372529755;
												// When this key is ascending, a player count of -1
												// counts as 2001, so worlds with an unknown count
												// sort after every real count.
												if (aVal == -1 && 1 == sortOrder[idx]) 
													{
														aVal = 2001;
													}

												if (-1 == bVal && 1 == sortOrder[idx]) 
													{
														bVal = 2001;
													}
											} 
										else if (3 == sortKey) 
											{
												aVal = list[j].hasLootShareFlag((short) -7733) ? 1 
														: 0;
												bVal = midEntry.hasLootShareFlag((short) -5073) ? 1 
														: 0;
											} 
										else 
											{
												aVal = list[j].id * -1946425117;
												bVal = midEntry.id * -1946425117;
											}

										// A tie moves on to the next key. A tie on all four keys
										// stops the scan, so the pointer stops at an entry equal
										// to the pivot.
										if (aVal == bVal) 
											{
												if (idx == 3) 
													{
														advance = false;
													}
											} 
										else 
											{
												// Order 1 keeps j moving while the entry is greater
												// than the pivot (ascending), and order 0 while it
												// is smaller (descending). Any other order value
												// stops at the first key that differs.
												if ((sortOrder[idx] != 1 || aVal <= bVal) && (sortOrder[idx] != 0 || aVal >= bVal)) 
													{
														advance = false;
													}
												break;
											}
									}
							} while (advance);

						advance = true;

						do 
							{
								++i;

								for (idx = 0; idx < 4; ++idx) 
									{
										int sortKeyx = sortKeys[idx];
										int aVal;
										int bValx;
										if (2 == sortKeyx) 
											{
												aVal = list[i].index * 1801836371;
												bValx = midEntry.index * 1801836371;
											} 
										else if (sortKeyx == 1) 
											{
												aVal = list[i].playerCount * 372529755;
												bValx = midEntry.playerCount * 372529755;
												if (-1 == aVal && 1 == sortOrder[idx]) 
													{
														aVal = 2001;
													}

												if (-1 == bValx && sortOrder[idx] == 1) 
													{
														bValx = 2001;
													}
											} 
										else if (3 == sortKeyx) 
											{
												aVal = list[i].hasLootShareFlag((short) 16180) ? 1 
														: 0;
												bValx = midEntry.hasLootShareFlag((short) 13525) ? 1 
														: 0;
											} 
										else 
											{
												aVal = list[i].id * -1946425117;
												bValx = midEntry.id * -1946425117;
											}

										if (bValx == aVal) 
											{
												if (3 == idx) 
													{
														advance = false;
													}
											} 
										else 
											{
												// Mirrors the j scan: order 1 keeps i moving while
												// the entry is smaller than the pivot, and order 0
												// while it is larger.
												if ((sortOrder[idx] != 1 || aVal >= bValx) && (sortOrder[idx] != 0 || aVal <= bValx)) 
													{
														advance = false;
													}
												break;
											}
									}
							} while (advance);

						if (i < j) 
							{
								WorldEntry swap = list[i];
								list[i] = list[j];
								list[j] = swap;
							}
					}

				// The pivot starts at lo and ties with itself on all four keys, so the first j
				// scan stops at lo at the latest. This keeps j at or above lo, and the scans stay
				// inside the range.
				DisplayNameCheck.sortRange(list, lo, j, sortKeys, sortOrder, (byte) 0);
				DisplayNameCheck.sortRange(list, j + 1, hi, sortKeys, sortOrder, (byte) 0);
			}
	}
	
	/**
	 * Same two-pointer partition, key handling and recursion layout as partitionSort, over the
	 * same fields.
	 */
	static void partitionSortAlt(WorldEntry[] list, int lo, int hi, int[] sortKeys, int[] sortOrder) 
	{
		if (lo < hi) 
			{
				int i = lo - 1;
				int j = hi + 1;
				int mid = (hi + lo) / 2;
				WorldEntry midEntry = list[mid];
				list[mid] = list[lo];
				list[lo] = midEntry;

				while (i < j) 
					{
						boolean advance = true;

						int idx;
						do 
							{
								--j;

								for (idx = 0; idx < 4; ++idx) 
									{
										int sortKey = sortKeys[idx];
										int aVal;
										int bVal;
										if (sortKey == 2) 
											{
												aVal = list[j].index * 1801836371;
												bVal = midEntry.index * 1316376962;
											} 
										else if (sortKey == 1) 
											{
												aVal = list[j].playerCount * 372529755;
												bVal = midEntry.playerCount * -1187816432;
												if (aVal == -1 && 1 == sortOrder[idx]) 
													{
														aVal = -705682626;
													}

												if (-1 == bVal && 1 == sortOrder[idx]) 
													{
														bVal = 2012740979;
													}
											} 
										else if (3 == sortKey) 
											{
												aVal = list[j].hasLootShareFlag((short) 11933) ? 1 
														: 0;
												bVal = midEntry.hasLootShareFlag((short) 10715) ? 1 
														: 0;
											} 
										else 
											{
												aVal = list[j].id * -1946425117;
												bVal = midEntry.id * -1946425117;
											}

										if (aVal == bVal) 
											{
												if (idx == 3) 
													{
														advance = false;
													}
											} 
										else 
											{
												if ((sortOrder[idx] != 1 || aVal <= bVal) && (sortOrder[idx] != 0 || aVal >= bVal)) 
													{
														advance = false;
													}
												break;
											}
									}
							} while (advance);

						advance = true;

						do 
							{
								++i;

								for (idx = 0; idx < 4; ++idx) 
									{
										int sortKeyx = sortKeys[idx];
										int aVal;
										int bValx;
										if (2 == sortKeyx) 
											{
												aVal = list[i].index * 777560008;
												bValx = midEntry.index * 1801836371;
											} 
										else if (sortKeyx == 1) 
											{
												aVal = list[i].playerCount * -96103436;
												bValx = midEntry.playerCount * 372529755;
												if (-1 == aVal && 1 == sortOrder[idx]) 
													{
														aVal = -1898922169;
													}

												if (-1 == bValx && sortOrder[idx] == 1) 
													{
														bValx = -1025621483;
													}
											} 
										else if (3 == sortKeyx) 
											{
												aVal = list[i].hasLootShareFlag((short) -15878) ? 1 
														: 0;
												bValx = midEntry.hasLootShareFlag((short) -16854) ? 1 
														: 0;
											} 
										else 
											{
												aVal = list[i].id * 1411086518;
												bValx = midEntry.id * -1946425117;
											}

										if (bValx == aVal) 
											{
												if (3 == idx) 
													{
														advance = false;
													}
											} 
										else 
											{
												if ((sortOrder[idx] != 1 || aVal >= bValx) && (sortOrder[idx] != 0 || aVal <= bValx)) 
													{
														advance = false;
													}
												break;
											}
									}
							} while (advance);

						if (i < j) 
							{
								WorldEntry swap = list[i];
								list[i] = list[j];
								list[j] = swap;
							}
					}

				DisplayNameCheck.sortRange(list, lo, j, sortKeys, sortOrder, (byte) 0);
				DisplayNameCheck.sortRange(list, j + 1, hi, sortKeys, sortOrder, (byte) 0);
			}
	}
	
	/**
	 * Resets the cursor to zero, so the next getNextWorld call starts from the first entry, and
	 * returns whatever BitTables.pollSlot yields.
	 */
	static WorldEntry getFirstWorld() 
	{
		cursor = 0;
		return BitTables.pollSlot((byte) 13);
	}

	/**
	 * Same logic as compareWorlds: a primary key with optional negation, then an optional
	 * secondary key, where sortId3 = -1 means none.
	 */
	static int compareWorldsA(WorldEntry a, WorldEntry b, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		int primary = WorldEntry.compareWorldFields(a, b, sortId1, sortId2);
		if (0 != primary) 
			{
				return sortId2 ? -primary 
						: primary;
			} 
		else if (-1 == sortId3) 
			{
				return 0;
			} 
		else 
			{
				int secondary = WorldEntry.compareWorldFields(a, b, sortId3, sortId4);
				return sortId4 ? -secondary 
						: secondary;
			}
	}

	/**
	 * Sorts the whole shared list by up to two keys through Shading.sortSegment. Does nothing
	 * while no list has been loaded.
	 */
	static void sortAllWorlds(int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (WorldTile.pendingEntries != null) 
			{
				Shading.sortSegment(0, WorldTile.pendingEntries.length - 1, sortId1, sortId2, sortId3, sortId4, 401559302);
			}
	}
	
	/**
	 * Same whole-list sort as sortAllWorlds, with the same null check.
	 */
	static void sortAllWorldsAlt(int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (WorldTile.pendingEntries != null) 
			{
				Shading.sortSegment(0, WorldTile.pendingEntries.length - 1, sortId1, sortId2, sortId3, sortId4, -245775977);
			}
	}
	
	/**
	 * Same middle-pivot Lomuto partition as quickSortWorlds, also sorting pendingEntries in place.
	 */
	static void quickSortWorldsAlt(int lo, int hi, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (lo < hi) 
			{
				int pivot = (lo + hi) / 2;
				WorldEntry pivotEntry = WorldTile.pendingEntries[pivot];
				WorldTile.pendingEntries[pivot] = WorldTile.pendingEntries[hi];
				WorldTile.pendingEntries[hi] = pivotEntry;
				int store = lo;
				int i = lo;

				for (; i < hi; ++i) 
					{
						if (ChunkSize.resolveDistance(WorldTile.pendingEntries[i], pivotEntry, sortId1, sortId2, sortId3, sortId4, 602868769) <= 0) 
							{
								WorldEntry temp = WorldTile.pendingEntries[i];
								WorldTile.pendingEntries[i] = WorldTile.pendingEntries[store];
								WorldTile.pendingEntries[store] = temp;
								++store;
							}
					}

				WorldTile.pendingEntries[hi] = WorldTile.pendingEntries[store];
				WorldTile.pendingEntries[store] = pivotEntry;
				Shading.sortSegment(lo, store - 1, sortId1, sortId2, sortId3, sortId4, 1402918529);
				Shading.sortSegment(store + 1, hi, sortId1, sortId2, sortId3, sortId4, -1218143019);
			}
	}
	
	/**
	 * Another whole-list two-key sort that skips a null list.
	 */
	static void sortAllWorldsB(int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (WorldTile.pendingEntries != null) 
			{
				Shading.sortSegment(0, WorldTile.pendingEntries.length - 1, sortId1, sortId2, sortId3, sortId4, -245268430);
			}
	}
	
	/**
	 * Same two-level comparison as compareWorlds. Ties on the primary key are settled by sortId3,
	 * unless it is -1.
	 */
	static int compareWorldsB(WorldEntry a, WorldEntry b, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		int primary = WorldEntry.compareWorldFields(a, b, sortId1, sortId2);
		if (0 != primary) 
			{
				return sortId2 ? -primary 
						: primary;
			} 
		else if (-1 == sortId3) 
			{
				return 0;
			} 
		else 
			{
				int secondary = WorldEntry.compareWorldFields(a, b, sortId3, sortId4);
				return sortId4 ? -secondary 
						: secondary;
			}
	}

	/**
	 * Single-key comparator with the same branch layout as compareWorldFields. Key 1 compares
	 * player counts, key 2 locations, key 3 activity text, keys 4 to 7 the members, quick-chat,
	 * PvP and loot-share flags, and anything else ids. Numeric keys return a difference of values
	 * read from a and b. Flag keys return 1 when only a has the flag and -1 when only b has it.
	 */
	static int compareBySortKey(WorldEntry a, WorldEntry b, int sortKey, boolean ascending) 
	{
		int aVal;
		int bVal;
		if (1 == sortKey) 
			{
				aVal = a.playerCount * 729496100;
				bVal = b.playerCount * -1121062929;
				if (!ascending) 
					{
						if (-1 == aVal) 
							{
								aVal = 1334645541;
							}

						if (-1 == bVal) 
							{
								bVal = 1176705259;
							}
					}

				return aVal - bVal;
			} 
		else if (2 == sortKey) 
			{
				return a.location * 903085763 - b.location * -314112445;
			} 
		else if (sortKey == 3) 
			{
				// An activity of "-" sorts before others when ascending and after them otherwise.
				// Two "-" entries tie.
				if (a.activity.equals("-")) 
					{
						if (b.activity.equals("-")) 
							{
								return 0;
							} 
						else 
							{
								return ascending ? -1 
										: 1;
							}
					} 
				else if (b.activity.equals("-")) 
					{
						return ascending ? 1 
								: -1;
					} 
				else 
					{
						return a.activity.compareTo(b.activity);
					}
			} 
		else if (sortKey == 4) 
			{
				if (hasMembersFlag(a, -1783969234)) 
					{
						if (hasMembersFlag(b, -1964395422)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (hasMembersFlag(b, -861746054)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else if (sortKey == 5) 
			{
				if (a.hasQuickChatFlag(640105750)) 
					{
						if (b.hasQuickChatFlag(-29644594)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (b.hasQuickChatFlag(2082868914)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else if (sortKey == 6) 
			{
				if (a.hasPvpFlag(-546027864)) 
					{
						if (b.hasPvpFlag(-536742040)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (b.hasPvpFlag(1620535953)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else if (sortKey == 7) 
			{
				if (a.hasLootShareFlag((short) 5210)) 
					{
						if (b.hasLootShareFlag((short) 18791)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (b.hasLootShareFlag((short) 15005)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else 
			{
				return a.id * -1994561711 - b.id * -1946425117;
			}
	}

	/**
	 * Single-key comparator used by the compareWorlds methods. Numeric keys return the difference
	 * of the decoded values, so the sign gives the order and zero is a tie. Flag keys return 1
	 * when only a has the flag, -1 when only b has it and 0 otherwise, so before any negation by
	 * the caller, flagged worlds sort after the rest.
	 */
	static int compareWorldFields(WorldEntry a, WorldEntry b, int sortKey, boolean ascending) 
	{
		int aVal;
		int bVal;
		if (1 == sortKey) 
			{
				aVal = a.playerCount * 372529755;
				bVal = b.playerCount * 372529755;
				// When not ascending, a player count of -1 becomes 2001, which is above real
				// counts. Together with the caller's negation in the ascending case, unknown
				// counts end up last in both directions.
				if (!ascending) 
					{
						if (-1 == aVal) 
							{
								aVal = 2001;
							}

						if (-1 == bVal) 
							{
								bVal = 2001;
							}
					}

				return aVal - bVal;
			} 
		else if (2 == sortKey) 
			{
				return a.location * 903085763 - b.location * 903085763;
			} 
		else if (sortKey == 3) 
			{
				// "-" marks no activity. Ascending returns -1, which the caller negates to 1, and
				// not ascending returns 1 unchanged, so such worlds come after named ones either
				// way. Two "-" entries tie.
				if (a.activity.equals("-")) 
					{
						if (b.activity.equals("-")) 
							{
								return 0;
							} 
						else 
							{
								return ascending ? -1 
										: 1;
							}
					} 
				else if (b.activity.equals("-")) 
					{
						return ascending ? 1 
								: -1;
					} 
				else 
					{
						// Other activities are compared with String.compareTo, which orders by
						// UTF-16 code unit and is case-sensitive. activity must be non-null in all
						// three branches.
						return a.activity.compareTo(b.activity);
					}
			} 
		else if (sortKey == 4) 
			{
				if (hasMembersFlag(a, 264122972)) 
					{
						if (hasMembersFlag(b, 1347158638)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (hasMembersFlag(b, -1023220470)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else if (sortKey == 5) 
			{
				if (a.hasQuickChatFlag(1541857809)) 
					{
						if (b.hasQuickChatFlag(1474991786)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (b.hasQuickChatFlag(-1901941468)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else if (sortKey == 6) 
			{
				if (a.hasPvpFlag(110532092)) 
					{
						if (b.hasPvpFlag(-1099539467)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (b.hasPvpFlag(1204061046)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else if (sortKey == 7) 
			{
				if (a.hasLootShareFlag((short) 5580)) 
					{
						if (b.hasLootShareFlag((short) 922)) 
							{
								return 0;
							} 
						else 
							{
								return 1;
							}
					} 
				else if (b.hasLootShareFlag((short) 8569)) 
					{
						return -1;
					} 
				else 
					{
						return 0;
					}
			} 
		else 
			{
				// Fallback for key 0 and any key not handled above: the difference of the decoded
				// ids.
				return a.id * -1946425117 - b.id * -1946425117;
			}
	}
	
	/**
	 * Same Lomuto partition as quickSortWorlds, recursing through Shading.sortSegment on both
	 * sides of the placed pivot.
	 */
	static void quickSortWorldsB(int lo, int hi, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (lo < hi) 
			{
				int pivot = (lo + hi) / 2;
				WorldEntry pivotEntry = WorldTile.pendingEntries[pivot];
				WorldTile.pendingEntries[pivot] = WorldTile.pendingEntries[hi];
				WorldTile.pendingEntries[hi] = pivotEntry;
				int store = lo;
				int i = lo;

				for (; i < hi; ++i) 
					{
						if (ChunkSize.resolveDistance(WorldTile.pendingEntries[i], pivotEntry, sortId1, sortId2, sortId3, sortId4, 780777626) <= 0) 
							{
								WorldEntry temp = WorldTile.pendingEntries[i];
								WorldTile.pendingEntries[i] = WorldTile.pendingEntries[store];
								WorldTile.pendingEntries[store] = temp;
								++store;
							}
					}

				WorldTile.pendingEntries[hi] = WorldTile.pendingEntries[store];
				WorldTile.pendingEntries[store] = pivotEntry;
				Shading.sortSegment(lo, store - 1, sortId1, sortId2, sortId3, sortId4, -505102806);
				Shading.sortSegment(store + 1, hi, sortId1, sortId2, sortId3, sortId4, 1875629185);
			}
	}

	/**
	 * Resets the cursor like getFirstWorld and returns the result of BitTables.pollSlot.
	 */
	static WorldEntry getFirstWorldAlt() 
	{
		cursor = 0;
		return BitTables.pollSlot((byte) 37);
	}
	
	/**
	 * Another copy of the middle-pivot Lomuto partition over pendingEntries.
	 */
	static void quickSortWorldsC(int lo, int hi, int sortId1, boolean sortId2, int sortId3, boolean sortId4) 
	{
		if (lo < hi) 
			{
				int pivot = (lo + hi) / 2;
				WorldEntry pivotEntry = WorldTile.pendingEntries[pivot];
				WorldTile.pendingEntries[pivot] = WorldTile.pendingEntries[hi];
				WorldTile.pendingEntries[hi] = pivotEntry;
				int store = lo;
				int i = lo;

				for (; i < hi; ++i) 
					{
						if (ChunkSize.resolveDistance(WorldTile.pendingEntries[i], pivotEntry, sortId1, sortId2, sortId3, sortId4, 770949122) <= 0) 
							{
								WorldEntry temp = WorldTile.pendingEntries[i];
								WorldTile.pendingEntries[i] = WorldTile.pendingEntries[store];
								WorldTile.pendingEntries[store] = temp;
								++store;
							}
					}

				WorldTile.pendingEntries[hi] = WorldTile.pendingEntries[store];
				WorldTile.pendingEntries[store] = pivotEntry;
				Shading.sortSegment(lo, store - 1, sortId1, sortId2, sortId3, sortId4, 2137391137);
				Shading.sortSegment(store + 1, hi, sortId1, sortId2, sortId3, sortId4, 411855734);
			}
	}

	public static boolean hasMembersFlag(WorldEntry world, int guard) 
	{
		if (world == null) 
			{
				return world.isBountyByIndex(guard);
			} 
		else 
			{
				try 
					{
						// Returns false when the MEMBERS bit is clear in the decoded flags. When
						// it is set, the method returns true, except that a guard of 16711935
						// raises IllegalStateException, which the catch rethrows through
						// MapRegion3.wrapException.
						int bitMask = WorldTypeFlag.MEMBERS.getMask((byte) -25) & (world.flags * -308268643);
						if (bitMask == 0) 
							{
								return false;
							} 
						else if (guard == 16711935) 
							{
								throw new IllegalStateException();
							} 
						else 
							{
								return true;
							}
					} 
				catch (RuntimeException e) 
					{
						throw MapRegion3.wrapException(e, "cj.an(" + ')');
					}
			}
	}

	/**
	 * Same Hoare partition as partitionSort: four keys, the pivot at lo, and recursion on lo..j
	 * and j+1..hi.
	 */
	static void partitionSortC(WorldEntry[] list, int lo, int hi, int[] sortKeys, int[] sortOrder) 
	{
		if (lo < hi) 
			{
				int i = lo - 1;
				int j = hi + 1;
				int mid = (hi + lo) / 2;
				WorldEntry midEntry = list[mid];
				list[mid] = list[lo];
				list[lo] = midEntry;

				while (i < j) 
					{
						boolean advance = true;

						int idx;
						do 
							{
								--j;

								for (idx = 0; idx < 4; ++idx) 
									{
										int sortKey = sortKeys[idx];
										int aVal;
										int bVal;
										if (sortKey == 2) 
											{
												aVal = list[j].index * 1801836371;
												bVal = midEntry.index * 1801836371;
											} 
										else if (sortKey == 1) 
											{
												aVal = list[j].playerCount * 372529755;
												bVal = midEntry.playerCount * 372529755;
												if (aVal == -1 && 1 == sortOrder[idx]) 
													{
														aVal = 2001;
													}

												if (-1 == bVal && 1 == sortOrder[idx]) 
													{
														bVal = 2001;
													}
											} 
										else if (3 == sortKey) 
											{
												aVal = list[j].hasLootShareFlag((short) -7229) ? 1 
														: 0;
												bVal = midEntry.hasLootShareFlag((short) 559) ? 1 
														: 0;
											} 
										else 
											{
												aVal = list[j].id * -1946425117;
												bVal = midEntry.id * -1946425117;
											}

										if (aVal == bVal) 
											{
												if (idx == 3) 
													{
														advance = false;
													}
											} 
										else 
											{
												if ((sortOrder[idx] != 1 || aVal <= bVal) && (sortOrder[idx] != 0 || aVal >= bVal)) 
													{
														advance = false;
													}
												break;
											}
									}
							} while (advance);

						advance = true;

						do 
							{
								++i;

								for (idx = 0; idx < 4; ++idx) 
									{
										int sortKeyx = sortKeys[idx];
										int aVal;
										int bValx;
										if (2 == sortKeyx) 
											{
												aVal = list[i].index * 1801836371;
												bValx = midEntry.index * 1801836371;
											} 
										else if (sortKeyx == 1) 
											{
												aVal = list[i].playerCount * 372529755;
												bValx = midEntry.playerCount * 372529755;
												if (-1 == aVal && 1 == sortOrder[idx]) 
													{
														aVal = 2001;
													}

												if (-1 == bValx && sortOrder[idx] == 1) 
													{
														bValx = 2001;
													}
											} 
										else if (3 == sortKeyx) 
											{
												aVal = list[i].hasLootShareFlag((short) -2732) ? 1 
														: 0;
												bValx = midEntry.hasLootShareFlag((short) 13061) ? 1 
														: 0;
											} 
										else 
											{
												aVal = list[i].id * -1946425117;
												bValx = midEntry.id * -1946425117;
											}

										if (bValx == aVal) 
											{
												if (3 == idx) 
													{
														advance = false;
													}
											} 
										else 
											{
												if ((sortOrder[idx] != 1 || aVal >= bValx) && (sortOrder[idx] != 0 || aVal <= bValx)) 
													{
														advance = false;
													}
												break;
											}
									}
							} while (advance);

						if (i < j) 
							{
								WorldEntry swap = list[i];
								list[i] = list[j];
								list[j] = swap;
							}
					}

				DisplayNameCheck.sortRange(list, lo, j, sortKeys, sortOrder, (byte) 0);
				DisplayNameCheck.sortRange(list, j + 1, hi, sortKeys, sortOrder, (byte) 0);
			}
	}
	
	/**
	 * Returns the entry at the cursor and advances it. The cursor is incremented first, and the
	 * index read is the decoded new position minus one. Example: with three worlds, successive
	 * calls after a reset return entries 0, 1 and 2, then null. At the end the cursor is left
	 * unchanged, so calls keep returning null until it is reset.
	 */
	static WorldEntry getNextWorld() 
	{
		return -60115149 * cursor < worldCount * 2123147205 ? WorldTile.pendingEntries[(cursor += 96738299) * -60115149 - 1] 
				: null;
	}

	/**
	 * Third cursor reset. It leaves getNextWorld starting at entry 0 and returns
	 * BitTables.pollSlot's result.
	 */
	static WorldEntry getFirstWorldB() 
	{
		cursor = 0;
		return BitTables.pollSlot((byte) -59);
	}

	public static boolean isSeasonalWorld(WorldEntry world) 
	{
		if (world == null) 
			{
				return world.hasSeasonalType();
			} 
		else 
			{
				// True when the SEASONAL mask shares any bit with the stored flags.
				int bitMask = WorldTypeFlag.SEASONAL.getMask((byte) -75) & (1307559780 * world.flags);
				return bitMask != 0;
			}
	}

	public static boolean isFreshStartWorld(WorldEntry world) 
	{
		if (world == null) 
			{
				return world.testSkillTotal();
			} 
		else 
			{
				// True when the FRESH_START mask shares any bit with the decoded flags.
				int bitMask = WorldTypeFlag.FRESH_START.getMask((byte) -35) & (world.flags * -308268643);
				return bitMask != 0;
			}
	}
	
	public static int getWorldIdOf(Element2 element) 
	{
		// Returns the decoded worldId field of the given Element2. A null element throws
		// NullPointerException.
		return -1780697299 * element.worldId;
	}
	
	public static boolean isTournamentWorld(WorldEntry world, int guard) 
	{
		if (world == null) 
			{
				world.isDeadmanByPlayerCount(guard);
			}

		try 
			{
				// When the TOURNAMENT bit is set, only the guard -1702000847 returns true; any
				// other guard raises IllegalStateException, which is rethrown through
				// MapRegion3.wrapException. A clear bit returns false for any guard.
				int bitMask = WorldTypeFlag.TOURNAMENT.getMask((byte) -76) & (world.flags * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard != -1702000847) 
					{
						throw new IllegalStateException();
					} else {
						return true;
					}
			} 
		catch (RuntimeException e
					) { throw MapRegion3.wrapException(e, "cj.aw(" + ')'); }
	}
	
	public static boolean isHighRiskWorld(WorldEntry world, short guard) 
	{
		if (world == null) 
			{
				return world.isPvpById(guard);
			} 
		else 
			{
				try 
					{
						// When the HIGH_RISK bit is set, a guard of 4095 or more throws; a smaller
						// guard returns true.
						int bitMask = WorldTypeFlag.HIGH_RISK.getMask((byte) -25) & (-308268643 * world.flags);
						if (bitMask == 0) 
							{
								return false;
							} 
						else if (guard >= 4095) 
							{
								throw new IllegalStateException();
							} 
						else 
							{
								return true;
							}
					} 
				catch (RuntimeException e
						) { throw MapRegion3.wrapException(e, "cj.aq("
								+ ')'); }
			}
	}

	public static boolean isSkillTotalWorld(WorldEntry world) 
	{
		if (world == null) 
			{
				return world.isBetaByLocation();
			} 
		else 
			{
				// Plain mask test of SKILL_TOTAL against the decoded flags, with no guard.
				int bitMask = WorldTypeFlag.SKILL_TOTAL.getMask((byte) -109) & (world.flags * -308268643);
				return bitMask != 0;
			}
	}

	public static boolean isBountyWorld(WorldEntry world) 
	{
		if (world == null) 
			{
				world.isBetaByLocation();
			}

		// Mask test of BOUNTY against the stored flags; any shared bit returns true.
		int bitMask = WorldTypeFlag.BOUNTY.getMask((byte) -43) & (803781537 * world.flags);
		return bitMask != 0;
	}

	public static boolean isMembersWorld(WorldEntry world) 
	{
		if (world == null) 
			{
				world.getTypes();
			}

		// Plain members test without the guard handling of hasMembersFlag.
		int bitMask = WorldTypeFlag.MEMBERS.getMask((byte) -85) & (world.flags * -308268643);
		return bitMask != 0;
	}
	
	public static boolean isFreshStartWorldChecked(WorldEntry world, int guard) 
	{
		if (world == null) 
			{
				return world.isFreshStartById(guard);
			} 
		else 
			{
				try 
					{
						// When the FRESH_START bit is set, a guard at or below -1697105390 throws;
						// any larger guard returns true.
						int bitMask = WorldTypeFlag.FRESH_START.getMask((byte) -10) & (-308268643 * world.flags);
						if (bitMask == 0) 
							{
								return false;
							} 
						else if (guard <= -1697105390) 
							{
								throw new IllegalStateException();
							} 
						else 
							{
								return true;
							}
					} 
				catch (RuntimeException e
						) { throw MapRegion3.wrapException(e, "cj.ab("
								+ ')'); }
			}
	}
	
	/**
	 * Used by compareWorldFields for key 6. A set PvP bit returns true unless the guard is
	 * 511667189, which throws IllegalStateException.
	 */
	boolean hasPvpFlag(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.PVP.getMask((byte) -123) & (flags * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard == 511667189) 
					{
						throw new IllegalStateException();
					} else {
						return true;
					}
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.aa("
						+ ')');
			}
	}
	
	/**
	 * Masks the decoded id field with FRESH_START. A set bit with a guard at or above -2008313773
	 * throws; a smaller guard returns true.
	 */
	boolean isFreshStartById(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.FRESH_START.getMask((byte) -38) & (id * -308268643);
				if (bitMask == 0) 
					{
						return false;
					}
				else if (guard >= -2008313773) 
					{
						throw new IllegalStateException();
					} 
				else 
					{
						return true;
					}
			} 
		catch (RuntimeException e
				) { throw MapRegion3.wrapException(e, "cj.ap("
						+ ')'); }
	}
	
	/**
	 * Mask test of BETA against the decoded flags. The guard is not consulted.
	 */
	boolean isBetaWorld(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.BETA.getMask((byte) -123) & (flags * -308268643);
				return bitMask != 0;
			} 
		catch (RuntimeException e
				) { throw MapRegion3.wrapException(e, "cj.af("
						+ ')'); }
	}
	
	/**
	 * Used by compareWorldFields for key 5. A set quick-chat bit returns true unless the guard is
	 * -453211612.
	 */
	boolean hasQuickChatFlag(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.QUICK_CHAT.getMask((byte) 5) & (flags * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard == -453211612) 
					{
						throw new IllegalStateException();
					} 
				else 
					{
						return true;
					}
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.aj(" + ')');
			}
	}
	
	/**
	 * Masks the decoded index field with BOUNTY. A set bit throws for the guard 16711935 and
	 * returns true otherwise.
	 */
	boolean isBountyByIndex(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.BOUNTY.getMask((byte) -25) & (index * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard == 16711935) 
					{
						throw new IllegalStateException();
					} else {
						return true;
					}
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.an("
						+ ')');
			}
	}
	
	/**
	 * A set SEASONAL bit returns true only for guards below -2008313773; other guards throw.
	 */
	boolean hasSeasonalFlag(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.SEASONAL.getMask((byte) -38) & (flags * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard >= -2008313773) 
					{
						throw new IllegalStateException();
					} else {
						return true;
					}
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.ap("
						+ ')');
			}
	}

	/**
	 * Masks the decoded id field with PVP. A set bit throws for guards of 4095 or more.
	 */
	boolean isPvpById(short guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.PVP.getMask((byte) -25) & (id * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard >= 4095) 
					{
						throw new IllegalStateException();
					} 
				else 
					{
						return true;
					}
			} 
		catch (RuntimeException e
				) { throw MapRegion3.wrapException(e, "cj.aq("
						+ ')'); }
	}

	/**
	 * Mask test of SKILL_TOTAL. The guard is not consulted.
	 */
	boolean hasSkillTotalFlag(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.SKILL_TOTAL.getMask((byte) -124) & (flags * -308268643);
				return 0 != bitMask;
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.ar("
						+ ')');
			}
	}
	
	/**
	 * Used for key 7 in compareWorldFields and key 3 in the partition sorts. The guard is not
	 * consulted.
	 */
	boolean hasLootShareFlag(short guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.LOOT_SHARE.getMask((byte) 10) & (flags * -308268643);
				return bitMask != 0;
			} 
		catch (RuntimeException e
				) { throw MapRegion3.wrapException(e, "cj.av("
						+ ')'); }
	}
	
	/**
	 * Masks the decoded playerCount field with DEADMAN. A set bit throws for the guard 16711935
	 * and returns true otherwise.
	 */
	boolean isDeadmanByPlayerCount(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.DEADMAN.getMask((byte) -25) & (playerCount * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard == 16711935) 
					{
						throw new IllegalStateException();
					} 
				else 
					{
						return true;
					}
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.an("
						+ ')');
			}
	}
	
	/**
	 * A set BOUNTY bit returns true for guards below 725194187 and throws for larger ones.
	 */
	boolean hasBountyFlag(int guard) 
	{
		try 
			{
				int bitMask = WorldTypeFlag.BOUNTY.getMask((byte) -29) & (flags * -308268643);
				if (bitMask == 0) 
					{
						return false;
					} 
				else if (guard >= 725194187) 
					{
						throw new IllegalStateException();
					} 
				else 
					{
						return true;
					}
			} 
		catch (RuntimeException e) 
			{
				throw MapRegion3.wrapException(e, "cj.ay("
						+ ')');
			}
	}
	
	/**
	 * The unguarded tests from here on each return whether one WorldTypeFlag mask shares any bit
	 * with a field multiplied by a constant. They take no argument, or ignore the one they take,
	 * and never throw on their own.
	 */
	boolean isBounty() 
	{
		int bitMask = WorldTypeFlag.BOUNTY.getMask((byte) -14) & (flags * -308268643);
		return 0 != bitMask;
	}
	
	/**
	 * Applies the BETA mask to the location field.
	 */
	boolean isBetaByLocation() 
	{
		int bitMask = WorldTypeFlag.BETA.getMask((byte) -67) & (location * -308268643);
		return 0 != bitMask;
	}
	
	boolean isQuickChat() 
	{
		int bitMask = WorldTypeFlag.QUICK_CHAT.getMask((byte) -95) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isLootShare() 
	{
		int bitMask = WorldTypeFlag.LOOT_SHARE.getMask((byte) 10) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean hasBountyType() 
	{
		int bitMask = WorldTypeFlag.BOUNTY.getMask((byte) -52) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean hasQuickChatType() 
	{
		int bitMask = WorldTypeFlag.QUICK_CHAT.getMask((byte) -56) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isPvp() 
	{
		int bitMask = WorldTypeFlag.PVP.getMask((byte) -53) & (flags * -724670462);
		return bitMask != 0;
	}
	
	boolean isSeasonal() 
	{
		int bitMask = WorldTypeFlag.SEASONAL.getMask((byte) -56) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isSkillTotal() 
	{
		int bitMask = WorldTypeFlag.SKILL_TOTAL.getMask((byte) -74) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isFreshStart() 
	{
		int bitMask = WorldTypeFlag.FRESH_START.getMask((byte) -90) & (flags * -1780959738);
		return bitMask != 0;
	}
	
	boolean hasSkillTotalType() 
	{
		int bitMask = WorldTypeFlag.SKILL_TOTAL.getMask((byte) -71) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean checkSkillTotal() 
	{
		int bitMask = WorldTypeFlag.SKILL_TOTAL.getMask((byte) -17) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isHighRisk() 
	{
		int bitMask = WorldTypeFlag.HIGH_RISK.getMask((byte) -96) & (flags * -1553976345);
		return bitMask != 0;
	}
	
	boolean hasHighRiskType() 
	{
		int bitMask = WorldTypeFlag.HIGH_RISK.getMask((byte) 2) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean hasPvpType() 
	{
		int bitMask = WorldTypeFlag.PVP.getMask((byte) -26) & (flags * 491721457);
		return bitMask != 0;
	}

	boolean isMembers() 
	{
		int bitMask = WorldTypeFlag.MEMBERS.getMask((byte) -75) & (flags * 457760391);
		return bitMask != 0;
	}

	boolean hasSeasonalType() 
	{
		int bitMask = WorldTypeFlag.SEASONAL.getMask((byte) -66) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isTournament() 
	{
		int bitMask = WorldTypeFlag.TOURNAMENT.getMask((byte) -53) & (flags * 1227576808);
		return bitMask != 0;
	}
	
	boolean checkSeasonal() 
	{
		int bitMask = WorldTypeFlag.SEASONAL.getMask((byte) -6) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean checkHighRisk() 
	{
		int bitMask = WorldTypeFlag.HIGH_RISK.getMask((byte) -69) & (flags * -1008786995);
		return bitMask != 0;
	}
	
	boolean testSkillTotal() 
	{
		int bitMask = WorldTypeFlag.SKILL_TOTAL.getMask((byte) -69) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean isBeta(int guard) 
	{
		int bitMask = WorldTypeFlag.BETA.getMask((byte) -121) & (flags * -308268643);
		return bitMask != 0;
	}

	boolean hasFreshStartType() 
	{
		int bitMask = WorldTypeFlag.FRESH_START.getMask((byte) -105) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean hasMembersType() 
	{
		int bitMask = WorldTypeFlag.MEMBERS.getMask((byte) -1) & (flags * -308268643);
		return bitMask != 0;
	}

	boolean testHighRisk() 
	{
		int bitMask = WorldTypeFlag.HIGH_RISK.getMask((byte) -83) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean hasTournamentType() 
	{
		int bitMask = WorldTypeFlag.TOURNAMENT.getMask((byte) -80) & (flags * -308268643);
		return bitMask != 0;
	}
	
	boolean hasBetaType() 
	{
		int bitMask = WorldTypeFlag.BETA.getMask((byte) -67) & (flags * -308268643);
		return bitMask != 0;
	}

	/**
	 * Stores a raw flag mask in stored form; getFlags multiplies it back for the mask tests.
	 */
	public void setFlags(int value) 
	{
		flags = 425909429 * value;
	}

	@Override
	public String getActivity() {
		return activity;
	
	}

	@Override
	public String getAddress() {
		return address;
	
	}

	/**
	 * Returns the decoded id, the same value the default comparator branch subtracts.
	 */
	@Override
	public int getId() {
		return -1946425117 * this.id;
	}

	/**
	 * Returns the decoded download position set while parsing.
	 */
	@Override
	public int getIndex() {
		return this.index * 1801836371;
	}

	@Override
	public int getLocation() {
		return this.location * 903085763;
	
	}

	/**
	 * Returns the decoded count; -1 is the value the sort code treats as unknown.
	 */
	@Override
	public int getPlayerCount() {
	
		return this.playerCount * 372529755;
	
	}

	/**
	 * Builds the WorldType set from the decoded flags through WorldType.fromMask, so it reflects
	 * any later setFlags or setTypes call.
	 */
	@Override
	public EnumSet getTypes() {
	
		return WorldType.fromMask(this.getFlags());
	
	}

	
	/**
	 * Decoded flag mask shared by the WorldType conversion and the mask tests.
	 */
	public int getFlags() {
		return this.flags * -308268643;
	
	}

	@Override
	public void setActivity(String activity) {
		this.activity = activity;
	
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	
	}

	/**
	 * Stores the id in the same form that parsing writes, so getId and the comparators read it
	 * back the same way.
	 */
	@Override
	public void setId(int value) {
		
		this.id = value * -1852007221;
	}

	@Override
	public void setIndex(int value) {
		
		this.index = value * -1770093349;
	}

	@Override
	public void setLocation(int value) {
		this.location = 1717182955 * value;
	
	}

	@Override
	public void setPlayerCount(int value) {
		this.playerCount = value * 1168983507;
	
	}

	/**
	 * Converts the set to a bit mask with WorldType.toMask and stores it through setFlags, so
	 * getTypes later rebuilds an equivalent set.
	 */
	@Override
	public void setTypes(EnumSet types) {
		
		this.setFlags(WorldType.toMask(types));
	}

	
	// Posts the world list event once the last entry of the list has been handled.
	public void postWorldListLoad(int dummy) 
	{
		
		WorldEntry[] worldList = WidgetState.clientRef.getWorldList();
		// The last element is compared by identity. When each entry of the list calls this method,
		// only the final entry posts, and a null or empty list posts nothing.
		if (worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) 
			{
				// The event carries the client's whole list array, not just this entry, and is
				// delivered through the client's callbacks.
				WorldListLoad load = new WorldListLoad(worldList);
				WidgetState.clientRef.getCallbacks().post(load);
			}
	}
}
