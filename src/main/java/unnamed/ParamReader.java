/*
 * Reads typed parameter tables from a byte stream and looks values up in them by id. A table maps
 * each key to an ObjectWrapper for strings, a KeyedNode for longs or an IntValue for ints. The
 * readers either create a table sized from the entry count or add into the one passed in. The
 * getters return the default when the table or key is absent and report a type mismatch through
 * ArgumentThrower.fail. The class also holds a session check and a field copy between WidgetState
 * objects.
 */
package unnamed;

public class ParamReader {
	static final int TYPE_LONG = 2;
	static ClientUtil2 cacheMap;
	static final int TYPE_STRING = 1;
	public static final int SIXTEEN = 16;

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	ParamReader() throws Throwable {
		throw new Error();
	}

	/**
	 * An IntValue is widened to long and a KeyedNode gives its key; any other node kind is
	 * reported as a mismatch. The 0L after fail is reached only if fail returns.
	 */
	static long getLongParam(NodeHashTable params, int paramId, long defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				if (node instanceof KeyedNode) {
					return ((KeyedNode) node).key;
				}

				ArgumentThrower.fail("Unable to return long for param ", paramId, " not of type INT or LONG");
				return 0L;
			}
		}

		return defaultValue;
	}

	/**
	 * IntValue and KeyedNode nodes are mismatches. Any other node is cast to ObjectWrapper, so a
	 * node of yet another type raises ClassCastException.
	 */
	static String getStringParam(NodeHashTable params, int paramId, String defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue || node instanceof KeyedNode) {
					ArgumentThrower.fail("Unable to return String for param ", paramId, " not of type STRING");
					return null;
				}

				return (String) ((ObjectWrapper) node).value;
			}
		}

		return defaultValue;
	}

	/**
	 * Only IntValue matches; a KeyedNode holding a long is reported as a mismatch rather than
	 * narrowed.
	 */
	static int getIntParam(NodeHashTable params, int paramId, int defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				ArgumentThrower.fail("Unable to return int for param ", paramId, " not of type INT");
				return 0;
			}
		}

		return defaultValue;
	}

	/**
	 * Same rules as getLongParam.
	 */
	static long getLongParamOr(NodeHashTable params, int paramId, long defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				if (node instanceof KeyedNode) {
					return ((KeyedNode) node).key;
				}

				ArgumentThrower.fail("Unable to return long for param ", paramId, " not of type INT or LONG");
				return 0L;
			}
		}

		return defaultValue;
	}

	/**
	 * Same rules as getIntParam.
	 */
	static int getIntParamOr(NodeHashTable params, int paramId, int defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				ArgumentThrower.fail("Unable to return int for param ", paramId, " not of type INT");
				return 0;
			}
		}

		return defaultValue;
	}

	static final NodeHashTable readParams(PacketBuffer4 buffer, NodeHashTable params) {
		// The count is one unsigned byte, so one read adds at most 255 entries. A new table gets
		// its capacity from nextPowerOfTwo of that count.
		int count = buffer.readUnsignedByteRaw(1244660374);
		if (params == null) {
			int capacity = Priority2.nextPowerOfTwo(count, -1855901989);
			params = new NodeHashTable(capacity);
		}

		for (int i = 0; i < count; ++i) {
			int type = buffer.readUnsignedByteRaw(1741063402);
			// Each key is read after its type byte and before its value, so these three reads must
			// stay in this order.
			int key = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
			// Type 1 stores a C string in an ObjectWrapper and type 2 a long in a KeyedNode. Every
			// other type value stores an int in an IntValue, so unknown types are read as ints
			// rather than rejected.
			params.put(type == 1 ? new ObjectWrapper(buffer.readCStringRaw((byte) 0))
					: 2 == type ? new KeyedNode(PacketBuffer4.readLongUnsigned(buffer, 220395564)) : new IntValue(PacketBuffer4.readIntBE(buffer, -1451379641)), key);
		}

		return params;
	}

	/**
	 * Same rules as getIntParam.
	 */
	static int getIntParamAlt(NodeHashTable params, int paramId, int defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				ArgumentThrower.fail("Unable to return int for param ", paramId, " not of type INT");
				return 0;
			}
		}

		return defaultValue;
	}

	/**
	 * Same rules as getLongParam.
	 */
	static long getLongParamAlt(NodeHashTable params, int paramId, long defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				if (node instanceof KeyedNode) {
					return ((KeyedNode) node).key;
				}

				ArgumentThrower.fail("Unable to return long for param ", paramId, " not of type INT or LONG");
				return 0L;
			}
		}

		return defaultValue;
	}

	/**
	 * Same rules as getStringParam.
	 */
	static String getStringParamAlt(NodeHashTable params, int paramId, String defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue || node instanceof KeyedNode) {
					ArgumentThrower.fail("Unable to return String for param ", paramId, " not of type STRING");
					return null;
				}

				return (String) ((ObjectWrapper) node).value;
			}
		}

		return defaultValue;
	}

	/**
	 * Same layout as readParams.
	 */
	static final NodeHashTable readParamsAlt(PacketBuffer4 buffer, NodeHashTable params) {
		int count = buffer.readUnsignedByteRaw(1481266161);
		if (params == null) {
			int capacity = Priority2.nextPowerOfTwo(count, -1698075452);
			params = new NodeHashTable(capacity);
		}

		for (int i = 0; i < count; ++i) {
			int type = buffer.readUnsignedByteRaw(1490813488);
			int key = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
			params.put(type == 1 ? new ObjectWrapper(buffer.readCStringRaw((byte) 0))
					: 2 == type ? new KeyedNode(PacketBuffer4.readLongUnsigned(buffer, 598245247)) : new IntValue(PacketBuffer4.readIntBE(buffer, -1545827560)), key);
		}

		return params;
	}

	/**
	 * Same layout as readParams.
	 */
	static final NodeHashTable readParamsV2(PacketBuffer4 buffer, NodeHashTable params) {
		int count = buffer.readUnsignedByteRaw(2054392091);
		if (params == null) {
			int capacity = Priority2.nextPowerOfTwo(count, -1422326165);
			params = new NodeHashTable(capacity);
		}

		for (int i = 0; i < count; ++i) {
			int type = buffer.readUnsignedByteRaw(2071924639);
			int key = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
			params.put(type == 1 ? new ObjectWrapper(buffer.readCStringRaw((byte) 0))
					: 2 == type ? new KeyedNode(PacketBuffer4.readLongUnsigned(buffer, 768904388)) : new IntValue(PacketBuffer4.readIntBE(buffer, -2011009336)), key);
		}

		return params;
	}

	/**
	 * Same rules as getIntParam.
	 */
	static int getIntParamV2(NodeHashTable params, int paramId, int defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				ArgumentThrower.fail("Unable to return int for param ", paramId, " not of type INT");
				return 0;
			}
		}

		return defaultValue;
	}

	/**
	 * Same rules as getStringParam.
	 */
	static String getStringParamV2(NodeHashTable params, int paramId, String defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue || node instanceof KeyedNode) {
					ArgumentThrower.fail("Unable to return String for param ", paramId, " not of type STRING");
					return null;
				}

				return (String) ((ObjectWrapper) node).value;
			}
		}

		return defaultValue;
	}

	public static boolean hasSession(byte marker) {
		ReflectionCache session;
		try {
			// Returns true when the store's first element is present. The element is cast to
			// ReflectionCache, and a RuntimeException here is rewrapped with a tag.
			session = (ReflectionCache) ReflectionTable.store.peekFirst();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pi.ax(" + ')');
		}

		return session != null;
	}

	/**
	 * Same rules as getIntParam.
	 */
	static int getIntParamV3(NodeHashTable params, int paramId, int defaultValue) {
		if (params != null) {
			LinkedNode3 node = params.findNode(paramId);
			if (node != null) {
				if (node instanceof IntValue) {
					return ((IntValue) node).value;
				}

				ArgumentThrower.fail("Unable to return int for param ", paramId, " not of type INT");
				return 0;
			}
		}

		return defaultValue;
	}

	public static void copyState(WidgetState target, WidgetState source) {
		if (target == null) {
			target.copyState(target);
		}

		// Copying an object onto itself is skipped. mode, kind and visible are always copied, then
		// the kind's hash picks extra fields. Hash 1 copies style, delay and size; 2 copies alpha;
		// 3 copies startValue, extraX and both offsets; any other value copies nothing more.
		if (target != source) {
			target.mode = source.mode;
			Tier kind = target.kind = source.kind;
			target.visible = source.visible;
			int kindId = kind.hash * -1193521543;
			if (kindId == 1) {
				target.style = source.style;
				target.delay = source.delay;
				target.size = source.size;
			} else if (kindId == 2) {
				target.alpha = source.alpha;
			} else if (kindId == 3) {
				target.startValue = source.startValue;
				target.extraX = source.extraX;
				target.offsetX = source.offsetX;
				target.offsetY = source.offsetY;
			}
		}
	}
}
