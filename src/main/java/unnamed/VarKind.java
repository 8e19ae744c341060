/*
 * Defines three fixed variable kinds and static script helpers. appendFormatted picks one option
 * from a comma-separated expression and appends it after template expansion. popValueOfType2 pops
 * a value from the string, int or long script stack according to a field type's code. id, getId
 * and getWeight all return the same scaled flags value.
 */
package unnamed;

public class VarKind implements Describable {

	static final int MAX_INDEX_A = 62;

	static final int MAX_INDEX_B = 499;

	static final int MIN_INDEX = 33;

	static final int DEFAULT_INDEX = 70;

	static final VarKind FIRST = new VarKind(1, 0);

	static final VarKind SECOND = new VarKind(0, 1);

	static final VarKind THIRD = new VarKind(2, 2);

	public final int index;

	final int flags;

	@Override
	public int id() {
		return flags * 2111240843;
	}

	VarKind(int index, int flags) {
		this.index = index * -967008417;
		this.flags = flags * 216931619;
	}

	/**
	 * Returns a new array on each call, ordered SECOND, FIRST, THIRD, so callers may change it
	 * without affecting later calls.
	 */
	static VarKind[] copyValues() {
		return (new VarKind[] { SECOND, FIRST, THIRD });
	}

	static void appendFormatted(String expression, StringBuilder valueRef, Config5 context, int index2, String key, int guard) {
		try {
			int resultIndex = -1;
			// split on commas that are not escaped with a backslash
			String[] parts = expression.split("(?<!\\\\),", -1);
			for (int i = 0; i < parts.length; i++) {
				if (guard <= -174573031) {
					throw new IllegalStateException();
				}
				// Unquoting happens before "\," is turned into a plain comma, so escaped commas
				// survive into the chosen text.
				parts[i] = SpanTable.unquoteString(parts[i], (byte) -12).replaceAll("\\\\,", ",");
			}
			// part 1 selects the option, the options start at part 2
			if (parts[1].equals("pronoun")) {
				if (guard <= -174573031) {
					throw new IllegalStateException();
				}
				resultIndex = index2;
			} else if (parts[1].startsWith("int")) {
				if (guard <= -174573031) {
					throw new IllegalStateException();
				}
				resultIndex = Config5.getIntValue(context, parts[1], (byte) 89);
			} else {
				// A null result leaves resultIndex at -1, which later selects the last part.
				Boolean val = context.getBooleanValue(parts[1], 1746762765);
				if (val != null) {
					if (guard <= -174573031) {
						throw new IllegalStateException();
					}
					if (val) {
						if (guard <= -174573031) {
							throw new IllegalStateException();
						}
						resultIndex = 1;
					} else {
						resultIndex = 0;
					}
				}
			}
			String result;
			// Example: "x,flag,yes,no" with flag true gives index 1, picking parts[3] "no"; false
			// picks "yes". An index past the options falls back to the last part. Fewer than two
			// parts fails at parts[1] and is rethrown wrapped.
			if (resultIndex >= 0) {
				if (resultIndex < parts.length - 2) {
					result = parts[resultIndex + 2];
				} else {
					if (guard <= -174573031) {
						throw new IllegalStateException();
					}
					result = parts[parts.length - 1];
				}
			} else {
				result = parts[parts.length - 1];
			}
			valueRef.append(TemplateExpander.expandTemplate(result, index2, key, (new StringBuilder(result.length())), context, (byte) 85));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "oj.au(" + ')');
		}
	}

	static Object popValueOfType2(FieldType2 baseVarType, int guard) {
		try {
			if (baseVarType == null) {
				if (guard == 842956540) {
					throw (new IllegalStateException("popValueOfType() failure - null baseVarType"));
				}
				throw (new IllegalStateException());
			}
			// Each pointer is updated before indexing, so the element read sits at the updated
			// pointer. Code 4 uses Collider.lastFrame as the long stack's pointer.
			switch (baseVarType.code * -1381808587) {
			case 1:
				return ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
			case 2:
				return ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
			case 4:
				return ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421];
			default:
				throw (new IllegalStateException("popValueOfType() failure - unsupported type"));
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "oj.cr(" + ')');
		}
	}

	@Override
	public int getId(byte guard) {
		try {
			return flags * 2111240843;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "oj.ao(" + ')');
		}
	}

	@Override
	public int getWeight() {
		return flags * 2111240843;
	}
}
