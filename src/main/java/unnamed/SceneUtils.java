/*
 * Overrides the collision base's object, floor, wall and door checks so that each one matches only
 * when y and z equal this instance's maxY and maxX, each read through a fixed multiplier. Static
 * helpers build a date, read a cached file into an ActorUpdater, unlink one node from a tile's
 * deque, refresh local player links and unmask bytes from a buffer. Every method with a try block
 * turns a RuntimeException into the one returned by MapRegion3.wrapException, tagged with a short
 * label.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class SceneUtils extends CollisionBase
{
	public static final int SIZE_SMALL = 5;
	public static final int SIZE_LARGE = 27;

	static final int DEFAULT_WIDTH = 20;
	static final int DEFAULT_HEIGHT = 20;
	public static final int MAX_RETRIES = 14;
	public static final int BUFFER_SIZE = 32;
	static final int TIMEOUT_MS = 58;
	static final int MAX_ITEMS = 202;
	static int counter;

	/**
	 * Checks whether {@code y} and {@code z} match this instance's {@code maxY} and {@code maxX}.
	 * {@code x} and {@code object} are not consulted.
	 *
	 * @param x      Not used.
	 * @param y      The value compared with {@code maxY}.
	 * @param z      The value compared with {@code maxX}.
	 * @param object Not used.
	 * @return {@code true} if both values match; {@code false} otherwise.
	 */
	@Override
	protected boolean checkObject(int x, int y, int z, CollisionMap2 object, int PADDING) {
		try {
			// The stored maxY is scaled by a fixed constant before the comparison, the same way as
			// in the other check methods.
			if (y == this.maxY * 1443974895) {
				// This guard is reached only after y matches, so a mismatched PADDING throws only
				// on that path.
				if (PADDING != -1918533830) {
					throw new IllegalStateException();
				}

				if (this.maxX * 538742593 == z) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aa.ax(" + ')');
		}
	}

	SceneUtils() {}

	static Date getBaseDate(int unused) {
		try {
			// current time of day on 1 January 1900
			Calendar calendar = Calendar.getInstance();
			// Fields 2, 5 and 1 are Calendar.MONTH, DAY_OF_MONTH and YEAR, and month 0 is January.
			// Hour, minute and second keep the values getInstance gave them.
			calendar.set(2, 0);
			calendar.set(5, 1);
			calendar.set(1, 1900);
			return calendar.getTime();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aa.aa(" + ')');
		}
	}

	static ActorUpdater loadResource(int check) {
		try {
			// This is the default result, returned unchanged if opening or reading the file throws
			// anything.
			ActorUpdater result = new ActorUpdater();
			CacheFile file = null;

			try {
				String path = ShapeMath.sharedCache.path;
				file = IntRange2.openPreferences("", path, false, 2012104958);
				long length = file.getLength(-1002952422);
				int size = (int)length;
				byte[] data = new byte[size];
				int read;

				// Reading repeats until size bytes have arrived, because readCount may return
				// fewer. For example, size 100 read as 60 and then 40 leaves offset at 100 and
				// ends the loop.
				for(int offset = 0; offset < size; offset += read) {
					if (check == -2050895939) {
						throw new IllegalStateException();
					}

					read = file.readCount(data, offset, size - offset, (byte)-101);
					// A return of -1 means the file ended before its reported length. The
					// IOException is swallowed below and the default result is returned.
					if (-1 == read) {
						if (check == -2050895939) {
							throw new IllegalStateException();
						}

						throw new IOException();
					}
				}

				// The result is replaced only after every byte has been read.
				result = new ActorUpdater(new PacketBuffer4(data));
			} catch (Exception ignored) {
			}

			// The file is closed whether or not reading succeeded, and errors from closing are
			// ignored as well.
			if (file != null) {
				try {
					if (check == -2050895939) {
						throw new IllegalStateException();
					}

					file.closeWithFlush(-844544721);
				} catch (Exception ignored) {
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aa.ax(" + ')');
		}
	}

	static void removeLocAt(WorldView2 locIndexs, int offsetY, int offsetX, int offsetLoadX, int loadX, int loadY, int padding) {
		try {
			// Picks the deque for the tile at these three indices. A null slot means no removal
			// and no tile update.
			NodeDeque deque = locIndexs.tileNodes[offsetY][offsetX][offsetLoadX];
			if (deque != null) {
				for(SpriteMask node = (SpriteMask)NodeDeque.popPreviousStatic(deque); null != node; node = (SpriteMask)NodeDeque.advanceCursorStatic(deque)) {
					if (padding <= -450314520) {
						throw new IllegalStateException();
					}

					// Matches on the node's typeId and quantity, each scaled by its own constant.
					// Only the first match is unlinked, because of the break.
					if (node.typeId * -1602264927 == loadX && node.quantity * -686941827 == loadY) {
						if (padding <= -450314520) {
							throw new IllegalStateException();
						}

						node.unlink();
						break;
					}
				}

				// Runs whenever the deque exists, even if no node matched.
				ConfigLoader.updateTile(offsetY, offsetX, offsetLoadX, (byte)-25);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aa.dh(" + ')');
		}

	}

	static final void refreshPlayers(int check) {
		try {
			Iterator iterator = client.worldViews.iterator();

			while(iterator.hasNext()) {
				if (check != -1967732548) {
					throw new IllegalStateException();
				}

				// The inner loop reads only client.playerList, so each world view repeats the same
				// refresh of local player links.
				WorldView2 worldView = (WorldView2)iterator.next();

				for(int i = 0; i < client.playerList.localCount * 1277709427; ++i) {
					// Looks up each local player index in IntSetting.instance.table and skips
					// missing entries.
					Link link = (Link)IntSetting.instance.table.get(client.playerList.localIndices[i]);
					if (link != null) {
						link.refresh((byte)30);
					}
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aa.gz(" + ')');
		}
	}

	public static void decodeBytes(PacketBitBuffer buffer, byte[] temp, int offset, int length) {
		if (buffer == null) {
			buffer.readSmartKeyed();
		}

		// Each pass reads the byte at the index derived from the advanced buffer.position and
		// subtracts the next keystream value, so the buffer and the keystream move in step. temp
		// must hold at least offset plus length bytes.
		for(int i = 0; i < length; ++i) {
			temp[offset + i] = (byte)(buffer.data[(buffer.position += 1172184269) * -2108739579 - 1] - buffer.keyStream.consumeChecked((byte)84));
		}
	}

	@Override
	protected boolean checkFloor(int x, int y, int z, CollisionMap2 floor) {
		// Same rule as checkObject but without the PADDING guard; x and floor are not read.
		return y == this.maxY * 1443974895 && this.maxX * 538742593 == z;
	}

	@Override
	protected boolean checkWall(int x, int y, int z, CollisionMap2 wall) {
		// Identical to checkFloor; x and wall are not read.
		return y == this.maxY * 1443974895 && this.maxX * 538742593 == z;
	}

	@Override
	protected boolean checkDoor(int x, int y, int z, CollisionMap2 door) {
		// Identical to checkFloor; x and door are not read.
		return y == this.maxY * 1443974895 && this.maxX * 538742593 == z;
	}
}
