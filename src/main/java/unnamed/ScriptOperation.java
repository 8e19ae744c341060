/*
 * Holds a world-map icon that carries a kind index and an optional owner, sized from the sprite
 * found for that kind. It also hosts a static script interpreter that applies opcodes 1300–1312
 * and 1350–1355 to a ByteStream context. The interpreter takes its arguments from the shared
 * ScriptStack int and string stacks by moving intSp and stringSp, so each opcode must move the
 * pointers by exactly its own argument count. executeOp returns 1 when it handled the opcode and 2
 * when it did not. The width, height and index getters each undo a constant multiplier applied
 * when the value was stored.
 */
package unnamed;

public class ScriptOperation extends WorldMapIconBase {
	/**
	 * Null for every icon ItemListDecoder creates, so getFrame and getDefaultFrame can return
	 * null.
	 */
	final ClientHelper owner;
	final int index;
	static final int SLOT_COUNT = 28;
	public static final int FLAG_A = 38;
	static final int MASK_A = 24624;
	static final int FLAG_B = 48;
	static final int SHIFT_A = 24;
	public static final int FLAG_C = 67;
	final int width;
	final int height;

	/**
	 * Delegates to WaitingRoomError.radiansToAngle and wraps any runtime failure.
	 */
	public static int doubleToInt(double d) {
		try {
			return WaitingRoomError.radiansToAngle(d);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.al(" + ')');
		}
	}

	/**
	 * index must be assigned before the sprite lookup, because getKindIndex reads it to choose the
	 * sprite. When no sprite is found, width and height stay 0.
	 */
	ScriptOperation(Location source, Location location, int index, ClientHelper owner) {
		super(source, location);
		this.index = index * 1927397889;
		this.owner = owner;
		Bitmap2 sprite = ConfigLoader.getSprite(NameHasher.lookup(getKindIndex(2072836986), -2038254000), false, 1423481831);
		if (null != sprite) {
			this.width = sprite.subWidth * -1132077447;
			this.height = sprite.subHeight * 1134977085;
		} else {
			this.width = 0;
			this.height = 0;
		}
	}

	/**
	 * Stores the given array itself as the table's object values, so later changes to names show
	 * through. A null array fails on names.length and is rethrown wrapped.
	 */
	public static TypedArray2 createTable(String[] names, int seed) {
		try {
			TypedArray2 table = new TypedArray2(FieldType2.STRING, false);
			table.objectValues = names;
			table.size = names.length * -633696957;
			table.capacity = names.length * 200000061;
			return table;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.ab(" + ')');
		}
	}

	/**
	 * The context is chosen before dispatch. From 2000 up, 1000 is subtracted and a component
	 * fetched by an int taken from the stack is used; for example, 2305 runs as 1305 on that
	 * component. Below 2000, defaultModel or ConstantStates.states is used, depending on
	 * isDefault.
	 */
	static int executeOp(int opcode, ClientScript script, boolean isDefault, int guard) {
		try {
			ByteStream widgetContext;
			boolean isComponentOp;
			// opcodes from 2000 on act on a component taken from the stack
			if (opcode >= 2000) {
				if (guard == -179091505) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				int slot = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				widgetContext = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, slot, -174498234);
				isComponentOp = false;
			} else {
				if (isDefault) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					widgetContext = ScriptFactory.defaultModel;
				} else {
					widgetContext = ConstantStates.states;
				}

				isComponentOp = true;
			}
			if (opcode == 1300) {
				if (guard == -179091505) {
					throw new IllegalStateException();
				}
				// The script passes a one-based slot. A value from 1 to 32 sets the action text at
				// slot 0–31; any other value still discards the string argument, keeping the
				// string stack balanced.
				int slot = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
				if (slot >= 0) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					if (slot < 32) {
						ByteStream modal = widgetContext;
						String string = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
						int lang = ScriptState.currentLevel((byte) 85);
						String clientName = RenderUtils.getClientName(-1632901200);
						int[] intArgs = ScriptStack.localInts;
						Object[] stringArgs = GeometryUtil2.sharedBuffer;
						String formatted = TextFormatter2.format(string, lang, clientName, intArgs, stringArgs, -1959684799);
						ByteStream.setAction(modal, slot, formatted, (short) 255);
						return 1;
					}

					if (guard == -179091505) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.stringSp -= -2116263903;
				return 1;
			}
			if (1301 == opcode) {
				if (guard == -179091505) {
					throw new IllegalStateException();
				}

				// Reads two adjacent int slots, the registry slot and an index, and links the
				// entry found there as targetA.
				ScriptStack.intSp -= -105330406;
				int slot = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int index = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				ByteStream entry = ResourceCache.getEntryStatic(ConfigEntry.sharedRegistry, slot, index, -1013493313);
				widgetContext.targetA = entry;
				return 1;
			} else {
				if (opcode == 1302) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					ScriptStack.intSp -= -52665203;
					// Only a value of exactly 1 sets flagA; any other number clears it.
					widgetContext.flagA = ScriptStack.intStack[ScriptStack.intSp * 1802108485] == 1;
					return 1;
				}

				if (1303 == opcode) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					ScriptStack.intSp -= -52665203;
					// Stored multiplied by a constant, so it must only be read through code that
					// reverses it. dragDelay below follows the same rule.
					widgetContext.dragThreshold = 692408245 * ScriptStack.intStack[ScriptStack.intSp * 1802108485];
					return 1;
				}

				if (opcode == 1304) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					ScriptStack.intSp -= -52665203;
					widgetContext.dragDelay = 855022299 * ScriptStack.intStack[ScriptStack.intSp * 1802108485];
					return 1;
				}

