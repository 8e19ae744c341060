/*
 * Holds an indexed list of labelled operations in which any slot may be empty. Each op can carry
 * conditional ranges that swap in a different label when a looked-up value falls inside bounds,
 * and an optional nested tree of second-level ops. The decode methods (readOp, readEntry,
 * readOpInstance, decodeOp, decodeOpAlt) read one opcode's payload from a PacketBuffer4 and
 * dispatch it. The payload sets a top-level label, sets a sub-label, adds a range, or adds a range
 * inside a sub-tree. Lookups resolve the first matching range label through findMatchingRange and
 * otherwise fall back to the plain label, and hasOpAt and hasOpFor count an op as present only
 * when that resolved label is non-empty. Sub-labels and ranges dereference their parent slot, so a
 * label opcode for that slot must be decoded before them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.runelite.api.EntityOps;

public class OpTree implements DataReader2, EntityOps {

	public static final int DEFAULT_CAPACITY = 8;
	/**
	 * readEntry and readOpInstance throw IllegalStateException in their guarded branches whenever
	 * depth is at or below this value, so their callers must pass a larger depth byte.
	 */
	static final int MAX_DEPTH = 7;
	/**
	 * A decoded label equal to this, ignoring case, is not stored. For example "Hidden" arriving
	 * for slot 2 leaves slot 2 as it was, which is null if it was never set.
	 */
	static final String HIDDEN_LABEL = "hidden";
	static final int MIN_DEPTH = 5;

	/**
	 * Slot i holds the ExtentY for op i, or null. setLabel pads with nulls so indices stay stable,
	 * and every lookup treats a null slot or an index past the end as no op.
	 */
	final List ops = new ArrayList();

	OpTree() {
	}

	/**
	 * Empties the given tree's list, which drops every label, range and sub-tree its entries held.
	 */
	public static void clearAll(OpTree tree) {
		if (tree == null) {
			tree.createEmptyTree();
		}

		tree.ops.clear();
	}

	/**
	 * Returns a new empty tree, not a copy of the argument.
	 */
	public static OpTree newOpTree(OpTree tree) {
		if (tree == null) {
			tree.isEmpty();
		}

		return new OpTree();
	}

	public static void clearOps(OpTree tree) {
		tree.ops.clear();
	}

	/**
	 * Fetches the TextFormatter2 definition for id and applies it to the slots element chosen by
	 * the definition's scaled varIndex. This is the same computation as lookupValue.
	 */
	public static int lookupSlot(OpTree tree, int id, int[] slots) {
		if (tree == null) {
			tree.createEmptyTree();
		}

		TextFormatter2 formatter = ResourceLoader.getDefinition(id, (byte)-65);
		return formatter.apply(slots[formatter.varIndex * 2117948257], 1985719562);
	}

	public static int settingScale(ActorUpdater updater) {
		return updater.index * -1037707863;
	}

	public static int descriptorIndex(Constants4 constants) {
		return constants.valueA * -1528417329;
	}

	/**
	 * Creates the empty tree that setSubLabel, addRangeToSub and addSubRange attach to a parent
	 * op. A runtime failure is rethrown through MapRegion3.wrapException with a tag string.
	 */
	public static OpTree newSubTree(OpTree tree, int guard) {
		if (tree == null) {
			tree.newTree(guard);
		}

		try {
			return new OpTree();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.bj(" + ')');
		}
	}

	/**
	 * Reports whether op index resolves to a non-empty label. A negative index or subIndex, an
	 * index past the end, or a null slot gives false. For example, with ops = [op "Take", null],
	 * index 0 gives true and index 1 gives false. The call throws when guard equals the fixed
	 * value tested below, so callers pass other values.
	 */
	public static boolean hasOpAt(OpTree tree, int index, int subIndex, int[] args, int guard) {
		if (tree == null) {
			return tree.hasOpFor(index, index, args, index);
		} else if (index < 0) {
			return false;
		} else {
			try {
				if (guard == 1587587744) {
					throw new IllegalStateException();
				} else if (tree.ops.size() <= index) {
					return false;
				} else if (tree.ops.get(index) == null) {
					return false;
				} else if (guard == 1587587744) {
					throw new IllegalStateException();
				} else if (subIndex < 0) {
					if (guard == 1587587744) {
						throw new IllegalStateException();
					}

					return false;
				} else if (subIndex == 0) {
					if (guard == 1587587744) {
						throw new IllegalStateException();
					} else {
						// Passing args lets a matching range replace the plain label. An empty
						// string counts as absent, the same as null.
						String label = tree.readStringWithArgs(index, args, (byte)-28);
						if (label != null && !label.isEmpty()) {
							if (guard == 1587587744) {
								throw new IllegalStateException();
							} else {
								return true;
							}
						}
						else return false;
					}
				} else {
					// deeper levels are looked up in the op's sub-tree
					OpTree subOps = ((ExtentY) tree.ops.get(index)).subOps;
					// The sub-tree is queried with subIndex as its own index at level 0, so
					// sub-ops add exactly one extra level. For example, hasOpAt(t, 2, 3, ...)
					// checks op 3 inside op 2's sub-tree.
					return hasOpAt(subOps, subIndex, 0, args, 1276753982);
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "pq.bd(" + ')');
			}
		}
	}

	/**
	 * Returns false for an unrecognised opcode without reading anything from buf, leaving the
	 * opcode to the caller. Java evaluates arguments left to right, so each branch reads its
	 * fields in buffer order.
	 */
	public static boolean readOp(OpTree tree, PacketBuffer4 buf, int op, int first, int last, int subLabelOp, int rangeOp, int subRangeOp) {
		if (tree == null) {
			return tree.isPresent(op);
		}
		// The label range is checked first. For example, with first 30 and last 34, opcode 32
		// reads one C string into slot 2 (32 - 30).
		if (op >= first && op <= last) {
			int slot = op - first;
			String label = buf.readCStringRaw((byte) 0);
			if (!label.equalsIgnoreCase(HIDDEN_LABEL)) {
				tree.setLabel(slot, label, 1277533425);
			}
			return true;

		} else if (subLabelOp == op) {
			// Reads the parent op index byte, then the child index byte, then the label. The
			// parent slot must already hold an op.
			tree.setSubLabel(buf.readUnsignedByteRaw(1829044283), buf.readUnsignedByteRaw(1483202133), buf.readCStringRaw((byte) 0), (byte) 0);
			return true;
		} else if (op == rangeOp) {
			// Reads an op-id byte, two unsigned shorts, two big-endian ints and a label, and
			// appends one range to that op. Ranges added later are tried after earlier ones.
			addRangeTo(tree, buf.readUnsignedByteRaw(1435244056), buf.readUnsignedShortRaw(-284563019),
					buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -1235456509), PacketBuffer4.readIntBE(buf,
							-1744265799), buf.readCStringRaw((byte) 0), 1616665868);
			return true;
		} else if (subRangeOp == op) {
			// The byte selects the parent op. addRangeToSub then uses the first short as the op id
			// inside the parent's sub-tree, so that sub-op must already be labelled by a
			// subLabelOp entry.
			tree.addRangeToSub(buf.readUnsignedByteRaw(2111738659), buf.readUnsignedShortRaw(-284563019),
					buf.readUnsignedShortRaw(-284563019), buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -834265647), PacketBuffer4.readIntBE
					(buf, -494577634), buf.readCStringRaw((byte) 0), -1640066264);
			return true;
		} else {
			return false;
		}

	}


	/**
	 * Uses the same dispatch as readOp, but every branch except the rangeOp one throws unless
	 * depth exceeds MAX_DEPTH. Failures are wrapped with a tag.
	 */
	public static boolean readEntry(OpTree tree, PacketBuffer4 buf, int op, int first, int last, int subLabelOp,
									int rangeOp, int subRangeOp, byte depth) {
		if (tree == null) {
			return tree.readOpInstance(buf, op, op, op, op, op, op, depth);
		}


		try {
			if (op >= first) {
				// The depth test comes before the upper-bound test. Any op at or above first
				// therefore throws with a small depth, even when it would match a later opcode.
				if (depth <= MAX_DEPTH) {
					throw new IllegalStateException();
				}

				if (op <= last) {
					if (depth <= MAX_DEPTH) {
						throw new IllegalStateException();
					}

					int slot = op - first;
					String label = buf.readCStringRaw((byte) 0);
					if (!label.equalsIgnoreCase(HIDDEN_LABEL)) {
						if (depth <= MAX_DEPTH) {
							throw new IllegalStateException();
						}

						tree.setLabel(slot, label, 1384021788);
					}

					return true;
				}
			}

			// An op at or above first but past last reaches these checks, the same as in readOp.
			if (subLabelOp == op) {
				if (depth <= MAX_DEPTH) {
					throw new IllegalStateException();
				}

				tree.setSubLabel(buf.readUnsignedByteRaw(1304220508), buf.readUnsignedByteRaw(1651294857), buf.readCStringRaw(((byte) 0)), ((byte) 0));
				return true;
			} else if (op == rangeOp) {
				addRangeTo(tree, buf.readUnsignedByteRaw(1675746049), buf.readUnsignedShortRaw(-284563019), buf.readUnsignedShortRaw(-284563019),
						PacketBuffer4.readIntBE(buf, -1879596802), PacketBuffer4.readIntBE(buf, -1651210272), buf.readCStringRaw(((byte) 0)), -219163386);

				return true;
			} else if (subRangeOp == op) {
				if (depth <= MAX_DEPTH) {
					throw new IllegalStateException();
				}

				tree.addRangeToSub(buf.readUnsignedByteRaw(1359485253), buf.readUnsignedShortRaw(-284563019), buf.readUnsignedShortRaw(-284563019),
						buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -2043119858), PacketBuffer4.readIntBE(buf, -474847480), buf.readCStringRaw(((byte)0)), -1485539998);

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ah()");
		}
	}

	/**
	 * Returns true as soon as any slot has a non-null label. Ranges are ignored here, and an empty
	 * string counts as present, unlike in hasOpAt. The guard must be below the fixed threshold, or
	 * the scan throws at the first non-null slot.
	 */
	@Override
	public boolean isPresent(int guard) {
		try {
			for (int index = 0; index < this.ops.size(); ++index) {
				if (this.ops.get(index) != null) {
					if (guard >= -659955451) {
						throw new IllegalStateException();
					}

					if (((ExtentY) this.ops.get(index)).label != null) {
						if (guard >= -659955451) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ax()");
		}
	}

	/**
	 * Checks only plain labels, because no args are passed, so ranges never apply.
	 */
	@Override
	public boolean isSet(int index) {
		return hasOpAt(this, index, 0, null, 1471635453);
	}

	/**
	 * Returns the first matching range label if args are given, otherwise the plain label. An
	 * out-of-range index or a null slot gives null.
	 */
	@Override
	public String readStringArg(int index, int[] args) {
		if (index >= 0 && index < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(index);
			if (op == null) {
				return null;
			} else {
				if (args != null) {
					int rangeIndex = this.findMatchingRange(index, args, (byte)-80);
					if (rangeIndex >= 0) {
						return ((Slugifier) op.ranges.get(rangeIndex)).label;
					}
				}

				return op.label;
			}
		} else {
			return null;
		}
	}

	/**
	 * Stores label at index, growing the list as needed. A negative index stores nothing.
	 */
	void setLabel(int index, String label, int guard) {
		try {
			if (index >= 0) {
				// grow the list with empty slots up to the index
				int size;
				// For example, with 2 entries and index 4 the loop appends nulls at slots 2 to 4,
				// and then slot 4 is overwritten. If padding is needed and guard is at or below
				// the threshold, the method returns before any change.
				for (size = this.ops.size(); size <= index; ++size) {
					if (guard <= 350080173) {
						return;
					}

					this.ops.add(null);
				}

				// Installing a fresh ExtentY discards any ranges or sub-tree that an earlier entry
				// at this index held. A repeated label opcode for a slot therefore resets it.
				this.ops.set(index, new ExtentY(label));
				return;
			}

			if (guard <= 350080173) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ac()");
		}
	}

	/**
	 * Returns true when at least one slot has a non-null label, and false for an empty or all-null
	 * list.
	 */
	@Override
	public boolean isEnd() {
		for (int index = 0; index < this.ops.size(); ++index) {
			if (this.ops.get(index) != null && ((ExtentY) this.ops.get(index)).label != null) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isValid(int index) {
		return hasOpAt(this, index, 0, null, 1621909132);
	}

	/**
	 * This is the shared resolver behind hasOpAt, hasOpFor, hasSubOpFor and getLabelWithSlots. A
	 * negative id, an id past the end, or a null slot gives null, and depth 0 throws.
	 */
	@Override
	public String readStringWithArgs(int id, int[] args, byte depth) {
		if (id >= 0) {
			try {
				if (depth == 0) {
					throw new IllegalStateException();
				}

				if (id < ops.size()) {
					ExtentY op = (ExtentY) this.ops.get(id);
					if (op == null) {
						if (depth == 0) {
							throw new IllegalStateException();
						}

						return null;
					}


					// With null args range matching is skipped and the plain label is returned.
					if (args != null) {
						if (depth == 0) {
							throw new IllegalStateException();
						}

						int rangeIndex = this.findMatchingRange(id, args, (byte) 31);
						if (rangeIndex >= 0) {
							if (depth == 0) {
								throw new IllegalStateException();
							}

							return ((Slugifier) op.ranges.get(rangeIndex)).label;
						}
					}

					return op.label;

				}

				if (depth == 0) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "pq.ag()");
			}
		} else return null;


	}

	/**
	 * Performs the same dispatch and depth rules as readEntry. Parameters key and label act as the
	 * first and last label opcodes, and tc, ps and dc select the sub-label, range and sub-range
	 * branches. Fields are read with different PacketBuffer4 methods.
	 */
	boolean readOpInstance(PacketBuffer4 buf, int op,
						   int key, int label,
						   int tc, int ps,
						   int dc,
						   byte depth) {
		try {
			if (op >= key) {
				if (depth <= MAX_DEPTH) {
					throw new IllegalStateException();
				}

				if (op <= label) {
					if (depth <= MAX_DEPTH) {
						throw new IllegalStateException();
					}

					int slot = op - key;
					String val = buf.readCStringChecked((byte) 0);
					if (!val.equalsIgnoreCase(HIDDEN_LABEL)) {
						if (depth <= MAX_DEPTH) {
							throw new IllegalStateException();
						}

						this.setLabel(slot, val, 1384021788);
					}

					return true;
				}
			}

			if (tc == op) {
				if (depth <= MAX_DEPTH) {
					throw new IllegalStateException();
				}

				// The two arguments are read left to right as the parent index and then the child
				// index.
				this.setSubLabel(buf.readSmartUnsignedPeek2(1304220508), buf.readShortLEOffset(1651294857), buf.readCStringChecked(((byte) 0)), ((byte) 0));
				return true;
			} else if (op == ps) {
				addRangeTo(this, buf.readZigZagInt(1675746049), buf.readSmartSignedAlt(-284563019), buf.crc32TailAlt(-284563019), PacketBuffer4.readIntBE(buf, -1879596802), PacketBuffer4.readIntBE(buf, -1651210272), buf.readCStringRaw(((byte) 0)), -219163386);

				return true;
			} else if (dc == op) {
				if (depth <= MAX_DEPTH) {
					throw new IllegalStateException();
				}

				// The first value selects the parent op, and the second becomes the op id inside
				// its sub-tree.
				this.addRangeToSub(buf.readMediumMixed(1359485253), buf.crc32Tail(-284563019), buf.readShortLEUnsigned(-284563019), buf.readMediumMixed(-284563019), PacketBuffer4.readIntBE(buf, -2043119858), PacketBuffer4.readIntBE(buf, -474847480), buf.readCStringChecked(((byte) 0)), -1485539998);

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ah()");

		}
	}


	/**
	 * Checks the plain label only, because no args are passed, and wraps any failure with a tag.
	 */
	@Override
	public boolean matches(int index, int guard) {
		try {
			return hasOpAt(this, index, 0, (int[]) null, -1144235738);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ai()");
		}
	}

	@Override
	public boolean hasValue(int index) {
		return hasOpAt(this, index, 0, null, 1499384902);
	}

	/**
	 * Returns the op's sub-tree, or null when the index is out of range, the slot is empty, or no
	 * sub-label or sub-range has created the sub-tree yet.
	 */
	@Override
	public DataReader2 skipTo(int index) {
		if (index >= 0 && index < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(index);
			return op == null ? null : op.subOps;
		} else {
			return null;
		}
	}

	/**
	 * Gives the same result as skipTo, but guard must be positive or the call throws.
	 */
	@Override
	public DataReader2 withOffset(int index, byte guard) {
		if (index >= 0) {
			try {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				if (index < this.ops.size()) {
					ExtentY op = (ExtentY) this.ops.get(index);
					if (op == null) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						return null;
					}

					return op.subOps;
				}

				if (guard <= 0) {
					throw new IllegalStateException();
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "pq.al()");
			}
		}

		return null;
	}

	/**
	 * Returns the highest slot index, counting null slots. For example, slots 0 to 4 give 4 even
	 * if slot 3 is null, and an empty list gives -1.
	 */
	@Override
	public int readCount() {
		return this.ops.size() - 1;
	}

	@Override
	public boolean isEnabled(int index) {
		return hasOpAt(this, index, 0, (int[]) null, 281667567);
	}

	@Override
	public int readInt(byte guard) {
		try {
			return this.ops.size() - 1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ao()");
		}
	}

	/**
	 * Equals ops.size() - 1, the same value as readCount, size and position.
	 */
	@Override
	public int getNumOps() {
		return this.readInt((byte) 89);
	}

	/**
	 * Resolves the same way as readStringArg and formatString.
	 */
	@Override
	public String formatText(int index, int[] args) {
		if (index >= 0 && index < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(index);
			if (op == null) {
				return null;
			} else {
				if (args != null) {
					int rangeIndex = this.findMatchingRange(index, args, (byte) -81);
					if (rangeIndex >= 0) {
						return ((Slugifier) op.ranges.get(rangeIndex)).label;
					}
				}

				return op.label;
			}
		} else {
			return null;
		}
	}

	@Override
	public String formatString(int index, int[] args) {
		if (index >= 0 && index < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(index);
			if (op == null) {
				return null;
			} else {
				if (args != null) {
					int rangeIndex = this.findMatchingRange(index, args, (byte) -48);
					if (rangeIndex >= 0) {
						return ((Slugifier) op.ranges.get(rangeIndex)).label;
					}
				}

				return op.label;
			}
		} else {
			return null;
		}
	}

	@Override
	public DataReader2 select(int index) {
		if (index >= 0 && index < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(index);
			return op == null ? null : op.subOps;
		} else {
			return null;
		}
	}

	@Override
	@Nullable
	public String getOp(int index) {
		return this.getLabelWithSlots(index, BitTables.intSlots);
	}

	/**
	 * Has no bounds or null checks. An index past the end throws IndexOutOfBoundsException and a
	 * null slot throws NullPointerException, and both propagate unwrapped.
	 */
	@Override
	public OpTree getSubOps(int index) {
		return ((ExtentY) this.ops.get(index)).subOps;
	}

	/**
	 * Tests the same condition as isEnd and isEmpty: true once any slot carries a non-null label.
	 */
	@Override
	public boolean hasNext() {
		for (int index = 0; index < this.ops.size(); ++index) {
			if (this.ops.get(index) != null && ((ExtentY) this.ops.get(index)).label != null) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Creates the parent's sub-tree on first use, then appends the range to op dataA within it. If
	 * guard is at or above the threshold and no sub-tree exists, nothing is added.
	 */
	void addRangeToSub(int parentIndex, int dataA, int dataB, int lower,
					   int upper, int result, String label, int guard) {
		try {
			ExtentY parent = (ExtentY) this.ops.get(parentIndex);
			if (parent.subOps == null) {
				if (guard >= -1043591415) {
					return;
				}

				parent.subOps = newSubTree(this, 1758560606);
			}

			addRangeTo(parent.subOps, dataA, dataB, lower, upper, result, label, 1236142103);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.at()");
		}
	}

	/**
	 * Despite the name, returns true when a labelled op exists and false when none does.
	 */
	@Override
	public boolean isEmpty() {
		for (int index = 0; index < this.ops.size(); ++index) {
			if (this.ops.get(index) != null && ((ExtentY) this.ops.get(index)).label != null) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int size() {
		return this.ops.size() - 1;
	}

	@Override
	public boolean isAvailable(int index) {
		return hasOpAt(this, index, 0, null, 889956574);
	}

	@Override
	public int position() {
		return this.ops.size() - 1;
	}

	/**
	 * The parent slot must be non-null, or a NullPointerException is wrapped. The child label goes
	 * through setLabel on the sub-tree, so it pads and replaces the same way.
	 */
	void setSubLabel(int parentIndex, int childIndex, String label, byte guard) {
		try {
			ExtentY parent = (ExtentY) this.ops.get(parentIndex);
			if (parent.subOps == null) {
				parent.subOps = newSubTree(this, 1785066210);
			}

			parent.subOps.setLabel(childIndex, label, 517041302);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.az()");
		}
	}

	@Nullable
	public String getLabelWithSlots(int index, int[] slots) {
		return this.readStringWithArgs(index, slots, (byte) -19);
	}

	/**
	 * Overwrites three static fields on ScriptParams, so every reader of those fields sees the new
	 * values.
	 */
	static void setScriptParams(String name, String param1, String param2, int guard) {
		try {
			ScriptParams.labelA = name;
			ScriptParams.labelB = param1;
			ScriptParams.labelC = param2;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.az()");
		}
	}

	/**
	 * Ranges are appended in order, and lookups return the first match, so when bounds overlap the
	 * earliest range added wins. The op slot must already exist.
	 */
	void addRange(int opId, int dataA, int dataB, int startIndex, int endIndex, String label, int guard) {
		try {
			ExtentY op = (ExtentY) this.ops.get(opId);
			if (op.ranges == null) {
				if (guard <= -413220663) {
					throw new IllegalStateException();
				}

				op.ranges = new ArrayList();
			}

			op.ranges.add(new Slugifier(label, dataA, dataB, startIndex, endIndex));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ae()");
		}
	}

	/**
	 * Static form of addRange. A guard at or below the threshold throws when the op has no range
	 * list yet.
	 */
	public static void addRangeTo(OpTree tree, int opId, int dataA, int dataB, int startIndex, int endIndex, String label, int guard) {
		if (tree == null) {
			tree.addRange(opId, opId, opId, opId, opId, label, opId);
		}

		try {
			ExtentY op = (ExtentY) tree.ops.get(opId);
			if (op.ranges == null) {
				if (guard <= -413220663) {
					throw new IllegalStateException();
				}

				op.ranges = new ArrayList();
			}

			op.ranges.add(new Slugifier(label, dataA, dataB, startIndex, endIndex));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ae()");
		}
	}

	/**
	 * For each range, in order, a key is taken from scaled pointY. If the key is not 65535, the
	 * value comes from lookupValue(key, args). If it is 65535, the value is the args element at
	 * scaled pointX. The range matches when the value lies within its scaled pointZ and pointW
	 * bounds, inclusive. For example, bounds 10 to 20 match 15 but not 21, and -1 means no range
	 * matched.
	 */
	int findRangeIndex(int opId, int[] args) {
		if (args != null && opId < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(opId);
			if (op != null && op.ranges != null) {
				for (int rangeIndex = 0; rangeIndex < op.ranges.size(); ++rangeIndex) {
					Slugifier range = (Slugifier) op.ranges.get(rangeIndex);
					int key = range.pointY;
					int value;
					if (65535 != key * -1172258223) {
						value = this.lookupValue(key * -1172258223, args, -1101885249);
					} else {
						value = args[range.pointX * -129208807];
					}

					if (value >= range.pointZ * 1683972715 && value <= range.pointW * -351427241) {
						return rangeIndex;
					}
				}

				return -1;
			} else
				return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Gives the same result as findRangeIndex and differs only in the guard value passed to
	 * lookupValue.
	 */
	int findRangeIndexAlt(int opId, int[] args) {
		if (args != null && opId < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(opId);
			if (op != null && op.ranges != null) {
				for (int rangeIndex = 0; rangeIndex < op.ranges.size(); ++rangeIndex) {
					Slugifier range = (Slugifier) op.ranges.get(rangeIndex);
					int key = range.pointY;
					int value;
					if (65535 != key * -1172258223) {
						value = this.lookupValue(key * -1172258223, args, -826436510);
					} else {
						value = args[range.pointX * -129208807];
					}

					if (value >= range.pointZ * 1683972715 && value <= range.pointW * -351427241) {
						return rangeIndex;
					}
				}

				return -1;
			} else
				return -1;
		} else {
			return -1;
		}
	}


	/**
	 * Gives the same result as findRangeIndex and differs only in the guard value passed to
	 * lookupValue.
	 */
	int findRangeIndexBoxed(int index, int[] args) {
		if (args != null && index < this.ops.size()) {
			ExtentY op = (ExtentY) this.ops.get(index);
			if (op != null && op.ranges != null) {
				for (int rangeIndex = 0; rangeIndex < op.ranges.size(); ++rangeIndex) {
					Slugifier range = (Slugifier) op.ranges.get(rangeIndex);
					int key = range.pointY;
					int value;
					if (65535 != key * -1172258223) {
						value = this.lookupValue(key * -1172258223, args, -1582156014);
					} else {
						value = args[range.pointX * -129208807];
					}

					if (value >= range.pointZ * 1683972715 && value <= range.pointW * -351427241) {
						return rangeIndex;
					}
				}

				return -1;
			} else
				return -1;
		} else {
			return -1;
		}
	}

	// Returns the first range of the op whose looked-up value lies within its bounds, or -1.
	int findMatchingRange(int opId, int[] args, byte guard) {
		// Null args, an opId past the end, a null slot or no ranges all give -1. A negative opId
		// makes ops.get throw, so callers check it first, and guard 3 throws.
		if (args != null) {
			try {
				if (guard == 3) {
					throw new IllegalStateException();
				}

				if (opId < this.ops.size()) {
					ExtentY op = (ExtentY) this.ops.get(opId);
					if (op != null) {
						if (guard == 3) {
							throw new IllegalStateException();
						}

						if (op.ranges != null) {
							if (guard == 3) {
								throw new IllegalStateException();
							}

							for (int rangeIndex = 0; rangeIndex < op.ranges.size(); ++rangeIndex) {
								if (guard == 3) {
									throw new IllegalStateException();
								}

								Slugifier range = (Slugifier) op.ranges.get(rangeIndex);
								int key = range.pointY;
								int value;
								if (65535 != key * -1172258223) {
									if (guard == 3) {
										throw new IllegalStateException();
									}

									value = this.lookupValue(key * -1172258223, args, -374359138);
								} else {
									value = args[range.pointX * -129208807];
								}

								if (value >= range.pointZ * 1683972715) {
									if (guard == 3) {
										throw new IllegalStateException();
									}

									if (value <= range.pointW * -351427241) {
										if (guard == 3) {
											throw new IllegalStateException();
										}

										return rangeIndex;
									}
								}
							}
						}
					}

					return -1;
				}

				if (guard == 3) {
					throw new IllegalStateException();
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "pq.bw()");
			}
		}

		return -1;
	}

	/**
	 * Returns a map holding all count entries. When oldMap is given, entries are added to it and
	 * it is returned, so existing keys may be overwritten. Otherwise a new table is sized from
	 * nextPowerOfTwo(count).
	 */
	static final NodeHashTable readParamMap(PacketBuffer4 buf, NodeHashTable oldMap, int guard) {
		NodeHashTable result;
		try {
			int count = buf.readUnsignedByteRaw(1420084408);
			result = oldMap;
			if (oldMap == null) {
				if (guard == 945719423) {
					throw new IllegalStateException();
				}

				int capacity = Priority2.nextPowerOfTwo(count, -2083543473);
				result = new NodeHashTable(capacity);
			}

			// each entry holds a type tag, a key and a value of that type
			for (int entry = 0; entry < count; ++entry) {
				if (guard == 945719423) {
					throw new IllegalStateException();
				}

				int type = buf.readUnsignedByteRaw(1997819987);
				int key = PacketBuffer4.readMediumLEStatic(buf, -1881329049);
				LinkedNode3 value;
				// Type 1 holds a string and type 2 a long. Any other tag, including 0, is read as
				// a big-endian int.
				if (type == 1) {
					if (guard == 945719423) {
						throw new IllegalStateException();
					}

					value = new ObjectWrapper(buf.readCStringRaw((byte) 0));
				} else if (2 == type) {
					if (guard == 945719423) {
						throw new IllegalStateException();
					}

					value = new KeyedNode(PacketBuffer4.readLongUnsigned(buf, -656711649));
				} else {
					value = new IntValue(PacketBuffer4.readIntBE(buf, -745520635));
				}

				result.put(value, key);
			}

			return result;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.ax()");
		}
	}

	/**
	 * Empties the list. Guard is not used.
	 */
	void clearList(int guard) {
		try {
			this.ops.clear();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.bf()");
		}
	}

	void clearOpsList() {
		this.ops.clear();
	}

	void setSubLabelDirect(int parentIndex, int childIndex, String label) {
		ExtentY parent = (ExtentY) this.ops.get(parentIndex);
		if (parent.subOps == null) {
			parent.subOps = newSubTree(this, 2109220038);
		}

		parent.subOps.setLabel(childIndex, label, 1786045026);
	}

	/**
	 * Returns a new empty tree, and any failure is wrapped with a tag.
	 */
	OpTree newTree(int guard) {
		try {
			return new OpTree();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.bj()");
		}
	}

	/**
	 * Instance form of hasOpAt without guard checks: childIndex 0 tests this op's resolved label,
	 * and a positive childIndex recurses into its sub-tree.
	 */
	boolean hasSubOpFor(int opId, int childIndex, int[] args) {
		if (opId >= 0 && this.ops.size() > opId && this.ops.get(opId) != null) {
			if (childIndex >= 0) {
				if (childIndex == 0) {
					String label = this.readStringWithArgs(opId, args, (byte)59);
					return label != null && !label.isEmpty();
				} else {
					OpTree subOps = ((ExtentY) this.ops.get(opId)).subOps;
					return hasOpAt(subOps, childIndex, 0, args, -1703753753);
				}
			} else
				return false;
		} else {
			return false;
		}
	}

	/**
	 * Instance form of hasOpAt with the same rules. It falls through to false for a negative
	 * subIndex, an out-of-range index or a null slot.
	 */
	boolean hasOpFor(int index, int subIndex, int[] args, int guard) {
		if (index >= 0) {
			try {
				if (guard == 1587587744) {
					throw new IllegalStateException();
				}

				if (this.ops.size() > index && this.ops.get(index) != null) {
					if (guard == 1587587744) {
						throw new IllegalStateException();
					}

					if (subIndex >= 0) {
						if (subIndex == 0) {
							if (guard == 1587587744) {
								throw new IllegalStateException();
							}

							String label = this.readStringWithArgs(index, args, (byte) -28);
							if (label != null && !label.isEmpty()) {
								if (guard == 1587587744) {
									throw new IllegalStateException();
								}

								return true;
							}

							return false;
						}

						return hasOpAt(((ExtentY) this.ops.get(index)).subOps, subIndex, 0, args, 1276753982);
					}

					if (guard == 1587587744) {
						throw new IllegalStateException();
					}
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "pq.bd()");
			}
		}

		return false;
	}

	void clearAllOps() {
		this.ops.clear();
	}

	OpTree newTreeInstance() {
		return new OpTree();
	}

	/**
	 * Returns an empty tree; nothing from this one is copied.
	 */
	OpTree newTreeCopy() {
		return new OpTree();
	}

	/**
	 * The same computation as lookupValue, without exception wrapping. slots must be long enough
	 * for the definition's scaled varIndex, or an ArrayIndexOutOfBoundsException propagates.
	 */
	int lookupSlotA(int id, int[] slots) {
		TextFormatter2 formatter = ResourceLoader.getDefinition(id, (byte)-40);
		return formatter.apply(slots[formatter.varIndex * 2117948257], 1672535593);
	}

	int lookupSlotB(int id, int[] slots) {
		TextFormatter2 formatter = ResourceLoader.getDefinition(id, (byte) 76);
		return formatter.apply(slots[formatter.varIndex * 2117948257], 1446833261);
	}

	int lookupSlotC(int id, int[] slots) {
		TextFormatter2 formatter = ResourceLoader.getDefinition(id, (byte)-43);
		return formatter.apply(slots[formatter.varIndex * 2117948257], 1141017748);
	}

	/**
	 * Same as setSubLabel but unwrapped: the sub-tree is created lazily and the child label is
	 * padded into place.
	 */
	void setSubLabelAlt(int parentIndex, int childIndex, String label) {
		ExtentY parent = (ExtentY) this.ops.get(parentIndex);
		if (parent.subOps == null) {
			parent.subOps = newSubTree(this, 1807063069);
		}

		parent.subOps.setLabel(childIndex, label, 1520819529);
	}

	/**
	 * Unguarded, unwrapped addRange: creates the range list on first use and appends one range.
	 */
	void addRangeDirect(int opId, int dataA, int dataB, int startIndex, int endIndex, String label) {
		ExtentY op = (ExtentY) this.ops.get(opId);
		if (op.ranges == null) {
			op.ranges = new ArrayList();
		}

		op.ranges.add(new Slugifier(label, dataA, dataB, startIndex, endIndex));
	}

	void addRangeCopy(int opId, int dataA, int dataB, int startIndex, int endIndex, String label) {
		ExtentY op = (ExtentY) this.ops.get(opId);
		if (op.ranges == null) {
			op.ranges = new ArrayList();
		}

		op.ranges.add(new Slugifier(label, dataA, dataB, startIndex, endIndex));
	}

	void addRangeBasic(int opId, int dataA, int dataB, int startIndex, int endIndex, String label) {
		ExtentY op = (ExtentY) this.ops.get(opId);
		if (op.ranges == null) {
			op.ranges = new ArrayList();
		}

		op.ranges.add(new Slugifier(label, dataA, dataB, startIndex, endIndex));
	}

	/**
	 * setLabel without the guard: pads with nulls up to index, then replaces the slot. A negative
	 * index is ignored.
	 */
	void setLabelAt(int index, String label) {
		if (index >= 0) {
			int size;
			for (size = this.ops.size(); size <= index; ++size) {
				this.ops.add(null);
			}

			this.ops.set(index, new ExtentY(label));
		}
	}

	void setLabelAtAlt(int index, String label) {
		if (index >= 0) {
			int size;
			for (size = this.ops.size(); size <= index; ++size) {
				this.ops.add(null);
			}

			this.ops.set(index, new ExtentY(label));
		}
	}

	OpTree createEmptyTree() {
		return new OpTree();
	}

	/**
	 * Same as addRangeToSub with no guard, so the sub-tree is always created when missing.
	 */
	void addSubRange(int opId, int dataA, int dataB, int lower, int upper, int result, String label) {
		ExtentY op = (ExtentY) this.ops.get(opId);
		if (op.subOps == null) {
			op.subOps = newSubTree(this, 988384205);
		}

		addRangeTo(op.subOps, dataA, dataB, lower, upper, result, label, 1263960616);
	}

	/**
	 * Applies the definition for id to the args element at its scaled varIndex. This supplies the
	 * value compared against each range's bounds.
	 */
	int lookupValue(int id, int[] slots, int guard) {
		try {
			TextFormatter2 formatter = ResourceLoader.getDefinition(id, (byte) -7);
			return formatter.apply(slots[formatter.varIndex * 2117948257], 1807793663);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pq.bl()");
		}
	}

	/**
	 * Instance form of readOp with identical branch order and field layout. It returns false
	 * without reading when the opcode is unrecognised.
	 */
	boolean decodeOp(PacketBuffer4 buf, int op, int first, int last, int subLabelOp, int rangeOp, int subRangeOp) {
		if (op >= first && op <= last) {
			int slot = op - first;
			String label = buf.readCStringRaw((byte) 0);
			if (!label.equalsIgnoreCase(HIDDEN_LABEL)) {
				this.setLabel(slot, label, 1397900029);
			}
			return true;
		} else if (subLabelOp == op) {
			this.setSubLabel(buf.readUnsignedByteRaw(1632114965), buf.readUnsignedByteRaw(1643411679), buf.readCStringRaw((byte) 0), (byte) 0);
			return true;
		} else if (op == rangeOp) {
			addRangeTo(this, buf.readUnsignedByteRaw(1596157596), buf.readUnsignedShortRaw(-284563019),
					buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -406717724),
					PacketBuffer4.readIntBE(buf, -1753947001), buf.readCStringRaw((byte) 0), 1512097052);
			return true;
		} else if (subRangeOp == op) {
			this.addRangeToSub(buf.readUnsignedByteRaw(1906174950), buf.readUnsignedShortRaw(-284563019),
					buf.readUnsignedShortRaw(-284563019), buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -664395856),
					PacketBuffer4.readIntBE(buf, -902627191), buf.readCStringRaw((byte) 0), -2144925101);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Behaves identically to decodeOp; only the guard values it passes differ.
	 */
	boolean decodeOpAlt(PacketBuffer4 buf, int op, int first, int last, int subLabelOp, int rangeOp, int subRangeOp) {
		if (op >= first && op <= last) {
			int slot = op - first;
			String label = buf.readCStringRaw((byte) 0);
			if (!label.equalsIgnoreCase(HIDDEN_LABEL)) {
				this.setLabel(slot, label, 1524776312);
			}
			return true;
		} else if (subLabelOp == op) {
			this.setSubLabel(buf.readUnsignedByteRaw(1778710921), buf.readUnsignedByteRaw(1526854638), buf.readCStringRaw((byte) 0), (byte) 0);
			return true;
		} else if (op == rangeOp) {
			addRangeTo(this, buf.readUnsignedByteRaw(1763150476), buf.readUnsignedShortRaw(-284563019),
					buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -1112249333),
					PacketBuffer4.readIntBE(buf, -872486839), buf.readCStringRaw((byte) 0), 1134611940);
			return true;
		} else if (subRangeOp == op) {
			this.addRangeToSub(buf.readUnsignedByteRaw(1636259343), buf.readUnsignedShortRaw(-284563019),
					buf.readUnsignedShortRaw(-284563019), buf.readUnsignedShortRaw(-284563019), PacketBuffer4.readIntBE(buf, -1693772249),
					PacketBuffer4.readIntBE(buf, -273651649), buf.readCStringRaw((byte) 0), -1478374267);
			return true;
		} else {
			return false;
		}
	}

}
