package net.runelite.api;

/**
 * Something carrying params by id, each an int, long or string.
 */
public interface ParamHolder
{
	IterableHashTable<Node> getParams();

	int getIntValue(int paramId);

	long getLongValue(int paramId);

	String getStringValue(int paramId);

	void setValue(int paramId, int value);

	void setValue(int paramId, long value);

	void setValue(int paramId, String value);
}
