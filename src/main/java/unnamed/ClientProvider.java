/*
 * Implements LayoutLookup by handing out shared client-wide objects held in static fields:
 * client.intStack, client.eventBuffer, client.keyState, NetworkManager.dataSource and
 * GeometryUtil.lazyCache, plus whatever Bounds.getActiveScene returns. Several differently named
 * methods return the same object, so callers can use any alias and get one shared instance. The
 * class keeps no instance state of its own. It also carries static helpers: a URL syntax check, a
 * script string-stack operation, a tile-window length, and a routine that queues a clan-member
 * packet on client.connection. Methods that take a guard argument catch any RuntimeException, pass
 * it through MapRegion3.wrapException with a short location tag, and throw the result.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class ClientProvider implements LayoutLookup {

    public static final int MAX_SIZE = 1400;
    static final int FLAG_MASK = 249;
    static Bitmap2[] cache;

    /**
     * Returns the same client.intStack as currentIntStack, activeIntStack, sharedIntStack and
     * clientIntStack.
     */
    @Override
    public IntStack getIntStack(short guard) {
        try {
            return client.intStack;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.ao()");
        }
    }

    @Override
    public ActorUpdater actorUpdater() {
        return GeometryUtil.lazyCache;
    }

    ClientProvider() {
    }

    /**
     * A non-null url counts as valid exactly when the java.net.URL constructor accepts it; no
     * connection is opened. For a null url, guard 1 throws IllegalStateException, which is wrapped
     * at the catch below, and any other guard returns false.
     */
    static boolean isValidUrl(String url, byte guard) {
        boolean valid;
        try {
            if (url != null) {
                try {
                    new URL(url);
                    valid = true;
                } catch (MalformedURLException ignored) {
                    valid = false;
                }

                return valid;
            }

            if (guard != 1) {
                return false;
            }

            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.ao()");
        }
    }

    static int runStringOp(ByteStream stream, byte guard) {
        try {
            // When the stream's scaled type is not 11, the top string slot becomes an empty string
            // and the stack depth is left unchanged.
            if (stream.type * 31744659 != 11) {
                ScriptStack.stringStack[ScriptStack.stringSp * 1120609249 - 1] = "";
                return 1;
            }
            // Reads the slot above the top, then writes the converted value just below the top.
            String value = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
            ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = stream.convertString(value, (byte) 43);
            return 1;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.az()");
        }
    }

    /**
     * Throws NullPointerException if map or its tileWindow array is null.
     */
    public static int arrayLength(TileMap3 map) {
        return map.tileWindow.length;
    }

    /**
     * Builds and queues one clan-member packet for the member at memberIndex in channel
     * channelIndex. The packet carries a size byte, the channel index, the member index as a
     * short, the flag and the member's name.
     */
    static final void queueRequest(int channelIndex, int memberIndex, boolean flag, int guard) {
        try {
            ClanChannelImpl channel = client.clanChannels[channelIndex];
            if (channel == null) {
                // A missing channel throws only when guard is at or below the threshold; otherwise
                // the call returns without sending anything.
                if (guard <= 1017625003) {
                    throw new IllegalStateException();
                }
            } else if (memberIndex >= 0 && guard > 1017625003 && memberIndex < channel.getMemberCount(-2044052304)) {
                ClanMember2 member = (ClanMember2) client.clanChannels[channelIndex].members.get(memberIndex);
                EnumCode packetType = EnumCode.clanMemberPacket;
                OutgoingConnection connection = client.connection;
                PooledCache frame = BitTables.createFrame(packetType, connection.socketOutput, 1943748460);
                // The leading size byte is lengthPlusOne of the name plus 4. For example, a
                // lengthPlusOne result of 4 gives 8.
                frame.table.writeByteRaw(Category2.lengthPlusOne(member.nameHolder.getRawText(-1110807098), (byte) -25) + 4, -1040238495);
                frame.table.writeByteRaw(channelIndex, -1262067931);
                frame.table.writeShortBE(memberIndex, -39329336);
                frame.table.writeBoolean(flag, -1560280701);
                frame.table.writeStringStripped(member.nameHolder.getRawText(-1829440926), -77447371);
                // The frame must be completely written before it is queued, because queuePacket
                // takes it as it stands.
                connection.queuePacket(frame, (byte) -28);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.hd()");
        }
    }

    /**
     * Same dataSource object as currentHalfZ, getHalfZ, activeHalfZ and sharedHalfZ.
     */
    @Override
    public HalfZ halfZ() {
        return NetworkManager.dataSource;
    }

    /**
     * Same client.eventBuffer as getEventBuffer, currentEventBuffer and activeEventBuffer.
     */
    @Override
    public EventBuffer eventBuffer() {
        return client.eventBuffer;
    }

    @Override
    public ActorUpdater currentActorUpdater() {
        return GeometryUtil.lazyCache;
    }

    @Override
    public Input keyState() {
        return client.keyState;
    }

    @Override
    public ActorUpdater activeActorUpdater() {
        return GeometryUtil.lazyCache;
    }

    @Override
    public HalfZ currentHalfZ() {
        return NetworkManager.dataSource;
    }

    @Override
    public EventBuffer getEventBuffer(int guard) {
        try {
            return client.eventBuffer;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.ag()");
        }
    }

    /**
     * Each mouse-state accessor calls Bounds.getActiveScene again with a different byte argument,
     * so it returns whatever that call yields at that moment rather than a stored object.
     */
    @Override
    public MouseState mouseState() {
        return Bounds.getActiveScene((byte) -37);
    }

    @Override
    public HalfZ getHalfZ(int guard) {
        try {
            return NetworkManager.dataSource;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.ai()");
        }
    }

    @Override
    public IntStack currentIntStack() {
        return client.intStack;
    }

    @Override
    public MouseState currentMouseState() {
        return Bounds.getActiveScene((byte) -123);
    }

    @Override
    public MouseState getMouseState(int guard) {
        try {
            return Bounds.getActiveScene((byte) -55);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.al()");
        }
    }

    @Override
    public IntStack activeIntStack() {
        return client.intStack;
    }

    @Override
    public HalfZ activeHalfZ() {
        return NetworkManager.dataSource;
    }

    @Override
    public EventBuffer currentEventBuffer() {
        return client.eventBuffer;
    }

    @Override
    public EventBuffer activeEventBuffer() {
        return client.eventBuffer;
    }

    @Override
    public MouseState activeMouseState() {
        return Bounds.getActiveScene((byte) -99);
    }

    @Override
    public Input currentKeyState() {
        return client.keyState;
    }

    /**
     * Returns GeometryUtil.lazyCache, as actorUpdater, currentActorUpdater and activeActorUpdater
     * do.
     */
    @Override
    public ActorUpdater getActorUpdater(int guard) {
        try {
            return GeometryUtil.lazyCache;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.au()");
        }
    }

    @Override
    public IntStack sharedIntStack() {
        return client.intStack;
    }

    @Override
    public HalfZ sharedHalfZ() {
        return NetworkManager.dataSource;
    }

    /**
     * Same client.keyState as keyState and currentKeyState.
     */
    @Override
    public Input getKeyState(int guard) {
        try {
            return client.keyState;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aq.ax()");
        }
    }

    @Override
    public IntStack clientIntStack() {
        return client.intStack;
    }
}
