package unnamed;

/**
 * What a scene renderer reads from the client while it lays out and dispatches its components:
 * the key buffer (IntStack), the key state, the transmit event buffer, the world-map mouse state and
 * the shared data sources. Implementations answer each under several names; the default methods
 * are the names the renderer asks with.
 */
public interface LayoutLookup {
    IntStack getIntStack(short guard);

    IntStack currentIntStack();

    IntStack activeIntStack();

    IntStack sharedIntStack();

    IntStack clientIntStack();

    ActorUpdater actorUpdater();

    ActorUpdater currentActorUpdater();

    ActorUpdater activeActorUpdater();

    ActorUpdater getActorUpdater(int guard);

    HalfZ halfZ();

    HalfZ currentHalfZ();

    HalfZ getHalfZ(int guard);

    HalfZ activeHalfZ();

    HalfZ sharedHalfZ();

    EventBuffer eventBuffer();

    EventBuffer getEventBuffer(int guard);

    EventBuffer currentEventBuffer();

    EventBuffer activeEventBuffer();

    Input keyState();

    Input currentKeyState();

    Input getKeyState(int guard);

    MouseState mouseState();

    MouseState currentMouseState();

    MouseState getMouseState(int guard);

    MouseState activeMouseState();

    default Input getInput(int guard) {
        return getKeyState(guard);
    }

    default IntStack getKeyInput(short guard) {
        return getIntStack(guard);
    }

    default IntStack getKeyboard(short guard) {
        return getIntStack(guard);
    }

    default Input getInputState(int guard) {
        return getKeyState(guard);
    }

    default Input getLayout(int guard) {
        return getKeyState(guard);
    }

    default Input getState(int guard) {
        return getKeyState(guard);
    }

    default EventBuffer getEvents(int guard) {
        return getEventBuffer(guard);
    }

    default EventBuffer getRecord(int guard) {
        return getEventBuffer(guard);
    }

    default MouseState getWorldMap(int guard) {
        return getMouseState(guard);
    }

    default MouseState getCanvas(int guard) {
        return getMouseState(guard);
    }

    default MouseState getView(int guard) {
        return getMouseState(guard);
    }

    default HalfZ getAssets(int guard) {
        return getHalfZ(guard);
    }

    default HalfZ getModelCache(int guard) {
        return getHalfZ(guard);
    }

    default HalfZ getOptions(int guard) {
        return getHalfZ(guard);
    }

    default HalfZ getSlotCount(int guard) {
        return getHalfZ(guard);
    }
}
