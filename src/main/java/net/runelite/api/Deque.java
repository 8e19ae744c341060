/*
 * An iterable sequence that can be appended to at its end and cleared.
 */
package net.runelite.api;

public interface Deque<T> extends Iterable<T>
{
	void addLast(T value);

	void clear();
}
