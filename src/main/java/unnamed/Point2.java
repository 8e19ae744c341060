/*
 * Holds an immutable pair of encoded coordinates exposed through the Flagged codes, plus static
 * helpers. recordSample keeps the minimum value seen per key in a slot of Scene's arrays,
 * lookupSprite fetches the local player from the client's player list, and processQueue pushes the
 * current volume setting to active audio requests. Each static array helper returns a new
 * one-element array around the shared EMPTY point.
 */
package unnamed;

import java.util.Iterator;

public class Point2 implements Flagged
{
	public static final int TYPE_ID = 68;
	static final int MODE_ID = 3;
	static final Point2 EMPTY = new Point2(0, 0);
	public final int xCoord;
	final int yCoord;
	
	/**
	 * Both coordinates are stored already multiplied by constants, and readers multiply yCoord by
	 * another constant rather than using the field directly.
	 */
	Point2(final int xCoord, final int yCoord) {
		this.xCoord = xCoord * -909742977;
		this.yCoord = yCoord * -1946608773;
	}
	
	public static Point2[] defaultArray() {
		return new Point2[] { Point2.EMPTY };
	}
	
	public static Point2[] defaultArrayCopy() {
		return new Point2[] { Point2.EMPTY };
	}
	
	public static Point2[] emptyArray() {
		return new Point2[] { Point2.EMPTY };
	}
	
	static final void recordSample(final long key, final int value, final int guard) {
		try {
			// Integer.MAX_VALUE marks an empty slot, so a slot holding it accepts any key.
			if (Scene.values[Scene.stackIndex * 1017035227] != Integer.MAX_VALUE) {
				if (guard >= -1377816841) {
					throw new IllegalStateException();
				}
				if (key != Scene.keys[Scene.stackIndex * 1017035227]) {
					if (guard >= -1377816841) {
						throw new IllegalStateException();
					}
					// When an occupied slot holds a different key, stackIndex moves and the new
					// slot is cleared before storing. With guard at or above -1377816841, this
					// path throws instead.
					Scene.stackIndex = Scene.stackIndex - 1460364717;
					Scene.values[Scene.stackIndex * 1017035227] = Integer.MAX_VALUE;
				}
			}
			Scene.keys[Scene.stackIndex * 1017035227] = key;
			// Math.min keeps the smallest value for the key: storing 5 then 3 leaves 3, and a
			// later 7 leaves 3 unchanged. On an empty slot, the sentinel yields the new value.
			Scene.values[Scene.stackIndex * 1017035227] = Math.min(Scene.values[Scene.stackIndex * 1017035227], value);
		}
		catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "au.am(" + ')');
		}
	}
	
	static Countable lookupSprite(final int n) {
		try {
			return PlayerList.getPlayer(client.playerList, client.localPlayerIndex * -1018167837, -615798663);
		}
		catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "au.ek(" + ')');
		}
	}

	/**
	 * Callers must pass guard greater than 4; most paths throw IllegalStateException otherwise.
	 */
	static final void processQueue(final byte guard) {
		try
		{
			// Settings are refreshed from the lazy cache first, so the volume read next reflects
			// its current kind and amount.
			AnimationRegistry.settings.update(GeometryUtil.lazyCache.getKind((byte)(-108)), GeometryUtil.lazyCache.getAmount(-533921144), -1599792016);
			
			final int volume = AnimationRegistry.settings.getVolume(-1253979507);
			
			// Zero volume resets state through Tier2.refreshState and clears the pending flag
			// without touching any request.
			if (volume == 0)
			{
				if (guard > 4)
				{
					Tier2.refreshState(0, 0, -1326156595);
					client.volumeChangePending = false;
					
                    return;
                }

                throw new IllegalStateException();
            }
            if (volume == 0 && !BattleSelector.focusedSlots.isEmpty())
            {
                if (guard > 4)
                {
                    ChannelInfo.applyVolume(ColourTables.renderer, volume, -2021619523);
                    client.volumeChangePending = false;

                    return;
                }

                return;
            }
            if (!BattleSelector.activeSlots.isEmpty())
            {
	            final Iterator iterator = BattleSelector.activeSlots.iterator();
	
	            while (iterator.hasNext())
	            {
		            if (guard > 4)
		            {
			            final JingleRequest request;

			            if ((request = (JingleRequest)iterator.next()) == null)
			            {
				            if (guard > 4)
				            {
					            continue;
				            }

				            throw new IllegalStateException();
			            }

			            // Each non-null active request records the new volume in encoded form;
			            // null entries are skipped.
			            request.flags = volume * 594970137;
		            }
		            else
		            {
			            throw new IllegalStateException();
		            }
	            }
	            JingleRequest request2 = null;
				
                if ((BattleSelector.activeSlots.get(0)) != null) {
                    if (guard <= 4) {
                        throw new IllegalStateException();
                    }
                    request2 = (JingleRequest)BattleSelector.activeSlots.get(0);
                }

                if (request2 == null)
                {
                    return;
                }
                final AudioLoader player;

                // Only the first active request's player has its gain changed, and only when that
                // player is loaded and the request is not paused. The request's gain field then
                // mirrors the value sent.
                if (request2.player != null && guard > 4 && (player = request2.player).isLoaded(1282285167))
                {
                    if (guard > 4)
                    {
                        if (!request2.paused)
                        {
                            request2.player.setGain(volume, -669692433);
                            request2.gain = volume;
                        }

                        return;
                    }

                    throw new IllegalStateException();
                }

            }

        }
		catch (RuntimeException exception)
		{
			throw MapRegion3.wrapException(exception, "au.go(" + ')');
		}
	}
	
	@Override
	public int getCode(final byte guard) {
		try {
			// getCode, getValueAlt and getIntValue all return this same product, so the three give
			// identical results.
			return this.yCoord * -1127052365;
		}
		catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "au.ao(" + ')');
		}
	}
	
	@Override
	public int getValueAlt() {
		return this.yCoord * -1127052365;
	}
	
	@Override
	public int getIntValue() {
		return this.yCoord * -1127052365;
	}
}
