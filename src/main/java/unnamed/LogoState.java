/*
 * Builds color and image markup strings and runs a set of script opcodes that create, copy, clear
 * and walk the child nodes of ByteStream entries looked up in ConfigEntry.sharedRegistry. The
 * opcode handler reads its arguments from ScriptStack.intStack, writes results back to the int or
 * string stack, and either mutates a parent's children array or moves one of two current-node
 * slots through Constants2.assignWidget. One group of opcodes fills ScriptStack.widgetCursor with
 * a traversal, and the next group reads that cursor, so their effects carry over from call to
 * call. The remaining static helpers choose a frame width, reset item state before repainting,
 * grow the parallel arrays of an ArrayUtil, and compute a box edge.
 */
package unnamed;

/**
 * Holds only static members: the markup and punctuation strings are shared constants, and every
 * method is called through the class.
 */
public class LogoState {
	public static String closeColorTag = "</col>";
	public static String SPACE_PAREN_OPEN = " (";
	static String pipeSeparator = "|";
	static String openParen = "(";
	public static String closeParen = ")";
	static final int LOGO_CODE = 5063219;
	public static String comma = ",";
	public static String LINE_BREAK_TAG = "<br>";
	static String ARROW_TEXT = "->";
	static String trueLiteral = "true";
	static CacheEntry2 cachedState;

	/**
	 * Any attempt to instantiate the class ends in an Error, so the class can only be used through
	 * its static members.
	 */
	LogoState() throws Throwable {
		throw new Error();
	}

