/*
 * Orders ChunkSize objects by the difference of their getScaled values, and all three comparison
 * entry points go through compareKeys. The file also has static helpers. postChatMessage stores a
 * chat line in a per-type ChatLineStore, links it into ItemRegistry's slot table and chain, and
 * posts a RuneLite ChatMessage. getSpriteAt resolves a point through the active world view's
 * repository, and other helpers null out static caches and action fields.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;

public class ValueComparator implements Comparator
{
	int compareKeys(ChunkSize first, ChunkSize second, int check)
	{
		try {
			// The sign gives the order. For example, scaled values 5 and 3 give 2, so first sorts
			// after second.
			return first.getScaled(-360609619) - second.getScaled(392920589);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gl.ax(" + ')');
		}
	}

	public int compareValues(Object first, Object second)
	{
		return this.compareKeys((ChunkSize)first, (ChunkSize)second, -1283837754);
	}

	static void postChatMessage(int type, String name, String message, String sender, int check)
	{
		String value;
		try {
			// A store is created on first use for each message type and kept in the shared map.
			Map<Integer, ChatLineStore> chatLineMap = ItemRegistry.items;
			ChatLineStore chatLines = chatLineMap.get(type);
			if (chatLines == null) {
				chatLines = new ChatLineStore();
				chatLineMap.put(type, chatLines);
			}

			// value starts out as the raw message and loses a leading pipe below for clan types.
			value = message;
			BitConfig line = chatLines.pushLineChecked(type, name, message, sender, (byte)1);
			// The line is filed in the slot table under its decoded index and also appended to the
			// chain.
			ItemRegistry.slots.insertNode(line, line.index * -895482865);
			ItemRegistry.chain.add(line);
			client.eventBuffer.captureValueF(-81);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gl.ai(" + ')');
		}

		ChatLineStore store = (ChatLineStore) WidgetState.clientRef.getChatLineMap().get(type);
		// Element 0 of the store's lines supplies the node and timestamp for the posted event.
		MessageNode node = store.getLines()[0];
		ChatMessageType gameMessageType = ChatMessageType.of(type);
		// A clan chat starting with "|" is reported as CLAN_GIM_CHAT with the pipe removed, so
		// "|hi" becomes "hi". Because the type changes, the CLAN_MESSAGE check below cannot also
		// apply.
		if (gameMessageType == ChatMessageType.CLAN_CHAT && message != null && message.startsWith("|")) {
			gameMessageType = ChatMessageType.CLAN_GIM_CHAT;
			value = message.substring(1);
		}

		if (gameMessageType == ChatMessageType.CLAN_MESSAGE && value != null && value.startsWith("|")) {
			gameMessageType = ChatMessageType.CLAN_GIM_MESSAGE;
			value = value.substring(1);
		}

		if (client.logger.isDebugEnabled()) {
			// Types that ChatMessageType does not recognise are logged by their number.
			String typeText = gameMessageType == ChatMessageType.UNKNOWN ? String.valueOf(type) : gameMessageType.name();
			client.logger.debug("Chat message type {}: {}", typeText, value);
		}

		ChatMessage chatMessage = new ChatMessage(node, gameMessageType, name, value, sender, node.getTimestamp());
		WidgetState.clientRef.getCallbacks().post(chatMessage);
	}

	@Override
	public int compare(Object first, Object second)
	{
		try {
			return this.compareKeys((ChunkSize)first, (ChunkSize)second, -1254996881);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gl.compare(" + ')');
		}
	}

	static final int FLAG_ONE = 1;
	static final int BLOCK_SIZE = 32;
	static final int FLAG_ONE_ALT = 1;
	static final int PERCENT_MAX = 100;
	static final int CHAR_LIMIT = 62;

	public int compareValuesCopy(Object first, Object second)
	{
		return this.compareKeys((ChunkSize)first, (ChunkSize)second, 453680667);
	}

	static void clearCaches(int cacheId) {
		try {
			// Sets eleven static references to null.
			SpanTable.menuState = null;
			ClientProvider.cache = null;
			EntityLookup.zoneArray = null;
			FriendEntry.cachedSpans = null;
			CurveMath.cachedCurve = null;
			MinimapRenderer.mapIcons = null;
			MinimapRenderer.markerSprites = null;
			ColourTables.sprites = null;
			ClanMember2.channelMembers = null;
			OverlayRenderer.icons = null;
			CharTable.table = null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gl.al(" + ')');
		}
	}

	ValueComparator()
	{
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality is identity, so two separate comparators are never equal.
		return this == obj;
	}

	public static Vector3 getSpriteAt(WorldView2 view, int x, int y, int check) {
		try {
			// A null view, or the currently active view, gives a flat point at (x, 0, y). Any
			// other view is looked up by sceneId in the active view's objects. If nothing is found
			// the result is the same flat point; otherwise the repository resolves it. A check of
			// at most the listed value throws, and the catch wraps it.
			if (view != null) {
				if (check <= 1757818496) {
					throw new IllegalStateException();
				}

				WorldView2 activeView = IntSetting.instance;
				if (activeView != view) {
					Actor4 repository = (Actor4)activeView.objects.get(view.sceneId * 210542743);
					if (repository == null) {
						if (check <= 1757818496) {
							throw new IllegalStateException();
						}

						return TileComparator.obtainPoint(x, 0.0F, y, -1744864955);
					}

					return repository.resolvePoint(x, y, 535982248);
				}

				if (check <= 1757818496) {
					throw new IllegalStateException();
				}
			}

			return TileComparator.obtainPoint(x, 0.0F, y, 2060995441);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gl.bo(" + ')');
		}
	}

	public static boolean equalsSelf(ValueComparator comparator, Object other) {
		// Calling compare on a null comparator raises NullPointerException. Otherwise the result
		// is Object.equals, which compares identity.
		if (comparator == null) {
			comparator.compare(other, other);
		}

		return comparator.superEquals(other);
	}

	public static void clearState(ActionFlags flags) {
		if (flags == null) {
			// dereferences null on purpose to raise a NullPointerException
			flags.rejectNull();
		}

		// Clears both the pending and the last action.
		flags.pendingAction = null;
		flags.lastAction = null;
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}
}
