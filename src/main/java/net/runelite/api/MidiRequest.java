/*
 * An archive id plus a flag for whether the request is a jingle.
 */
package net.runelite.api;

public interface MidiRequest
{
	int getArchiveId();

	boolean isJingle();
}
