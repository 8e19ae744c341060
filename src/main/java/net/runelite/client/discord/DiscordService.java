package net.runelite.client.discord;

/**
 * The desktop chat presence service. No presence service runs on the phone: the client only
 * keeps the reference it is given.
 */
public class DiscordService
{
}
