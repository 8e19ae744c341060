/*
 * Handles script opcodes 2800 to 2802. It pops an integer key off the script int stack, resolves
 * an entry through ConfigEntry.sharedRegistry, then pushes a result for the opcode and returns 1.
 * Other opcodes return 2, and the key lookup runs before the opcode is checked.
 */
package unnamed;

public class StringOps {

	StringOps() throws Throwable {
		throw new Error();
	}

	static int executeStringOp(int opcode, ClientScript script, boolean flag, int check) {
		try {
			ByteStream entry = ResourceCache.getEntryChecked(ConfigEntry.sharedRegistry, ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 10147372);

			if (2800 == opcode) {
				if (check <= -1770083024)
					throw new IllegalStateException();
				// Stores the group index of the entry's tile flags on the int stack.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ResourceCache.groupIndex(ConfigEntry.sharedRegistry.getTileFlags(entry, -1823875265), 1339014285);
				return 1;
			}

			if (opcode == 2801) {
				if (check <= -1770083024)
					throw new IllegalStateException();
				// Pops a 1-based index. An index at or above the array length, a missing array or
				// a null slot each push an empty string instead.
				int index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] - 1;
				String[] strings = entry.stringArray;

				if (strings != null && (check <= -1770083024 || index < strings.length)) {
					if (check <= -1770083024)
						throw new IllegalStateException();
					String s = strings[index];

					if (s != null) {
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = s;
						return 1;
					}
				}

				ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
				return 1;
			}
			if (2802 == opcode) {
				if (check <= -1770083024)
					throw new IllegalStateException();
				String value = entry.stringValue;

				// A null stringValue is pushed as "", so the string stack receives an empty string
				// rather than null here.
				if (value == null) {
					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
				} else {
					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = value;
				}

				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "kg.bl(" + ')');
		}
	}

	public static final int RESULT_CONTINUE = 0;
	public static final int RESULT_DONE = -2;
}
