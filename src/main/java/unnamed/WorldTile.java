/*
 * Stores three tile coordinates, each multiplied by its own constant at construction, beside
 * shared static session, task, frame-counter and pending-entry state.
 */
package unnamed;

public class WorldTile {

static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";

static WorldEntry[] pendingEntries;

public static int sessionId;

static GameContext activeTask;

static int frameCounter;

WorldTile(int tileX, int tileY, int tileZ) {
	this.tileX = tileX * -2139835171;
	this.tileY = tileY * -893722849;
	this.tileZ = tileZ * 2065649457;
}

public static void advanceState(EventBuffer buffer) {
	if (buffer != null) {
		buffer.headA += 1172743072;
	} else {
		buffer.postEvents();
	}
}
final int tileX;
final int tileY;
final int tileZ;
}
