/*
 * Handles script opcodes that edit a ByteStream layout component, plus small helpers. The helpers
 * encode ASCII bytes, load a MapRegion5 from an archive file, extract a bit range of a variable
 * slot and pick override or default shorts. executeOp first picks the target component. It then
 * applies a position, size, hidden, click-block or scroll-block change taken from
 * ScriptStack.intStack. Position and size changes are re-laid out at once through
 * LayoutUtil.applyPlacement, and for type-0 components their children through
 * InputSampler.applyLayout.
 */
package unnamed;

public final class ActiveEntityState {
	static MapRegion5 loadRegion(Archive archive, int i, byte guard) {
		try {
			// A missing file yields null instead of an exception; otherwise the bytes go straight
			// to the MapRegion5 constructor.
			byte[] data = Archive.readFile(archive, i, -1290426942);
			if (data == null) {
				if (guard >= 3)
					throw new IllegalStateException();
				return null;
			}
			return new MapRegion5(data);
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nf.ax()");
		}
	}

	/**
	 * The constructor always throws, so only the static members are usable.
	 */
	ActiveEntityState() throws Throwable  {
		throw new Error();
	}

	public static byte[] encodeAscii(CharSequence sequence) {
		int length = sequence.length();
		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i) {
			char cbyte = sequence.charAt(i);
			if (cbyte > 127) {
				bytes[i] = 63;
			} else {
				bytes[i] = (byte)((cbyte));
			}
		}

