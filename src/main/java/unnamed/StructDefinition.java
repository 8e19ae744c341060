/*
 * Decodes a struct record whose only handled opcode carries a parameter map, and answers typed
 * parameter lookups by passing that map to shared arg helpers. A static cache built with 64 and a
 * loader archive are held statically; the loader starts null and setLoader replaces it.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import net.runelite.api.StructComposition;

public class StructDefinition extends ListNode implements StructComposition, ParamStore
{
	public static LruCache2 cache;
	static Archive loader;
	static int[] cachedIntIds;
	static int[] sumLight;
	static final int SEVEN = 7;
	static final int TEN = 10;
	// Opcode that carries the parameter map of a struct.
	static final int PARAMS_OPCODE = 249;
	static final int NINETY = 90;
	public int structId;
	@FieldTag(id = 16)
	NodeHashTable params;

	StructDefinition(PacketBuffer4 buffer, int id)
	{
		// structId is set to -1 here and is not read from the stream.
		this.structId = -1;
		NodeHashTable readParams = null;
		if (buffer != null && buffer.data != null) {
			while (true) {
				// Opcodes are read until a zero byte. Any opcode other than the params one is
				// skipped without reading its data.
				int opcode = buffer.readUnsignedByteRaw(2108306079);
				if (opcode == 0) {
					break;
				}

				if (opcode == PARAMS_OPCODE) {
					// The map read so far is passed in, and the returned map is kept.
					readParams = OpTree.readParamMap(buffer, readParams, -175185964);
				}
			}
		}

		// Without a params opcode an empty one-slot table is used, so getParams returns null only
		// if initParams was given null.
		if (readParams == null) {
			this.params = new NodeHashTable(1);
		} else {
			this.params = readParams;
		}

	}

	public static void setLoader(Archive structLoader) {
		loader = structLoader;
	}

	public static int getPacketId(EventBuffer buffer) {
		return buffer.valueY * 1848610899;
	}

	public String getStringParam(int paramId, String defaultValue) {
		return StringReader2.getStringArg(this.params, paramId, defaultValue, (byte)0);
	}

	/**
	 * Int lookups go through ModelLoader.getIntArg. The byte argument differs between the int
	 * getters, but params, id and default are passed unchanged.
	 */
	public int getIntParam(int paramId, int defaultValue) {
		return ModelLoader.getIntArg(this.params, paramId, defaultValue, (byte)4);
	}

	public long getLongParam(int paramId, long defaultValue) {
		try {
			return GameOption.getLongArg(this.params, paramId, defaultValue);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pe.ag(" + ')');
		}
	}

	/**
	 * extra is ignored, and RuntimeExceptions from the lookup are rewrapped with a tag.
	 */
	public int getIntParamChecked(int paramId, int defaultValue, int extra) {
		try {
			return ModelLoader.getIntArg(this.params, paramId, defaultValue, (byte)120);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pe.ai(" + ')');
		}
	}

	public long getLongParamDefault(int paramId, long defaultValue) {
		return GameOption.getLongArg(this.params, paramId, defaultValue);
	}

	public String getStringParamDefault(int paramId, String defaultValue, int extra) {
		try {
			return StringReader2.getStringArg(this.params, paramId, defaultValue, (byte)0);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pe.al(" + ')');
		}
	}

	public int getIntParamAlt(int paramId, int defaultValue) {
		return ModelLoader.getIntArg(this.params, paramId, defaultValue, (byte)80);
	}

	public int getIntParamOr(int paramId, int defaultValue) {
		return ModelLoader.getIntArg(this.params, paramId, defaultValue, (byte)14);
	}

	public long getLongParamAlt(int paramId, long defaultValue) {
		return GameOption.getLongArg(this.params, paramId, defaultValue);
	}

	@Override
	public int getId() {
		return this.structId;
	}

	@Override
	public IterableHashTable getParams() {
		return this.params;
	}

	@Override
	public void initParams(NodeHashTable params) {
		this.params = params;
	}

	static {
		cache = new LruCache2(64);
		loader = null;
	}
}
