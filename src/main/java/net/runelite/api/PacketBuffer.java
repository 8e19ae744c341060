package net.runelite.api;

/**
 * The bit buffer incoming packets are read from.
 */
public interface PacketBuffer
{
}
