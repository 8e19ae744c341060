/*
 * Writes a priority, multiplied by a fixed factor, into an actor's scale field and then calls
 * CollisionBase.flushPreferences. The class cannot be instantiated.
 */
package unnamed;

public class ConstantsHolder {

	ConstantsHolder() throws Throwable {
		throw new Error();
	}

	public static void setPriority(ActorUpdater actor, int priority) {
		if (actor == null) {
			actor.markDirty(priority);
		}

		actor.scale = priority * 1895620241;
		CollisionBase.flushPreferences(-1735565954);
	}
	
	static final int FLAG_NONE = 0;
	public static final int FLAG_A = 9;
	public static final int FLAG_B = 1;
}
