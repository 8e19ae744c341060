/*
 * Keeps a fixed DiscordService reference in an object that also serves as a presence join-request
 * callback.
 */
package unnamed;

import net.runelite.client.discord.DiscordService;

public final class DiscordServiceHolder implements PresenceInfo.JoinRequestCallback {

	public final DiscordService service;

	public DiscordServiceHolder(final DiscordService service) {
		this.service = service;
	}
}