		return bytes;
	}

	static int executeOp(int opcode, ClientScript script, boolean useScratch, byte guard) {
		try {
			ByteStream state;
			// Opcodes 2000 and up take their target component from an id popped off the stack and
			// are folded onto the 1000 range, so 2003 acts as 1003 on that component. Below 2000,
			// useScratch chooses scratch over ConstantStates.states.
			if (opcode >= 2000) {
				opcode -= 1000;
				int entryId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485];
				state = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, entryId, 784877275);
			} else if (useScratch) {
				state = scratch;
			} else {
				state = ConstantStates.states;
			}

			if (opcode == 1000) {
				if (guard != 24)
					throw new IllegalStateException();
				// Four values are taken in one stack step and read at offsets 0 to 3 of the new
				// top: x, y, then the two position modes.
				ScriptStack.intSp -= -210660812;
				state.rawX = ScriptStack.intStack[ScriptStack.intSp * 1802108485] * 775324561;
				state.rawY = ScriptStack.intStack[ScriptStack.intSp* 1802108485 + 1] * -476363393;
				state.xMode = ScriptStack.intStack[ScriptStack.intSp* 1802108485 + 2] * -1022801553;
				state.yMode = ScriptStack.intStack[ScriptStack.intSp* 1802108485 + 3] * -1181131415;
				// Placement is recomputed immediately from the canvas width and
				// PositionEntry.lastSequence, so the new raw values take effect within this op.
				LayoutUtil.applyPlacement(state, SettingsIds.canvasWidth *-804048179, PositionEntry.lastSequence * 187651697, ConfigEntry.sharedRegistry, client.layoutState, (byte)-25);
				// Only type-0 components get their children re-laid out. With childIndex -1 the
				// list is the registry entry at id >> 16; otherwise it is the children of the
				// entry looked up by groupId.
				if (state.type * 31744659 == 0) {
					ByteStream[] streams;
					if (state.childIndex * 2057272963 == -1) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						streams = ConfigEntry.sharedRegistry.entries[state.id*1907556135 >> 16];
					} else {
						streams = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, state.groupId*61604081, 331073483).children;
					}
					InputSampler.applyLayout(streams, state, false, ConfigEntry.sharedRegistry, client.layoutState, (byte)-85);
				}
				return 1;
			} else if (opcode == 1001) {
				if (guard != 24)
					throw new IllegalStateException();
				ScriptStack.intSp -= -210660812;
				// Same four-value pop as opcode 1000, but for width, height and their two size
				// modes, followed by the same re-layout.
				state.rawWidth = ScriptStack.intStack[ScriptStack.intSp*1802108485] * -1044487459;
				state.rawHeight = ScriptStack.intStack[ScriptStack.intSp*1802108485 + 1] * -2131670589;
				state.widthMode = ScriptStack.intStack[ScriptStack.intSp*1802108485 + 2] * -220593701;
				state.heightMode = ScriptStack.intStack[ScriptStack.intSp*1802108485 + 3] * -1167149585;
				LayoutUtil.applyPlacement(state, SettingsIds.canvasWidth * -804048179, PositionEntry.lastSequence * 187651697, ConfigEntry.sharedRegistry, client.layoutState, (byte)-53);
				if (state.type * 31744659 == 0) {
					if (guard != 24) {
						throw new IllegalStateException();
					}
					ByteStream[] streams;
					if (state.childIndex*2057272963 == -1) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						streams = ConfigEntry.sharedRegistry.entries[state.id*1907556135 >> 16];
					} else {
						streams = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, state.groupId*61604081, 432423580).children;
					}
					InputSampler.applyLayout(streams, state, false, ConfigEntry.sharedRegistry, client.layoutState, (byte)-31);
				}
				return 1;
			} else {
				// zube starts false, so for 1003, 1005 and 1006 only a popped value of exactly 1
				// means true. Any other value, such as 2, means false.
				boolean zube = false;
				if (1003 == opcode) {
					if (ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485] == 1) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						zube = true;
					}
					if (zube != state.hidden) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						state.hidden = zube;
					}
					return 1;
				} else if (1005 == opcode) {
					if (guard != 24) {
						throw new IllegalStateException();
					}
					if (ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485] == 1) {
						if (guard != 24) {
							throw new IllegalStateException();
						}
						zube = true;
					}
					state.blockClicks = zube;
					return 1;
				} else if (1006 == opcode) {
					if (guard != 24) {
						throw new IllegalStateException();
					}
					state.blockScroll = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)* 1802108485] == 1 ? true : zube;
					return 1;
				}

				// Opcodes 1002, 1004 and others return 2 (not handled). For opcodes of 2000 and
				// up, the component id has already been popped and looked up by this point.
				return 2;
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nf.aj()");
		}
	}

	/**
	 * Same mapping as encodeAscii: chars above 127 become 63, so lengths match.
	 */
	public static byte[] encodeAsciiAlt(CharSequence sequence) {
		int length = sequence.length();
		byte[] bytes = new byte[length];

		for (int i = 0; i < length; ++i) {
			char cbyte = sequence.charAt(i);
			if (cbyte > 127) {
				bytes[i] = 63;
			} else {
				bytes[i] = (byte)((cbyte));
			}
		}

		return bytes;
	}

	// extracts the bit range described by the definition from its slot value
	public static int getVarbit(int i, int i1) {
		try {
			TextFormatter2 desc = ResourceLoader.getDefinition(i, (byte)-59);
			int slot = desc.varIndex * 2117948257;
			int base = desc.startBit * 766258543;
			int limit = desc.endBit * -1816733495;
			// SHIFT_MASKS is indexed by endBit - startBit. For a definition covering bits 4 to 7,
			// entry 3 is used and the slot value is shifted right by 4 before masking.
			int mask = BitTables.SHIFT_MASKS[limit - base];
			int raw = BitTables.intSlots[slot];
			return (raw >> base) & mask;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nf.ax()");
		}
	}

	public static short[] resolveShorts(ActionFlags actions) {
		// overrides wins whenever present; defaults is consulted only when overrides is null.
		IntShortArrays values = actions.overrides;
		if (values != null)
			return values.getShortValuesAt(-414834091);
		return actions.defaults.getShortValuesAt(1773394209);
	}

	static ByteStream scratch;
	public static final int MODE_ONE = 1;
	static final int MODE_THREE = 3;
	static final int SLOT_MAX = 252;
}
