/*
 * Groups static helpers with the start-up stage constants. scaleByUnit multiplies a value by a
 * unit factor, and parseIntRadix parses an integer in radix 2 to 36 with its own sign and overflow
 * handling. refreshWidgetSprites walks each world view's entities once per call, ticking them and
 * advancing their two routes through the shared ParamArray.ownerRef, which it configures before
 * and clears after each actor. Most wrong guard values throw IllegalStateException, and runtime
 * failures are rethrown through MapRegion3.wrapException.
 */
package unnamed;

import java.util.Iterator;

/**
 * Radix parsing, unit scaling and the per-tick update of world view actors.
 */
public class ParseHelper {
	static final int UNIT_SECONDS_FACTOR = 24;
	static final int UNIT_MINUTES_FACTOR = 42;
	static final int RADIX_BINARY = 2;
	// The start-up stages, in the order the loader steps through them (client.stage holds one).
	static final ParseHelper OPEN_BASE_ARCHIVES = new ParseHelper();
	static final ParseHelper LOAD_BASE_ARCHIVES = new ParseHelper();
	static final ParseHelper INIT_AUDIO = new ParseHelper();
	static final ParseHelper RESOLVE_GROUPS = new ParseHelper();
	static final ParseHelper CHECK_FILES = new ParseHelper();
	static final ParseHelper STANDBY = new ParseHelper();
	static final ParseHelper OPEN_GAME_ARCHIVES = new ParseHelper();
	static final ParseHelper LOAD_GAME_ARCHIVES = new ParseHelper();
	static final ParseHelper CREATE_WORLD_VIEW = new ParseHelper();
	static final ParseHelper LOAD_DEFINITIONS = new ParseHelper();

	static final ParseHelper LOAD_SPRITES = new ParseHelper();
	static final ParseHelper OPEN_TEXTURES = new ParseHelper();
	static final ParseHelper LOAD_TEXTURES = new ParseHelper();
	static final ParseHelper INIT_INPUT = new ParseHelper();

	static final ParseHelper LOAD_HUFFMAN = new ParseHelper();

	static final ParseHelper LOAD_REMAINING_ARCHIVES = new ParseHelper();

	static final ParseHelper LOAD_WORLD_MAP = new ParseHelper();

	static final ParseHelper COMPLETE = new ParseHelper();

	ParseHelper() {
	}

	// Scales a value by its unit: c = 600, s = 1000, m = 60000; any other unit leaves it unchanged.
	static long scaleByUnit(long value, String unit, int check) {
		try {
			// Example: 5 with unit "s" returns 5000; "c" and "m" also need check equal to
			// 643768507 or they throw, while "s" and unknown units skip that check. The long
			// product wraps on overflow without an error.
			long multiplier;
			if ("c".equals(unit)) {
				if (check != 643768507) {
					throw new IllegalStateException();
				}

				multiplier = 600L;
			} else if ("s".equals(unit)) {
				multiplier = 1000L;
			} else {
				if (!"m".equals(unit)) {
					return value;
				}
				if (check != 643768507) {
					throw new IllegalStateException();
				}

				multiplier = 60000L;
			}

			return value * multiplier;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bn.as()");
		}
	}