				if (opcode == 1305) {
					widgetContext.textValue = TextFormatter2.format((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], ScriptState.currentLevel((byte) 75), RenderUtils.getClientName(-963858619), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -2104465483);
					return 1;
				}

				if (1306 == opcode) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					widgetContext.textAlt = TextFormatter2.format((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], ScriptState.currentLevel((byte) 108), RenderUtils.getClientName(-841260081), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1831589456);
					return 1;
				}

				if (opcode == 1307) {
					// Clears both table references at once, so a later 1310 finds no tableB and
					// does nothing.
					widgetContext.tableA = null;
					widgetContext.tableB = null;
					return 1;
				}

				if (opcode == 1308) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					int flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];

					boolean bool;
					if (flag == 1) {
						if (guard == -179091505) {
							throw new IllegalStateException();
						}

						bool = true;
					} else {
						bool = false;
					}

					widgetContext.boolValue = bool;
					return 1;
				}

				if (opcode == 1309) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					// Consumes one int argument without using it, keeping the stack aligned for
					// the next opcode.
					ScriptStack.intSp -= -52665203;
					return 1;
				}

				if (1310 == opcode) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					// A one-based row from 1 to 10 clears that tableB row when the table exists.
					// Out-of-range values and a missing table still return 1 without any change.
					int slot = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
					if (slot >= 0) {
						if (guard == -179091505) {
							throw new IllegalStateException();
						}

						if (slot <= 9) {
							String[][] tableRows = widgetContext.tableB;

							if (tableRows != null) {
								tableRows[slot] = null;
								return 1;
							}

							if (guard == -179091505) {
								throw new IllegalStateException();
							}
						}
					}

					return 1;
				}

				if (opcode == 1311) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					// The row index is taken first, then the column. The column must be 0–9 and
					// the row at least 0, or a RuntimeException is thrown before the string is
					// taken.
					int rowIndex = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
					int colIndex = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
					if (colIndex >= 0) {
						if (guard == -179091505) {
							throw new IllegalStateException();
						}

						if (colIndex <= 9) {
							if (guard == -179091505) {
								throw new IllegalStateException();
							}

							if (rowIndex >= 0) {
								String value = TextFormatter2.format((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], ScriptState.currentLevel((byte) 62), RenderUtils.getClientName(1342569543), ScriptStack.localInts, GeometryUtil2.sharedBuffer, -1961465930);
								widgetContext.setEntry(colIndex, rowIndex, value, -738521700);
								return 1;
							}
						}
					}

					throw new RuntimeException();
				}

				if (opcode == 1312) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					int slot = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// -1 stores a fixed value. Slots 1 to 32 store slot - 1, and any other value
					// leaves selectedIndex unchanged.
					if (slot == -1) {
						if (guard == -179091505) {
							throw new IllegalStateException();
						}

						widgetContext.selectedIndex = 1671880932;
					} else if (slot >= 1 && slot <= 32) {
						if (guard == -179091505) {
							throw new IllegalStateException();
						}

						widgetContext.selectedIndex = (slot - 1) * -1729513415;
					}

					return 1;
				}
			}
			if (opcode == 1350) {
				byte[] bytesA;
				byte[] bytesB;
				if (isComponentOp) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					// Component-op path: reads up to ten ints as pairs, stopping at the first pair
					// whose first value is negative. For example, 5,6,7,8,-1 gives n=4, bytesA
					// {5,7} and bytesB {6,8}. Each value is cut down to a byte, and n=0 leaves
					// both arrays null.
					ScriptStack.intSp -= -526652030;
					int n = 0;
					while (true) {
						if (n < 10) {
							if (guard == -179091505) {
								throw new IllegalStateException();
							}

							if (ScriptStack.intStack[ScriptStack.intSp * 1802108485 + n] < 0) {
								if (guard == -179091505) {
									throw new IllegalStateException();
								}
								break;
							}

							n += 2;
							continue;
						}

						break;
					}

					if (n > 0) {
						if (guard == -179091505) {
							throw new IllegalStateException();
						}

						bytesA = new byte[n / 2];
						bytesB = new byte[n / 2];

						for (int i = n - 2; i >= 0; i -= 2) {
							if (guard == -179091505) {
								throw new IllegalStateException();
							}

							bytesA[i / 2] = (byte) ScriptStack.intStack[ScriptStack.intSp * 1802108485 + i];
							bytesB[i / 2] = (byte) ScriptStack.intStack[ScriptStack.intSp * 1802108485 + i + 1];
						}
					} else {
						bytesA = null;
						bytesB = null;
					}
				} else {
					// The fetched-component path takes a single pair instead of a list.
					bytesA = new byte[1];
					bytesB = new byte[1];
					ScriptStack.intSp -= -105330406;
					bytesA[0] = (byte) ScriptStack.intStack[ScriptStack.intSp * 1802108485];
					bytesB[0] = (byte) ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				}
				// The one-based slot must come to 0–9, or a RuntimeException is thrown. Slot 10 is
				// reachable only through 1351.
				int slot = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
				if (slot >= 0) {
					if (slot <= 9) {
						FieldType2.setFrameData(widgetContext, slot, bytesA, bytesB, 1471054357);
						return 1;
					}

					if (guard == -179091505) {
						throw new IllegalStateException();
					}
				}

				throw new RuntimeException();
			}
			if (1351 == opcode) {
				if (guard == -179091505) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -105330406;
				byte[] bytesA = new byte[1];
				byte[] bytesB = new byte[1];
				bytesA[0] = (byte) ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				bytesB[0] = (byte) ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				FieldType2.setFrameData(widgetContext, 10, bytesA, bytesB, 1471054357);
				return 1;
			}
			if (1352 == opcode) {
				// Reads three adjacent ints: the one-based slot and the two values. A slot outside
				// 1–10 throws.
				ScriptStack.intSp -= -157995609;
				int slot = ScriptStack.intStack[ScriptStack.intSp * 1802108485] - 1;
				int pair0 = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				int pair1 = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
				if (slot >= 0) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					if (slot <= 9) {
						ClientHelper.setPixelPair(widgetContext, slot, pair0, pair1, 1165266357);
						return 1;
					}
				}

				throw new RuntimeException();
			}
			if (opcode == 1353) {
				// The two values are taken by separate moves, and the pair is written to the fixed
				// slot 10.
				int pair0 = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				int pair1 = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				ClientHelper.setPixelPair(widgetContext, 10, pair0, pair1, 964382578);
				return 1;
			}

			if (1354 == opcode) {
				if (guard == -179091505) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -52665203;
				// A one-based slot from 1 to 10 clears slot 0–9. Anything else throws instead of
				// being ignored.
				int slot = ScriptStack.intStack[ScriptStack.intSp * 1802108485] - 1;

				if (slot >= 0) {
					if (guard == -179091505) {
						throw new IllegalStateException();
					}

					if (slot <= 9) {
						GameUtil.clearSlot(widgetContext, slot, -1911733455);
						return 1;
					}

					if (guard == -179091505) {
						throw new IllegalStateException();
					}
				}

				throw new RuntimeException();
			}

			if (1355 == opcode) {
				GameUtil.clearSlot(widgetContext, 10, -1209746931);
				return 1;
			}

			// 2 means the opcode is outside this handler's range, and no stack pointer has been
			// moved.
			return 2;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.af(" + ')');
		}
	}

	@Override
	int getWidth(int i) {
		try {
			// Returns the same value as getDepth. getPriority and getHeight likewise both return
			// the unscaled height.
			return this.width * -650761271;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.ag(" + ')');
		}
	}

	@Override
	ClientHelper getFrame(int i) {
		try {
			return owner;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.ai(" + ')');
		}
	}

	@Override
	int getPriority() {
		return -47106283 * this.height;
	}

	@Override
	int getHeight(int i) {
		try {
			return this.height * -47106283;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.al(" + ')');
		}
	}

	@Override
	public int getVariant() {
		// Returns the same value as getKindIndex, which is the index given to the constructor,
		// stored scaled.
		return 472006145 * index;
	}

	@Override
	public int getKindIndex(int i) {
		try {
			return 472006145 * this.index;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hr.ao(" + ')');
		}
	}

	@Override
	ClientHelper getDefaultFrame() {
		return owner;
	}

	@Override
	int getDepth() {
		return -650761271 * this.width;
	}
}
