/*
 * Holds a two-int position that is read from a packet buffer and written into an ArrayUtil target,
 * and also carries static helpers: a signed decimal formatter, a stack-based script interpreter, a
 * tile id reader and a brightness setter. Most of the code is runScript, which seeds a script's
 * locals from an event's argument array and then executes opcodes against static state: the stacks
 * in ScriptStack, the long stack pointer in Collider.lastFrame, and the locals held in
 * ScriptStack.localInts, GeometryUtil2.sharedBuffer and MapStore.LONG_TABLE. A call saves those
 * three local arrays, the caller and its pc in a Collider frame, and a return restores them, so
 * the local statics belong to whichever script is running. runScript zeroes its stack pointers and
 * counters at entry, so leftovers from an earlier run do not carry over.
 */
package unnamed;

public class PositionEntry extends NameCodec {
	static final int EIGHT = 8;
	public static final int THIRTY_THREE = 33;
	public static final int SIXTY_FOUR_K = 65536;
	static int cachedValue;
	public static int sharedValue;
	// Height of the game canvas, times 187651697 read back (its width is SettingsIds.canvasWidth).
	static int lastSequence;
	// A local scene coordinate in scene units (128 per tile), times -1136359579 read back.
	static int sceneCounter;
	final PacketRouter router;
	/**
	 * Stored as the read int multiplied by 838362017 and read back multiplied by 1975140449 in
	 * applyTo and resetTo, so the raw field is only used through that product.
	 */
	int posX;
	/**
	 * Stored as the read int multiplied by -74941805 and read back multiplied by -212618341 in
	 * applyTo and resetTo.
	 */
	int posY;
	PositionEntry(PacketRouter router) {
		this.router = router;
	}
	@Override
	void readState(PacketBuffer4 buffer, byte dummy) {
		try {
			this.posX = PacketBuffer4.readIntBE(buffer, -1658688593) * 838362017;
			this.posY = PacketBuffer4.readIntBE(buffer, -476930445) * -74941805;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ic.ax()");
		}
	}
	@Override
	void readFlags(PacketBuffer4 buffer) {
		this.posX = PacketBuffer4.readIntBE(buffer, -1509967283) * 838362017;
		this.posY = PacketBuffer4.readIntBE(buffer, -1514986503) * -74941805;
	}
	@Override
	void readValues(PacketBuffer4 buffer) {
		this.posX = PacketBuffer4.readIntBE(buffer, -1583549053) * 838362017;
		this.posY = PacketBuffer4.readIntBE(buffer, -574748267) * -74941805;
	}
	@Override
	void readHeader(PacketBuffer4 buffer) {
		this.posX = PacketBuffer4.readIntBE(buffer, -808704800) * 838362017;
		this.posY = PacketBuffer4.readIntBE(buffer, -249633133) * -74941805;
	}
	@Override
	void applyTo(ArrayUtil target, byte dummy) {
		try {
			target.put(this.posX * 1975140449, this.posY * -212618341, 993923057);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ic.ao()");
		}
	}
	@Override
	void resetTo(ArrayUtil target) {
		target.put(this.posX * 1975140449, this.posY * -212618341, 993923057);
	}
	// Formats a non-negative value with a leading '+' when a sign is requested.
	public static String formatSigned(int value, boolean withSign, int check) {
		try {
			// Only a value of zero or more with withSign true takes the manual path, which also
			// requires check to equal -982433780 or throws IllegalStateException; all other input
			// goes to Integer.toString, so negatives keep their '-' sign and get no '+'.
			if (withSign) {
				if (check != -982433780) {
					throw new IllegalStateException();
				}
				if (value >= 0) {
					// Length starts at 2 for the '+' and the last digit and gains one per further
					// digit: for 42, remaining goes 4 then 0, so length ends at 3.
					int remaining = value / 10;
					int length = 2;
					while (remaining != 0) {
						remaining /= 10;
						length++;
					}
					char[] chars = new char[length];
					chars[0] = '+';
					// Fills digits from the right and stops before index 0, which holds '+': for
					// 42 this writes '2' at index 2 and '4' at index 1, giving "+42", while 0
					// gives "+0".
					for (int position = length - 1; position > 0; position--) {
						int next = value / 10;
						int digit = value - next * 10;
						if (digit >= 10) {
							chars[position] = (char) (digit + 87);
						} else {
							chars[position] = (char) (digit + 48);
						}
						value = next;
					}
					return new String(chars);
				}
			}
			return Integer.toString(value);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ic.ad()");
		}
	}
	/**
	 * Runs startScript for one event, with maxOps set to the larger of the client's maxScriptOps
	 * and opLimit, and a positive warnLimit raised to the client's minWarnOps when it is below it.
	 */
	static void runScript(Element2 event, ClientScript startScript, int opLimit, int warnLimit, int dummy) {
		ClientScript script = startScript;
		client.pushScript(startScript);
		client clientRef = WidgetState.clientRef;
		int maxOps = clientRef.maxScriptOps;
		if (clientRef.maxScriptOps <= opLimit) {
			maxOps = opLimit;
		}
		if (warnLimit > 0 && clientRef.minWarnOps > warnLimit) {
			warnLimit = clientRef.minWarnOps;
		}
		try {
			Object[] args = Element2.getArguments(event, (byte) 47);
			// The stack pointers, frame depth, op counter and pendingFlag are all reset here
			// before any instruction runs.
			ScriptStack.intSp = 0;
			Collider.lastFrame = 0;
			ScriptStack.stringSp = 0;
			client.currentPc = -1;
			int[] opcodes = startScript.instructions;
			int[] intOperands = startScript.intOperands;
			ScriptStack.frameSp = 0;
			ScriptStack.pendingFlag = false;
			ScriptStack.opCount = 0;
			boolean failed = false;
			int opcode = -1;
			try {
				// Local arrays are sized from the script's own counts before arguments are copied
				// in; more arguments of one type than its count raise an
				// ArrayIndexOutOfBoundsException, which the catch below logs.
				ScriptStack.localInts = new int[startScript.localIntCount * -1274700209];
				MapStore.LONG_TABLE = new long[startScript.switchCount * -1155316297];
				GeometryUtil2.sharedBuffer = new Object[startScript.stringCount * -221105355];
				int objIndex = 0;
				int longIndex = 0;
				int intIndex = 0;
				// Index 0 of args is skipped; each later argument fills the next free slot of the
				// array for its type, Integer into localInts, String or TypedArray2 into
				// sharedBuffer, Long into LONG_TABLE, and any other type is dropped without taking
				// a slot.
				for (int argIndex = 1; argIndex < args.length; argIndex++) {
					Object arg = args[argIndex];
					boolean isInteger = arg instanceof Integer;
					if (isInteger) {
						int value = (Integer) arg;
						// placeholder values are replaced with data from the triggering event
						if (-2147483647 == value) {
							value = event.getPositionX(15597568);
						}
						if (value == -2147483646) {
							value = Element2.getPositionY(event, (byte) -49);
						}
						// The checks run one after another on the updated value, so a substituted
						// value equal to a later placeholder is replaced again; a null source or
						// target gives -1.
						if (-2147483645 == value) {
							if (event.getSource(-1994502106) != null) {
								value = event.getSource(-1994502106).id * 1907556135;
							} else {
								value = -1;
							}
						}
						if (-2147483644 == value) {
							value = event.getOpIndex(1417893099);
						}
						if (value == -2147483643) {
							if (event.getSource(-1994502106) != null) {
								value = event.getSource(-1994502106).childIndex * 2057272963;
							} else {
								value = -1;
							}
						}
						if (-2147483642 == value) {
							if (event.getTarget(-101842527) != null) {
								value = event.getTarget(1426078114).id * 1907556135;
							} else {
								value = -1;
							}
						}
						if (-2147483641 == value) {
							if (event.getTarget(448328283) != null) {
								value = event.getTarget(-171770668).childIndex * 2057272963;
							} else {
								value = -1;
							}
						}
						if (-2147483640 == value) {
							value = Element2.getKeyCode(event, -1225237011);
						}
						if (value == -2147483639) {
							value = event.getKeyChar(-1937230211);
						}
						if (-2147483638 == value) {
							value = event.getExtraValue(-860916064);
						}
						ScriptStack.localInts[intIndex++] = value;
					} else {
						if (arg instanceof String) {
							String text = (String) arg;
							if (text.equals("event_opbase")) {
								text = event.getOpBase(1166146240);
							}
							GeometryUtil2.sharedBuffer[objIndex++] = text;
						} else if (arg instanceof TypedArray2) {
							GeometryUtil2.sharedBuffer[objIndex++] = arg;
						} else if (arg instanceof Long) {
							long longValue = (Long) arg;
							MapStore.LONG_TABLE[longIndex++] = longValue;
						}
					}
				}
				ScriptStack.eventDepth = event.getOwnerId((byte) 2) * 962166223;
				int pc = -1;
				while (true) {
					// opCount is updated on every pass and the run throws once it exceeds maxOps;
					// the catch below logs that like any other failure, which ends the run.
					if ((ScriptStack.opCount -= 533145543) * -1815636471 > maxOps) {
						throw new RuntimeException();
					}
					// Advances pc past each opcode for which client.isReady returns true, so those
					// opcodes are never dispatched by the chain below.
					do {
						pc++;
						client.currentPc = pc;
						opcode = opcodes[pc];
					} while (client.isReady(opcode));
					// Opcodes from 100 up go to ScriptOpcodes.computeFieldValue with a flag that
					// is true when the operand at pc is 1; result 0 ends the run, 2 throws, and
					// any other value continues.
					if (opcode >= 100) {
						int result = ScriptOpcodes.computeFieldValue(opcode, script, script.intOperands[pc] == 1, -1921006314);
						if (result == 0) {
							return;
						}
						if (result == 2) {
							throw new IllegalStateException();
						}
					} else if (opcode == 0) {
						// Opcodes below 100 are handled inline; each stack access moves its
						// pointer inside the same expression that indexes the stack, so the order
						// of evaluation within these lines matters.
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = intOperands[pc];
					} else if (1 == opcode) {
						int varId = intOperands[pc];
						// Reading a var with opcode 1 clears its enabledFlags entry while opcode
						// 64 sets it; the write opcodes 2 and 65 also notify client and
						// ScriptVarUpdate after storing.
						Constants3.enabledFlags[varId] = false;
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = BitTables.intSlots[varId];
					} else if (2 == opcode) {
						int varId = intOperands[pc];
						Constants3.enabledFlags[varId] = false;
						BitTables.intSlots[varId] = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						client.clearEnabled(varId);
						ScriptVarUpdate.applyVarUpdate(varId, (short) 14580);
					} else if (64 == opcode) {
						int varId = intOperands[pc];
						Constants3.enabledFlags[varId] = true;
						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = BitTables.longSlotsA[varId];
					} else if (opcode == 65) {
						int varId = intOperands[pc];
						Constants3.enabledFlags[varId] = true;
						BitTables.longSlotsA[varId] = ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421];
						client.setEnabled(varId);
						ScriptVarUpdate.applyVarUpdate(varId, (short) 15964);
					} else if (opcode == 3) {
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = script.getStringOperand(pc, (byte) 85);
					} else if (opcode == 6) {
						// Jump offsets are relative to the jump instruction; the pc++ at the top
						// of the loop then lands on the instruction after the target.
						pc += intOperands[pc];
						client.currentPc = pc;
					} else if (7 == opcode) {
						// Opcodes 7 to 10, 31 and 32 compare the int-stack entries at intSp and
						// intSp+1 after the adjustment and jump by the operand when the test
						// holds; 68 to 73 do the same on the long stack.
						ScriptStack.intSp -= -105330406;
						if (ScriptStack.intStack[ScriptStack.intSp * 1802108485] != ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (8 == opcode) {
						ScriptStack.intSp -= -105330406;
						if (ScriptStack.intStack[ScriptStack.intSp * 1802108485] == ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (opcode == 9) {
						ScriptStack.intSp -= -105330406;
						if (ScriptStack.intStack[ScriptStack.intSp * 1802108485] < ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (10 == opcode) {
						ScriptStack.intSp -= -105330406;
						if (ScriptStack.intStack[ScriptStack.intSp * 1802108485] > ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (68 == opcode) {
						Collider.lastFrame -= 16876858;
						if (ScriptStack.longStack[Collider.lastFrame * 370922421] != ScriptStack.longStack[Collider.lastFrame * 370922421 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (opcode == 69) {
						Collider.lastFrame -= 16876858;
						if (ScriptStack.longStack[Collider.lastFrame * 370922421 + 1] == ScriptStack.longStack[Collider.lastFrame * 370922421]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (opcode == 70) {
						Collider.lastFrame -= 16876858;
						if (ScriptStack.longStack[Collider.lastFrame * 370922421] < ScriptStack.longStack[Collider.lastFrame * 370922421 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (71 == opcode) {
						Collider.lastFrame -= 16876858;
						if (ScriptStack.longStack[Collider.lastFrame * 370922421] > ScriptStack.longStack[Collider.lastFrame * 370922421 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (21 == opcode) {
						// return to the calling frame, or finish when there is none
						if (ScriptStack.frameSp * 1686733309 == 0) {
							return;
						}
						// The saved frame restores the caller's instructions, its pc at the call
						// and all three local arrays; the caller resumes after its call
						// instruction because the loop increments pc first.
						Collider frame = ScriptStack.frames[(ScriptStack.frameSp -= -464559275) * 1686733309];
						ClientScript caller = frame.owner;
						client.pushScript(caller);
						opcodes = caller.instructions;
						intOperands = caller.intOperands;
						pc = client.currentPc = frame.seed * 2110560159;
						ScriptStack.localInts = frame.indices;
						GeometryUtil2.sharedBuffer = frame.slots;
						MapStore.LONG_TABLE = frame.stamps;
						script = caller;
					} else if (opcode == 25) {
						int operand = intOperands[pc];
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ActiveEntityState.getVarbit(operand, 1156693539);
					} else if (opcode == 27) {
						SortOrder.setBitFlag(intOperands[pc], ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], (byte) -65);
					} else if (opcode == 31) {
						ScriptStack.intSp -= -105330406;
						if (ScriptStack.intStack[ScriptStack.intSp * 1802108485] <= ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (32 == opcode) {
						ScriptStack.intSp -= -105330406;
						if (ScriptStack.intStack[ScriptStack.intSp * 1802108485] >= ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (opcode == 72) {
						Collider.lastFrame -= 16876858;
						if (ScriptStack.longStack[Collider.lastFrame * 370922421] <= ScriptStack.longStack[Collider.lastFrame * 370922421 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (73 == opcode) {
						Collider.lastFrame -= 16876858;
						if (ScriptStack.longStack[Collider.lastFrame * 370922421] >= ScriptStack.longStack[Collider.lastFrame * 370922421 + 1]) {
							pc += intOperands[pc];
							client.currentPc = pc;
						}
					} else if (opcode == 33) {
						// Opcodes 33 and 34 read and write int locals, 35 and 36 the object locals
						// in sharedBuffer, and 66 and 67 the long locals, each indexed by the
						// operand.
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ScriptStack.localInts[intOperands[pc]];
					} else if (34 == opcode) {
						ScriptStack.localInts[intOperands[pc]] = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					} else if (35 == opcode) {
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = GeometryUtil2.sharedBuffer[intOperands[pc]];
					} else if (36 == opcode) {
						GeometryUtil2.sharedBuffer[intOperands[pc]] = ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					} else if (opcode == 37) {
						int count = intOperands[pc];
						ScriptStack.stringSp -= count * -2116263903;
						// Joins the operand-count top string entries through
						// TextUtils2.joinStrings and stores the result on the string stack in
						// their place.
						String joined = TextUtils2.joinStrings(ScriptStack.stringStack, ScriptStack.stringSp * 1120609249, count);
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = joined;
					} else if (38 == opcode) {
						ScriptStack.intSp -= -52665203;
					} else if (opcode == 39) {
						ScriptStack.stringSp -= -2116263903;
					} else if (opcode == 40) {
						// call another script, moving its arguments off the stacks
						if (50 == ScriptStack.frameSp * 1686733309) {
							throw new RuntimeException();
						}
						ClientScript callee = ClientScript.loadScriptIndexed(intOperands[pc], 1486440848);
						int[] calleeInts = new int[callee.localIntCount * -1274700209];
						Object[] calleeObjects = new Object[callee.stringCount * -221105355];
						long[] calleeLongs = new long[callee.switchCount * -1155316297];
						// Argument counts come from the callee: that many int-stack entries are
						// copied in stack order into the start of the callee's int locals, then
						// objects and longs likewise, and the three pointers are lowered only
						// after all copies.
						int argCount = callee.stringTableSize;
						if (argCount * 465269075 >= 0) {
							System.arraycopy(ScriptStack.intStack, ScriptStack.intSp * 1802108485 - argCount * 465269075, calleeInts, 0, argCount * 465269075);
						}
						argCount = callee.longCount;
						if (argCount * -1325402005 >= 0) {
							System.arraycopy(ScriptStack.stringStack, ScriptStack.stringSp * 1120609249 - argCount * -1325402005, calleeObjects, 0, argCount * -1325402005);
						}
						argCount = callee.instructionCount;
						if (argCount * 1091838851 >= 0) {
							System.arraycopy(ScriptStack.longStack, Collider.lastFrame * 370922421 - argCount * 1091838851, calleeLongs, 0, argCount * 1091838851);
						}
						ScriptStack.intSp -= callee.stringTableSize * -1781147977;
						ScriptStack.stringSp -= callee.longCount * 890971595;
						Collider.lastFrame -= callee.instructionCount * 1841499479;
						// The frame keeps the calling script, the pc of this call instruction and
						// the caller's locals, which opcode 21 restores.
						Collider frame = new Collider();
						frame.owner = script;
						frame.seed = pc * -1438464929;
						frame.indices = ScriptStack.localInts;
						frame.slots = GeometryUtil2.sharedBuffer;
						frame.stamps = MapStore.LONG_TABLE;
						ScriptStack.frames[(ScriptStack.frameSp -= 464559275) * 1686733309 - 1] = frame;
						client.pushScript(callee);
						opcodes = callee.instructions;
						intOperands = callee.intOperands;
						client.currentPc = -1;
						ScriptStack.localInts = calleeInts;
						GeometryUtil2.sharedBuffer = calleeObjects;
						MapStore.LONG_TABLE = calleeLongs;
						script = callee;
						// pc is -1 so the next pass starts the callee at instruction 0.
						pc = -1;
					} else if (opcode == 42) {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = VarCache.getInt(ColourTables.sceneState, intOperands[pc], -395050872);
					} else if (opcode == 43) {
						ColourTables.sceneState.setIntNotify(intOperands[pc], ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1126779153);
					} else if (51 == opcode) {
						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = ColourTables.sceneState.getLongChecked(intOperands[pc], (byte) 83);
					} else if (opcode == 52) {
						ColourTables.sceneState.putLong(intOperands[pc], ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421]);
					} else if (opcode == 44) {
						int operand = intOperands[pc];
						// The operand packs a target slot in its upper 16 bits and a type code in
						// the lower 16: 0x00030073 gives slot 3 and code 115, an array of empty
						// strings. Size must be 0 to 5000; codes 105 and 49 give ints of 0, 207
						// longs of 0, and any other code ints of -1.
						int slot = operand >> 16;
						int typeCode = operand & '\uffff';
						int size = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						if (size < 0 || size > 5000) {
							throw new RuntimeException();
						}
						if (115 == typeCode) {
							GeometryUtil2.sharedBuffer[slot] = new TypedArray2(FieldType2.STRING, "", size, size);
						} else if (105 != typeCode && 49 != typeCode) {
							if (207 == typeCode) {
								GeometryUtil2.sharedBuffer[slot] = new TypedArray2(FieldType2.LONG, 0L, size, size);
							} else {
								GeometryUtil2.sharedBuffer[slot] = new TypedArray2(FieldType2.INTEGER, -1, size, size);
							}
						} else {
							GeometryUtil2.sharedBuffer[slot] = new TypedArray2(FieldType2.INTEGER, 0, size, size);
						}
					} else if (45 == opcode) {
						int slot = intOperands[pc];
						// The slot and index are checked before use, and the array's type picks
						// which stack receives the element.
						TypedArray2 array = Interpolation.castToTypedArray(slot, GeometryUtil2.sharedBuffer[slot], 1141931943);
						int index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
						ListEntry.checkIndex(array, index, 135992176);
						FieldType2 type = array.type;
						if (type == FieldType2.INTEGER) {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = array.getIntValuesChecked((byte) 99)[index];
						} else if (FieldType2.LONG == type) {
							ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = array.getLongValuesChecked(-1538376130)[index];
						} else {
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = TypedArray2.getObjectsOf(array, (short) -2971)[index];
						}
					} else if (46 == opcode) {
						int slot = intOperands[pc];
						TypedArray2 array = Interpolation.castToTypedArray(slot, GeometryUtil2.sharedBuffer[slot], 790038855);
						// Only arrays with the mutable flag can be written, and each successful
						// write marks the array dirty.
						if (!array.mutable) {
							throw new RuntimeException();
						}
						FieldType2 type = array.type;
						int index;
						if (type == FieldType2.INTEGER) {
							// For an int array both index and value come from the int stack, the
							// index at intSp and the value just above it.
							ScriptStack.intSp -= -105330406;
							index = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
							ListEntry.checkIndex(array, index, 39051243);
							array.getIntValuesChecked((byte) 6)[index] = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
						} else if (type == FieldType2.LONG) {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							ListEntry.checkIndex(array, index, 164606679);
							array.getLongValuesChecked(-1538376130)[index] = ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421];
						} else {
							index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
							ListEntry.checkIndex(array, index, -551316852);
							TypedArray2.getObjectsOf(array, (short) -21030)[index] = ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
						}
						array.dirty = true;
					} else if (opcode == 49) {
						Object value = VarCache.getObject(ColourTables.sceneState, intOperands[pc], 2056684073);
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = value;
					} else if (opcode == 50) {
						ColourTables.sceneState.setString(intOperands[pc], ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], 599818543);
					} else if (opcode == 60) {
						// A key missing from the switch table leaves pc unchanged, so execution
						// falls through to the next instruction; a hit adds the stored offset.
						IntValue target = (IntValue) script.switchTables[intOperands[pc]].findNode(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485]);
						if (target != null) {
							pc += target.value;
							client.currentPc = pc;
						}
					} else if (63 == opcode) {
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = null;
					} else if (61 == opcode) {
						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = script.getLongOperandSafe(pc, (byte) -28);
					} else if (62 == opcode) {
						Collider.lastFrame -= -2139045219;
					} else if (opcode == 66) {
						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = MapStore.LONG_TABLE[intOperands[pc]];
					} else if (67 == opcode) {
						MapStore.LONG_TABLE[intOperands[pc]] = ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421];
					} else if (opcode == 74) {
						// A missing table entry gives -1.
						Integer value = ArrayUtil.lookupInteger(Tile2.table, intOperands[pc], (byte) -47);
						if (value == null) {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
						} else {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
						}
					} else if (opcode == 76) {
						int value = ReaderWrapper.readValue(TileComparator.sharedSink, intOperands[pc], 1078023548);
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
					} else {
						// Any opcode below 100 not listed above throws and is logged.
						throw new IllegalStateException();
					}
				}
			} catch (Exception error) {
				// The trace holds the failing script's hash, then each saved caller's hash from
				// innermost outward, then the last opcode read.
				failed = true;
				StringBuilder trace = new StringBuilder(30);
				trace.append("").append(script.hash).append(" ");
				for (int frameIndex = ScriptStack.frameSp * 1686733309 - 1; frameIndex >= 0; --frameIndex) {
					trace.append("").append(ScriptStack.frames[frameIndex].owner.hash).append(" ");
				}
				ClientScript.logClientError(trace.append("").append(opcode).toString(), error, -738646328);
			} finally {
				// The finally block runs on every exit, including returns and failures, so queued
				// messages are flushed to MessageLog and a pending layout is applied either way.
				while (!ScriptStack.pendingEvents.isEmpty()) {
					QueuedMessage message = (QueuedMessage) ScriptStack.pendingEvents.remove(0);
					MessageLog.addMessage(message.getType((byte) 72), message.getSender(-1152470125), QueuedMessage.getText(message, (byte) 72), message.getChannel((byte) 40), "", -2013871251);
				}
				if (ScriptStack.pendingFlag) {
					ScriptStack.pendingFlag = false;
					client.applyLayout(2064019338);
				}
				// Skipped after a failure; otherwise it fires when the op count has reached
				// warnLimit and reports maxOps as the ceiling.
				if (!failed && warnLimit > 0 && ScriptStack.opCount * -1815636471 >= warnLimit) {
					ClientScript.logClientError("Warning: Script " + script.hash + " finished at op count " + ScriptStack.opCount * -1815636471 + " of max " + maxOps, null, -83864926);
				}
			}
		} catch (RuntimeException e) {
			// Catches runtime errors raised outside the inner try, such as from getArguments, and
			// rethrows them with this method's label.
			throw MapRegion3.wrapException(e, "ic.ai()");
		}
	}
	public static void readTileValues(TileGrid grid, int x, int y, PacketBuffer4 buffer, int flags) {
		if (grid == null) {
			grid.getSize();
		}
		// Reads layer 0 ids at x, y: an overlay id only when bit value 2 of flags is set, then
		// always an underlay id, so the buffer must follow that order. Each unsigned short is
		// stored cast to short.
		if ((flags & 2) != 0) {
			grid.overlayIds[0][x][y] = (short) buffer.readUnsignedShortRaw(-284563019);
		}
		grid.underlayIds[0][x][y] = (short) buffer.readUnsignedShortRaw(-284563019);
	}
	static final void setBrightness(int level, byte dummy) {
		try {
			// Level is clamped to 0..100 and mapped to (100 - level) / 200 + 0.5: 0 gives 1.0, 50
			// gives 0.75 and 100 gives 0.5.
			Settings.notifyScale((float)(100 - Math.max(Math.min(level, 100), 0)) / 200.0F + 0.5F);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ic.gr()");
		}
	}
}
