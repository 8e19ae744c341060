/*
 * An iterable set whose objects can also be fetched by index.
 */
package net.runelite.api;

public interface IndexedObjectSet<T> extends Iterable<T>
{
	T byIndex(int index);
}
