/*
 * An iterable table of Node values that are put and got by long key.
 */
package net.runelite.api;

public interface IterableHashTable<T extends Node> extends Iterable<T>
{
	T get(long key);

	void put(T node, long key);
}