	// Parses an int in the given radix (2 to 36), throwing NumberFormatException on bad input or overflow.
	static int parseIntRadix(CharSequence sequence, int radix, boolean allowPlus, byte guard) {
		try {
			// A radix outside 2 to 36 goes to the IllegalArgumentException, which carries the
			// radix as its message.
			if (radix >= 2 && radix <= 36) {
				boolean negative = false;
				boolean hasDigit = false;
				int seqLength = sequence.length();
				int result = 0;
				for (int i = 0; i < seqLength; i++) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					int c = sequence.charAt(i);
					// A sign is only recognised at index 0: '-' sets negative, and '+' is skipped
					// only when allowPlus; otherwise '+' falls through to the digit checks and
					// fails as a non-digit.
					if (i == 0) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						if (c == 45) {
							if (guard != 1) {
								throw new IllegalStateException();
							}

							negative = true;
							continue;
						}

						if (43 == c) {
							if (guard != 1) {
								throw new IllegalStateException();
							}
							if (allowPlus) {

								if (guard != 1) {
									throw new IllegalStateException();
								}
								continue;
							}
						}

					}
					// 0 to 9: ASCII 48–57 (digits 0–9)
					// A to Z: ASCII 65–90 (digits 10–35)
					// a to z: ASCII 97–122 (digits 10–35)
					if (c < 48 || c > 57) {
						if (c >= 65 && c <= 90) {
							if (guard != 1) {
								throw new IllegalStateException();
							}
							// 'A' (65) minus 55 gives digit 10, and 'Z' gives 35.
							c -= 55;
						} else {
							if (c < 97) {
								throw new NumberFormatException();
							}
							if (guard != 1) {
								throw new IllegalStateException();
							}
							if (c > 122) {
								throw new NumberFormatException();
							}
							if (guard != 1) {
								throw new IllegalStateException();
							}
							// 'a' (97) minus 87 also gives 10, so letters are read the same in
							// either case.
							c -= 87;
						}
					} else {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						c -= 48;
					}
					// A digit must be below the radix; '9' in radix 8 throws.
					if (c >= radix) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						throw new NumberFormatException();
					}
					// apply sign
					if (negative) {
						// Negative numbers accumulate by subtracting digits, so "-2147483648"
						// reaches Integer.MIN_VALUE without ever needing +2147483648.
						c = -c;
					}
					// check overflow
					int next = result * radix + c;
					// If the multiply-add wrapped, dividing back no longer gives result; in radix
					// 10, 214748364 and digit 8 give -2147483648, whose quotient -214748364
					// differs, so it throws.
					if (next / radix != result) {
						throw new NumberFormatException();
					}
					result = next;
					hasDigit = true;
				}
				// Empty input, or a lone sign, reaches here with no digit and throws.
				if (!hasDigit) {
					throw new NumberFormatException();
				} else {
					return result;
				}
			} else {
				if (radix >= 2 && guard != 1) {
					throw new IllegalStateException();
				}

				throw new IllegalArgumentException("" + radix);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bn.au()");
		}
	}

	// For every actor of every world view: updates its tick, renders it and advances or clears its routes.
	static void refreshWidgetSprites(int key) {
		try {
			Iterator iterator = client.worldViews.iterator();
			while (iterator.hasNext()) {
				if (key != 1131506845) {
					throw new IllegalStateException();
				}
				WorldView2 worldView = (WorldView2) iterator.next();
				for (int index = 0; index < worldView.worldEntityIds.size(871311613); ++index) {
					if (key != 1131506845) {
						return;
					}
					int id = worldView.worldEntityIds.get(index, -1828392208);
					// Ids with no entity in the map are skipped.
					Actor4 playerActor = (Actor4) worldView.worldEntities.get(id);
					if (playerActor != null) {
						if (key != 1131506845) {
							throw new IllegalStateException();
						}
						playerActor.setTick(client.tickCount * 918470751, -580197811);
					} else {
						continue;
					}
					// ownerRef is configured for this world view at the actor's position before
					// either route is processed, and cleared at the end of the iteration.
					ParamArray.ownerRef.configure(worldView, playerActor.getWorldX(1256025192), playerActor.getWorldY(1291383442), false, -1149219736);
					if (null != PathState.getRouteOf(playerActor.route, -140550967) && PathState.getRouteOf(playerActor.route, 1637498572).getStep((byte) 7) != -1) {
						// A positive cooldown is decremented, in its stored form, instead of
						// stepping the main route this tick.
						if (-1794001189 * playerActor.cooldown > 0) {

							if (key != 1131506845) {
								throw new IllegalStateException();
							}

							playerActor.cooldown -= 2131842387;
						} else if ((2 & ChunkSize.processPath(playerActor.route, 1, ParamArray.ownerRef, (byte) 56)) != 0) {
							playerActor.route.resetRoute((byte) 0);
							playerActor.secondaryRoute.clearAll(1172184269);
						}
					}

					// The secondary route is stepped even while the cooldown holds the main one,
					// and bit 2 here clears only it.
					if (PathState.getRouteOf(playerActor.secondaryRoute, 356460934) != null) {
						if (key != 1131506845) {
							throw new IllegalStateException();
						}
						if (PathState.getRouteOf(playerActor.secondaryRoute, -1145616423).getStep((byte) 7) != -1) {
							if (key != 1131506845) {
								throw new IllegalStateException();
							}
							if ((2 & ChunkSize.processPath(playerActor.secondaryRoute, 1, ParamArray.ownerRef, (byte) 51)) != 0) {
								if (key != 1131506845) {
									throw new IllegalStateException();
								}
								playerActor.secondaryRoute.clearAll(1172184269);
							}
						}
					}

					ParamArray.ownerRef.clearWorld(441612999);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bn.bq()");
		}
	}

}
