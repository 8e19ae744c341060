/*
 * An iterable table of Node values looked up by long key.
 */
package net.runelite.api;

public interface HashTable<T extends Node> extends Iterable<T>
{
	T get(long key);
}