	/**
	 * Formats the color in lowercase hex with no padding, because Integer.toHexString drops
	 * leading zeros. For example, 0xff0000 gives "<col=ff0000>" and 0x00ff00 gives "<col=ff00>". A
	 * negative value such as -1 gives "<col=ffffffff>". closeColorTag ends the colored span.
	 */
	public static String colorTag(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Inserts the id as a decimal number, so 7 gives "<img=7>" and -3 gives "<img=-3>".
	 */
	static String imageTag(int imageId) {
		return "<img=" + imageId + ">";
	}

	/**
	 * Produces the same string as colorTag for every input, using the same unpadded hex
	 * formatting.
	 */
	public static String colorTagOpen(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	// Runs a widget script opcode; returns 2 when the opcode is not handled here.
	static int executeScriptOp(int opcode, ClientScript script, boolean primary,
			int x) {
		// The primary flag picks which of two current-widget slots an opcode reads and replaces:
		// ScriptFactory.defaultModel when true, ConstantStates.states otherwise. Each handled
		// opcode returns 1. An x at or below -52665203 makes the guarded branches throw
		// IllegalStateException. That exception, like every other RuntimeException here, leaves
		// through MapRegion3.wrapException tagged "ck.am()".
		int flag = 0;

		try {
			// Opcode 100 creates a new empty child under a parent entry. The parent id, child
			// type, slot and a flag are read from four consecutive int-stack positions starting at
			// the adjusted pointer.
			if (opcode == 100) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -210660812;
				int parentId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int childType = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				int childSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
				// A nonzero fourth argument sets the flag that is passed on to
				// Constants4.applyEntry.
				if (ScriptStack.intStack[ScriptStack.intSp * 1802108485
						+ 3] != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					flag = 1;
				}

				// A negative slot is rejected here, before it can be used as an index into
				// parent.children.
				if (childSlot < 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				ByteStream parent = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry,
						parentId, -103317627);
				// Only a parent whose type field, scaled as everywhere in this method, is zero may
				// receive children. Any other parent makes the opcode fail.
				if (parent.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				// applyEntry receives the parent, the slot, the flag and the script before the new
				// node exists, and before anything is stored in parent.children.
				Constants4.applyEntry(parent, childSlot, 0 != flag, script, (byte) 62);
				ByteStream child = new ByteStream();
				child.type = -1391195237 * childType;
				// The child takes the parent's rawGroupId unchanged, and its parentId is stored as
				// that same raw value scaled. Both fields therefore describe the same group.
				child.parentId = (child.rawGroupId = parent.rawGroupId)
						* -149585513;
				child.childIndex = 101138475 * childSlot;
				// New nodes start marked dirty, and type 12 nodes get extra initialization through
				// FieldType2.setupStream.
				child.dirty = true;
				if (childType == 12) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					FieldType2.setupStream(child, 789477375);
				}

				// Whatever was already in this slot is overwritten, not kept or moved.
				parent.children[childSlot] = child;
				// The new child becomes the current node in the slot chosen by the primary flag,
				// so later opcodes act on it.
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptFactory.defaultModel = child;
				} else {
					ConstantStates.states = child;
				}

				return 1;
			}

			// Opcode 101 looks up the registry entry named by the current node's id field and
			// passes the current node and that entry to AngleTable.clearChildren. A null current
			// node fails with a NullPointerException, which the catch wraps.
			if (101 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.id * 1907556135,
						731507909);
				AngleTable.clearChildren(current, parent, (byte) -88);
				return 1;
			}

			// Opcode 102 reads one parent id and drops that parent's whole children array. Opcodes
			// 208 and 218 to 221 then see null children and push 0 or leave the search empty.
			if (opcode == 102) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -52665203;
				int parentId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, parentId, 464533201);
				parent.children = null;
				return 1;
			}

			// The value -1 stays in uid unless opcode 105 or 209 replaces it. Opcode 209 pushes it
			// as the result when there is no current node.
			int uid = -1;
			// Opcode 105 duplicates the child at sourceSlot into targetSlot under the same parent.
			// Three arguments are read: parent id, source slot and target slot.
			if (opcode == 105) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -157995609;
				int parentId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int sourceSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				int targetSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, parentId, 894511504);
				ByteStream source = ResourceCache.getEntryStatic(
						ConfigEntry.sharedRegistry, parentId, sourceSlot, -344222006);
				// The checks run in a fixed order: parent present, source slot not negative,
				// source present, source type not zero. The source lookup itself happens before
				// the slot check.
				if (parent == null) {
					throw new RuntimeException("");
				}

				if (sourceSlot < 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				if (source == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				// A source whose type is zero is refused, so only nodes with a nonzero type can be
				// copied.
				if (source.type * 31744659 == 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				Constants4.applyEntry(parent, targetSlot, true, script, (byte) 30);
				uid = source.uid;
				// When the source carries a uid other than -1, the sibling at that uid under the
				// same parent is queued with RequestBuilder for the target slot, before the copy
				// is stored.
				if (uid * -2060351355 != -1) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					RequestBuilder
							.queueRequest(
									ResourceCache.getEntryStatic(
											ConfigEntry.sharedRegistry,
											parentId, uid * -2060351355,
											-1266942546), targetSlot,
									(short) 20554);
				}

				// The copy is built from the source, and then only childIndex is set to the target
				// slot. Type 12 copies also go through setupStream.
				ByteStream copy = new ByteStream(source);
				copy.childIndex = 101138475 * targetSlot;
				if (source.type * 31744659 == 12) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					FieldType2.setupStream(copy, 1452926979);
				}

				parent.children[targetSlot] = copy;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptFactory.defaultModel = copy;
				} else {
					ConstantStates.states = copy;
				}

				return 1;
			}

			// Opcode 106 adds a new child to the parent of the current node, found through the
			// current node's groupId. The child type and slot are read from the stack. The current
			// node and its parent must both have type zero.
			if (106 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -105330406;
				int childType = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int childSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						1485003604);
				if (current.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				if (parent.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				Constants4.applyEntry(parent, childSlot, true, script, (byte) 6);
				// The current node is queued with the target slot before the new child is built.
				RequestBuilder.queueRequest(current, childSlot, (short) 21490);
				ByteStream child = new ByteStream();
				child.type = -1391195237 * childType;
				child.parentId = (child.rawGroupId = parent.rawGroupId)
						* -149585513;
				// The current node's slot value is recorded in the new child's uid field. The uid
				// comparisons in the navigation opcodes below read this field.
				child.uid = current.slot * -459760281;
				child.childIndex = 101138475 * childSlot;
				child.dirty = true;
				if (12 == childType) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					FieldType2.setupStream(child, 1171633382);
				}

				parent.children[childSlot] = child;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptFactory.defaultModel = child;
				} else {
					ConstantStates.states = child;
				}

				return 1;
			}

			// Opcode 107 works like 106, except that it starts from the node the current node
			// points to through its groupId and uid ("layer"). The new child is placed under
			// layer's group, and layer is queued with the slot.
			if (opcode == 107) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -105330406;
				int childType = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int childSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				ByteStream layer = ResourceCache.getEntryStatic(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						current.uid * -2060351355, -1279384237);
				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, layer.groupId * 61604081,
						897909908);
				// Layer must have type zero; this check has no guard on x.
				if (layer.type * 31744659 != 0) {
					throw new RuntimeException("");
				}

				if (parent.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				Constants4.applyEntry(parent, childSlot, true, script, (byte) 25);
				RequestBuilder.queueRequest(layer, childSlot, (short) 24432);
				ByteStream child = new ByteStream();
				child.type = -1391195237 * childType;
				child.parentId = (child.rawGroupId = parent.rawGroupId)
						* -149585513;
				child.uid = layer.slot * -459760281;
				child.childIndex = 101138475 * childSlot;
				child.dirty = true;
				if (childType == 12) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					FieldType2.setupStream(child, 359696466);
				}

				parent.children[childSlot] = child;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptFactory.defaultModel = child;
				} else {
					ConstantStates.states = child;
				}

				return 1;
			}

			// Opcode 200 reads a parent id and a slot. A slot of -1 gives a null target, which
			// clears the current node instead of looking up a child.
			if (opcode == 200) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -105330406;
				int parentId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				int childSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
				ByteStream target = -1 != childSlot ? ResourceCache
						.getEntryStatic(ConfigEntry.sharedRegistry, parentId,
								childSlot, 2074763048) : null;
				Constants2.assignWidget(target, primary, 537963732);
				return 1;
			}

			// Opcode 201 makes the parent entry itself the current node.
			if (201 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -52665203;
				int parentId = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				ByteStream target = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, parentId, 1554586833);
				Constants2.assignWidget(target, primary, 537963732);
				return 1;
			}

			// Opcode 204 moves to the entry addressed by the current node's groupId and uid. When
			// there is no current node, it assigns null.
			if (204 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				ByteStream target;
				if (current != null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					target = ResourceCache
							.getEntryStatic(ConfigEntry.sharedRegistry,
									current.groupId * 61604081, current.uid
											* -2060351355, -701946578);
				} else {
					target = null;
				}

				Constants2.assignWidget(target, primary, 537963732);
				return 1;
			}

			// Opcode 205 moves from the current node to its group parent, or assigns null when
			// there is no current node.
			if (opcode == 205) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				ByteStream target;
				if (current != null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					target = ResourceCache.getEntryChecked(
							ConfigEntry.sharedRegistry, current.groupId
									* 61604081, -361069662);
				} else {
					target = null;
				}

				Constants2.assignWidget(target, primary, 537963732);
				return 1;
			}

			// Opcode 206 moves to the next sibling that shares the current node's uid. Instead of
			// moving, it writes 0 to the int stack when there is no current node or when the
			// current node is not a child (childIndex -1).
			if (206 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				if (current.childIndex * 2057272963 == -1) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						875410281);
				ByteStream found = null;

				// The scan starts just after the current node's own index, and the first match
				// wins. With childIndex 3 and six children, only indices 4 and 5 are checked.
				for (int index = 1 + current.childIndex * 2057272963; index < parent.children.length; ++index) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ByteStream sibling = parent.children[index];
					if (sibling == null) {
						if (x <= -52665203) {
							throw new IllegalStateException();
						}
					} else if (sibling.uid * -2060351355 == current.uid
							* -2060351355) {
						if (x <= -52665203) {
							throw new IllegalStateException();
						}

						found = sibling;
						break;
					}
				}

				// When no sibling matches, found is null and the current node slot is cleared.
				Constants2.assignWidget(found, primary, 537963732);
				return 1;
			}

			// Opcode 207 mirrors 206 but scans backward. With childIndex 3, it checks indices 2, 1
			// and 0, in that order.
			if (opcode == 207) {
				ByteStream current;
				if (primary) {
					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				if (-1 == current.childIndex * 2057272963) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						1354644922);
				ByteStream found = null;

				for (int index = current.childIndex * 2057272963 - 1; index >= 0; --index) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ByteStream sibling = parent.children[index];
					if (sibling == null) {
						if (x <= -52665203) {
							throw new IllegalStateException();
						}
					} else if (current.uid * -2060351355 == sibling.uid
							* -2060351355) {
						found = sibling;
						break;
					}
				}

				Constants2.assignWidget(found, primary, 537963732);
				return 1;
			}

			// Opcode 208 counts the parent's children whose uid equals the current node's
			// childIndex and writes the count to the int stack. It writes 0 when there is no
			// current node, when the current node's type is not zero, or when the parent has no
			// children array.
			if (208 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				if (current.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						581241362);
				if (parent.children == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				int count = 0;

				for (int index = 0; index < parent.children.length; ++index) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ByteStream sibling = parent.children[index];
					if (sibling != null
							&& sibling.uid * -2060351355 == current.childIndex
									* 2057272963) {
						if (x <= -52665203) {
							throw new IllegalStateException();
						}

						++count;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = count;
				return 1;
			}

			// Opcode 209 writes the current node's uid to the int stack, or -1 when there is no
			// current node. The stack position is computed before the null check, so one value is
			// written on every path.
			if (209 == opcode) {
				ByteStream current;
				if (primary) {
					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				int[] stack = ScriptStack.intStack;
				int stackIndex = (ScriptStack.intSp -= 52665203)
						* 1802108485 - 1;
				if (current != null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					uid = current.uid * -2060351355;
				}

				stack[stackIndex] = uid;
				return 1;
			}

			// Opcode 210 finds the first child of a parent whose key values match one or two
			// expected values. Stack reads happen in this order: first value id, second value id,
			// first param, second param, parent id. A negative param skips the test that uses it.
			if (opcode == 210) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				int firstValueId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				int secondValueId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				Object firstValue = AdaptiveRateLimiter.loadEntry(firstValueId,
						180963539);
				int firstParam = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				Object secondValue = AdaptiveRateLimiter.loadEntry(secondValueId,
						-633435443);
				int secondParam = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				// The second default is loaded whatever the sign of secondParam. The first default
				// is loaded only for a non-negative firstParam, and is null otherwise.
				Object secondDefault = WorldMapRegionData.loadSprite(secondParam, -65751052)
						.getValueChecked((short) 19649);
				Object firstDefault;
				if (firstParam >= 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					firstDefault = WorldMapRegionData.loadSprite(firstParam, 2103505171)
							.getValueChecked((short) 19598);
				} else {
					firstDefault = null;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry,
						ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
								* 1802108485], 948758111);
				ByteStream found = null;
				// A missing parent or a null children array leaves found null, which clears the
				// current node.
				if (parent != null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					if (parent.children != null) {
						for (int index = 0; index < parent.children.length; ++index) {
							if (x <= -52665203) {
								throw new IllegalStateException();
							}

							ByteStream child = parent.children[index];
							if (child != null) {
								if (secondParam >= 0) {
									if (x <= -52665203) {
										throw new IllegalStateException();
									}

									// Each test resolves the child's value for the param, falling
									// back to the default, and compares it with equals. A mismatch
									// moves on to the next child.
									if (!ByteStream.resolveKey(child, secondParam, secondDefault,
											(byte) 0).equals(secondValue)) {
										if (x <= -52665203) {
											throw new IllegalStateException();
										}
										continue;
									}
								}

								if (firstParam >= 0) {
									if (x <= -52665203) {
										throw new IllegalStateException();
									}

									if (!ByteStream.resolveKey(child, firstParam, firstDefault,
											(byte) 0).equals(firstValue)) {
										if (x <= -52665203) {
											throw new IllegalStateException();
										}
										continue;
									}
								}

								found = child;
								break;
							}

							if (x <= -52665203) {
								throw new IllegalStateException();
							}
						}
					}
				}

				Constants2.assignWidget(found, primary, 537963732);
				return 1;
			}

			// Opcode 211 reads a traversal mode, a root id and a start slot from three consecutive
			// stack positions. It starts a traversal in ScriptStack.widgetCursor and writes the
			// cursor's size to the int stack.
			if (211 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intSp -= -157995609;
				int traversalMode = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				ByteStream root = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry,
						ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1],
						-43236281);
				int startSlot = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
				WidgetTreeCursor.initTraversal(ScriptStack.widgetCursor,
						traversalMode, root, startSlot, (byte) -76);
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = ScriptStack.widgetCursor
						.getSize((byte) 0);
				return 1;
			}

			// Opcode 212 starts the same kind of traversal from the current node. A node that is
			// not a child (childIndex -1) is the root itself, with start -1. Otherwise the root is
			// its parent and the start is its own index. A null current node throws a
			// NullPointerException, which the catch wraps.
			if (opcode == 212) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				int traversalMode = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (-1 == current.childIndex * 2057272963) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					WidgetTreeCursor.initTraversal(ScriptStack.widgetCursor,
							traversalMode, current, -1, (byte) -97);
				} else {
					WidgetTreeCursor.initTraversal(
							ScriptStack.widgetCursor,
							traversalMode,
							ResourceCache.getEntryChecked(
									ConfigEntry.sharedRegistry,
									current.groupId * 61604081, 1591247848),
							current.childIndex * 2057272963, (byte) -90);
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = ScriptStack.widgetCursor
						.getSize((byte) 0);
				return 1;
			}

			// Opcode 213 takes the next node from the cursor that 211 or 212 filled, and makes it
			// the current node.
			if (213 == opcode) {
				ByteStream next = ScriptStack.widgetCursor
						.nextNodeChecked(-2144626266);
				Constants2.assignWidget(next, primary, 537963732);
				return 1;
			}

			// Opcode 214 writes the cursor's popIndexChecked result to the int stack.
			if (214 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = ScriptStack.widgetCursor
						.popIndexChecked(-1765966619);
				return 1;
			}

			// Opcode 215 copies the cursor's stack, wraps it with ChatLineStore.wrapIntArray, and
			// writes the result to the string stack, not the int stack.
			if (opcode == 215) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903)
						* 1120609249 - 1] = ChatLineStore.wrapIntArray(
						ScriptStack.widgetCursor.copyStack(1252855489),
						1191294102);
				return 1;
			}

			// Opcode 216 filters the cursor by a param and value, using the param's default from
			// loadSprite, and then writes the remaining size to the int stack.
			if (opcode == 216) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				Object value = AdaptiveRateLimiter
						.loadEntry(
								ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
										* 1802108485], 720293516);
				int paramId = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				Object defaultValue = WorldMapRegionData.loadSprite(paramId,
						-417693870).getValueChecked((short) 9009);
				WidgetTreeCursor.filterStack(ScriptStack.widgetCursor,
						paramId, value, defaultValue, 345599001);
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = ScriptStack.widgetCursor
						.getSize((byte) 0);
				return 1;
			}

			// Opcode 217 reads an index and requires a current node and a parent that both have
			// type zero. It then moves to the node that SceneBuilder.findNthChild picks from that
			// index, the parent and the current node.
			if (opcode == 217) {
				int childIndex = ScriptStack.intStack[(ScriptStack.intSp -= -52665203)
						* 1802108485];
				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				if (current.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						1420214948);
				if (parent.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				ByteStream target = SceneBuilder.findNthChild(childIndex, parent,
						current, -1020374402);
				Constants2.assignWidget(target, primary, 537963732);
				return 1;
			}

			// Opcode 218 moves to the first child, scanning from index 0, whose uid equals the
			// current node's uid. If the current node is missing, or its parent or the parent's
			// children are null, it writes 0 to the int stack instead.
			if (opcode == 218) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						1760012793);
				if (parent != null) {
					if (parent.children != null) {
						ByteStream found = null;

						for (int index = 0; index < parent.children.length; ++index) {
							if (x <= -52665203) {
								throw new IllegalStateException();
							}

							ByteStream sibling = parent.children[index];
							if (sibling == null) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}
							} else if (current.uid * -2060351355 == sibling.uid
									* -2060351355) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}

								found = sibling;
								break;
							}
						}

						Constants2.assignWidget(found, primary, 537963732);
						return 1;
					}

					if (x <= -52665203) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = 0;
				return 1;
			}

			// Opcode 219 is the backward form of 218: it scans from the last index down and keeps
			// the last child in array order whose uid matches.
			if (opcode == 219) {
				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						-36486815);
				if (parent != null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					if (parent.children != null) {
						ByteStream found = null;

						for (int index = parent.children.length - 1; index >= 0; --index) {
							ByteStream sibling = parent.children[index];
							if (sibling == null) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}
							} else if (current.uid * -2060351355 == sibling.uid
									* -2060351355) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}

								found = sibling;
								break;
							}
						}

						Constants2.assignWidget(found, primary, 537963732);
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = 0;
				return 1;
			}

			// Opcode 220 moves to the first child whose uid equals the current node's childIndex,
			// the same relation that 208 counts. It writes 0 when there is no current node, when
			// the current node's type is not zero, or when the parent has no children.
			if (opcode == 220) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				if (current.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						768603619);
				if (parent != null) {
					if (parent.children != null) {
						ByteStream found = null;

						for (int index = 0; index < parent.children.length; ++index) {
							ByteStream sibling = parent.children[index];
							if (sibling == null) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}
							} else if (sibling.uid * -2060351355 == current.childIndex
									* 2057272963) {
								found = sibling;
								break;
							}
						}

						Constants2.assignWidget(found, primary, 537963732);
						return 1;
					}

					if (x <= -52665203) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = 0;
				return 1;
			}

			// Opcode 221 is the backward form of 220, returning the highest-index child whose uid
			// equals the current node's childIndex.
			if (221 == opcode) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				if (current.type * 31744659 != 0) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
							* 1802108485 - 1] = 0;
					return 1;
				}

				ByteStream parent = ResourceCache.getEntryChecked(
						ConfigEntry.sharedRegistry, current.groupId * 61604081,
						1967943653);
				if (parent != null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					if (parent.children != null) {
						ByteStream found = null;

						for (int index = parent.children.length - 1; index >= 0; --index) {
							if (x <= -52665203) {
								throw new IllegalStateException();
							}

							ByteStream sibling = parent.children[index];
							if (sibling == null) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}
							} else if (current.childIndex * 2057272963 == sibling.uid
									* -2060351355) {
								if (x <= -52665203) {
									throw new IllegalStateException();
								}

								found = sibling;
								break;
							}
						}

						Constants2.assignWidget(found, primary, 537963732);
						return 1;
					}

					if (x <= -52665203) {
						throw new IllegalStateException();
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203)
						* 1802108485 - 1] = 0;
				return 1;
			}

			// Opcode 222 only checks that a current node exists. It changes nothing and writes
			// nothing to the stack.
			if (opcode == 222) {
				if (x <= -52665203) {
					throw new IllegalStateException();
				}

				ByteStream current;
				if (primary) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					current = ScriptFactory.defaultModel;
				} else {
					current = ConstantStates.states;
				}

				if (current == null) {
					if (x <= -52665203) {
						throw new IllegalStateException();
					}

					throw new RuntimeException("");
				}

				return 1;
			}

			return 2;
		} catch (RuntimeException caught) {
			RuntimeException cause = caught;
			throw MapRegion3.wrapException(cause, "ck.am(" + ')');
		}
	}

	/**
	 * Returns the same unpadded hex color tag as colorTag.
	 */
	public static String colorTagWrap(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Returns the same unpadded hex color tag as colorTag.
	 */
	public static String colorTagSpan(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	/**
	 * Returns 20 only when a non-null rule's scaled id equals 2, and 12 for any other rule. With a
	 * null rule, a code above 255 (for example 300) gives 12, and a code of 255 or less throws an
	 * exception, which is wrapped with the tag "ck.ax()".
	 */
	static final int resolveFrameWidth(Kind rule, short code) {
		try {
			if (rule == null) {
				if (code > 255) {
					return 12;
				} else {
					throw new IllegalStateException();
				}
			} else {
				return rule.id * 1574318795 != 2 ? 12 : 20;
			}
		} catch (RuntimeException caught) {
			RuntimeException cause = caught;
			throw MapRegion3.wrapException(cause, "ck.ax(" + ')');
		}
	}

	/**
	 * Every BitConfig in ItemRegistry.slots is reset before the painter runs, so the paint sees
	 * the reset state. The padding check applies only when a painter exists. If there is no
	 * painter, any padding value completes without error.
	 */
	static final void reset(byte padding) {
		try {
			// ItemRegistry.slots is cast to Iterable<BitConfig>, so a value of any other type
			// makes the loop fail with a ClassCastException, which the catch wraps.
			for (BitConfig entry : (Iterable<BitConfig>) ItemRegistry.slots) {
				entry.reset(-1425613958);
			}

			EntityPainter updater = ActorUpdater.painter;
			if (updater != null) {
				if (padding >= 8) {
					throw new IllegalStateException();
				} else {
					updater.paint(-608295561);
				}
			}
		} catch (RuntimeException caught) {
			RuntimeException t = caught;
			throw MapRegion3.wrapException(t, "ck.gl(" + ')');
		}
	}

	/**
	 * Replaces each array with a new one of length newSize and copies over the first elements, as
	 * many as util.size (scaled) gives. For example, size 4 and newSize 8 keep four entries and
	 * leave the rest 0, null or false. A newSize smaller than that count makes System.arraycopy
	 * throw, and nothing here catches it.
	 */
	public static void resizeArrays(ArrayUtil util, int newSize) {
		// The long and String arrays are touched only when their use flags are set. The byte, both
		// int and boolean arrays are always allocated, even when they were null before.
		if (util.useLongs) {
			long[] current = util.longs;
			if (current != null) {
				long[] longs = new long[newSize];
				util.longs = longs;
				int len = util.size * 1315458227;
				System.arraycopy(current, 0, longs, 0, len);
			} else {
				util.longs = new long[newSize];
			}
		}

		if (util.useStrings) {
			String[] current = util.strings;
			if (current != null) {
				String[] strings = new String[newSize];
				util.strings = strings;
				int len = util.size * 1315458227;
				System.arraycopy(current, 0, strings, 0, len);
			} else {
				util.strings = new String[newSize];
			}
		}

		byte[] currentBytes = util.bytes;
		if (currentBytes != null) {
			byte[] bytes = new byte[newSize];
			util.bytes = bytes;
			int len = util.size * 1315458227;
			System.arraycopy(currentBytes, 0, bytes, 0, len);
		} else {
			util.bytes = new byte[newSize];
		}

		int[] currentPrimary = util.primaryInts;
		if (currentPrimary != null) {
			int[] ints = new int[newSize];
			util.primaryInts = ints;
			int len = util.size * 1315458227;
			System.arraycopy(currentPrimary, 0, ints, 0, len);
		} else {
			util.primaryInts = new int[newSize];
		}

		int[] currentSecondary = util.secondaryInts;
		if (currentSecondary != null) {
			int[] ints = new int[newSize];
			util.secondaryInts = ints;
			int len = util.size * 1315458227;
			System.arraycopy(currentSecondary, 0, ints, 0, len);
		} else {
			util.secondaryInts = new int[newSize];
		}

		boolean[] currentBooleans = util.flags;
		// The boolean array is created before the null check, and both branches store it, so flags
		// always ends up with length newSize.
		boolean[] bools = new boolean[newSize];
		if (currentBooleans != null) {
			util.flags = bools;
			int len = util.size * 1315458227;
			System.arraycopy(currentBooleans, 0, bools, 0, len);
		} else {
			util.flags = bools;
		}
	}

	/**
	 * Subtracts the scaled halfX from the scaled centerX. Values of 100 and 30 give 70.
	 */
	public static int span(BoundsBox2 box) {
		return box.centerX * -144413859 - box.halfX * -1634884605;
	}
}
