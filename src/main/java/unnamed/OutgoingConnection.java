/*
 * Buffers outgoing packets for one connection and writes them to its current SocketStream in
 * batches. queuePacket and its variants append a packet to packetQueue, record its length in
 * refCount, rewind its buffer and add the length to queuedBytes. flushPackets and flushOutgoing
 * later copy queued packets in order into outBuffer until one no longer fits, recycle each copied
 * packet, and send the batch in one write. The writer is attached and detached through simple
 * setters, and closeOutput or detachOutput send one last byte before dropping it. Static helpers
 * also find the index of the smallest value in a typed array and handle typed client commands,
 * forwarding the command text as a packet unless the run stops early.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Queues outgoing packets and writes them in batches to the attached {@link SocketStream}.
 */
public class OutgoingConnection {
    public static final int BUFFER_SIZE = 262144;
    public static final int MAX_PACKETS = 69;
    FieldType pendingWriter;
    FieldType outputStream;
    public SeededRandom socketOutput;
    int writeOffset;
    FieldType pendingBuffer;
    SocketStream currentWriter;
    /**
     * Holds the packets waiting to be sent, in the order they were queued. Flushes always take
     * packets from the front.
     */
    CircularNodeList packetQueue = new CircularNodeList();
    /**
     * Running total of queued packet lengths, scaled by the multipliers used in the queue and
     * flush methods. Flushes skip all work unless it reads above zero.
     */
    int queuedBytes = 0;
    /**
     * Staging buffer that each flush rewinds and fills with whole packets before a single write.
     */
    PacketBuffer4 outBuffer = new PacketBuffer4(5000);
    PacketBitBuffer inBuffer = new PacketBitBuffer(40000);
    FieldType lastPacket = null;
    int idleTicks = 0;
    boolean active = true;
    int pendingCount = 0;
    /**
     * Reset to 0 after each batch write.
     */
    int flushCount = 0;
    int errorCount = 0;

    void clearWriter(short check) {
        try {
            this.currentWriter = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.al(" + ')');
        }
    }

    OutgoingConnection() {
    }

    /**
     * Returns the position of the smallest element of an INTEGER, LONG or STRING array. It returns
     * -1 for an empty array or for any other type. Each typed branch throws IllegalStateException
     * when check is at or below 1948686000.
     */
    public static int indexOfMin(TypedArray2 array, int check) {
        try {
            GaussianKernels.dispatch(array, -1294308220);
            int size = array.getSize(645386970);
            FieldType2 type = array.type;
            if (type == FieldType2.INTEGER) {
                if (check <= 1948686000) {
                    throw new IllegalStateException();
                }

                int[] values = array.getIntValuesChecked((byte) 50);
                int minIndex = -1;

                // Only a strictly smaller value replaces the current minimum, so ties keep the
                // earliest index. For [5, 2, 2], index 1 is taken and index 2 is skipped, giving
                // 1.
                for (int index = 0; index < size; ++index) {
                    if (check <= 1948686000) {
                        throw new IllegalStateException();
                    }

                    if (minIndex != -1) {
                        if (check <= 1948686000) {
                            throw new IllegalStateException();
                        }

                        if (values[index] >= values[minIndex]) {
                            continue;
                        }

                        if (check <= 1948686000) {
                            throw new IllegalStateException();
                        }
                    }

                    minIndex = index;
                }

                return minIndex;
            }

            if (FieldType2.LONG == type) {
                if (check <= 1948686000) {
                    throw new IllegalStateException();
                }

                long[] values = array.getLongValuesChecked(-1538376130);
                int minIndex = -1;

                // Runs the same scan as the INTEGER branch over long values, with the same
                // earliest-index rule on ties.
                for (int index = 0; index < size; ++index) {
                    if (check <= 1948686000) {
                        throw new IllegalStateException();
                    }

                    if (minIndex != -1) {
                        if (check <= 1948686000) {
                            throw new IllegalStateException();
                        }

                        if (values[index] >= values[minIndex]) {
                            continue;
                        }

                        if (check <= 1948686000) {
                            throw new IllegalStateException();
                        }
                    }

                    minIndex = index;
                }

                return minIndex;
            }

            if (FieldType2.STRING == type) {
                if (check <= 1948686000) {
                    throw new IllegalStateException();
                }

                Object[] values = TypedArray2.getObjectsOf(array, (short) -17764);
                String minValue = null;
                int minIndex = -1;

                // The first element is taken even when it is null, and later nulls are skipped.
                // For [null, "b", "a"], index 0 is taken first; "b" then replaces it because
                // minValue is still null; and "a" replaces "b" because it compares lower, giving
                // 2.
                for (int index = 0; index < size; ++index) {
                    if (check <= 1948686000) {
                        throw new IllegalStateException();
                    }

                    String value = (String) values[index];
                    if (-1 != minIndex) {
                        if (check <= 1948686000) {
                            throw new IllegalStateException();
                        }

                        if (null == value) {
                            continue;
                        }

                        if (check <= 1948686000) {
                            throw new IllegalStateException();
                        }

                        // A null minimum is replaced by the first non-null value
                        if (minValue != null && value.compareTo(minValue) >= 0) {
                            continue;
                        }
                    }

                    minIndex = index;
                    minValue = value;
                }

                return minIndex;
            }

            return -1;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.al(" + ')');
        }
    }

    /**
     * Applies a typed command locally where it matches. Unless a branch leaves through the done
     * label or throws, it then sends the whole command text to the server. Matching among the
     * general commands does not stop at the first hit, so a recognised command is still tested
     * against later ones and then forwarded. Commands before the staff check apply to everyone.
     * freecam and unlockcam are reached only by staff, because lower levels jump straight to
     * sending.
     */
    static final void handleCommand(String command, int check) {
        try {
            done:
            {
                sendCommand:
                {
                    cameraCommands:
                    {
                        if (command.equalsIgnoreCase("toggleroof")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            ActorUpdater options = GeometryUtil.lazyCache;
                            options.setRoofsHidden(!ActorUpdater.isRoofHidden(options, -940531608), 1118352419);
                            if (ActorUpdater.isRoofHidden(GeometryUtil.lazyCache, -292986630)) {
                                if (check <= 2067798244) {
                                    throw new IllegalStateException();
                                }

                                Footprint.logForward(99, "", "Roofs are now all hidden", 2141250714);
                            } else {
                                Footprint.logForward(99, "", "Roofs will only be removed selectively", 2021483841);
                            }
                        }

                        // "zbuf" is expected to be followed by one separator character, so
                        // substring(5) takes the value: "zbuf 1" gives "1". Only a parsed value of
                        // 1 enables; anything else disables.
                        if (command.startsWith("zbuf")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            boolean enabled;
                            if (WidgetTreeCursor.parseDecimal(command.substring(5).trim(), -1115491040) == 1) {
                                if (check <= 2067798244) {
                                    break done;
                                }

                                enabled = true;
                            } else {
                                enabled = false;
                            }

                            // The Z-buffer setting and rasterizer texturing are switched together
                            // to the same value.
                            WidgetState.clientRef.setZbufEnabled(enabled, (byte) -85);
                            Rasterizer2.setTextured(enabled);
                        }

                        if (command.equalsIgnoreCase("z")) {
                            if (check <= 2067798244) {
                                break done;
                            }

                            client.zFlag ^= true;
                        }

                        if (command.equalsIgnoreCase("displayfps")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            GeometryUtil.lazyCache.toggleFrameRate(-1743931666);
                        }

                        if (command.equalsIgnoreCase("renderself")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            client.renderSelf ^= true;
                        }

                        if (command.equalsIgnoreCase("mouseovertext")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            boolean enabled = !client.mouseOverText;
                            if (check <= 2067798244) {
                                break done;
                            }

                            client.mouseOverText = enabled;
                        }

                        if (command.startsWith("setdrawdistance")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            // Expects "setdrawdistance X". A non-numeric X is reported through
                            // Footprint.logForward instead of being applied.
                            String[] parts = command.split(" ");

                            try {
                                int distance = Integer.parseInt(parts[1]);
                                GeometryUtil.lazyCache.setDrawDistance(distance, (byte) 22);
                            } catch (NumberFormatException e) {
                                Footprint.logForward(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", parts[1]), 2074588279);
                            }
                        }

                        if (command.startsWith("settilerendermode")) {
                            String[] parts = command.split(" ");

                            try {
                                int mode = Integer.parseInt(parts[1]);
                                // The parsed number indexes DrawOptions.getModes(). An
                                // out-of-range value is caught along with a non-numeric one and
                                // reported the same way.
                                Camera.setTileRenderMode(IntSetting.instance.mode, DrawOptions.getModes()[mode]);
                            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                Footprint.logForward(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", parts[1]), 2023503153);
                            }
                        }

                        if (command.equalsIgnoreCase("getdrawdistance")) {
                            if (check <= 2067798244) {
                                break done;
                            }

                            // Reports the current draw distance as read by
                            // ActorUpdater.resolveSource.
                            Footprint.logForward(99, "", String.format("%d", Integer.valueOf(ActorUpdater.resolveSource(GeometryUtil.lazyCache, 1247414129))), 2135702185);
                        }

                        // The remaining commands are only handled locally for privileged users
                        if (client.staffLevel * -737463923 < 2) {
                            break sendCommand;
                        }

                        if (command.equalsIgnoreCase("errortest")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            // The outer handler catches this RuntimeException and rethrows it
                            // through wrapException, so the command is never sent.
                            throw new RuntimeException();
                        }

                        if (command.equalsIgnoreCase("showcoord")) {
                            if (check <= 2067798244) {
                                break done;
                            }

                            TileMap.player.showCoords = !TileMap.player.showCoords;
                        }

                        if (command.equalsIgnoreCase("fpson")) {
                            if (check <= 2067798244) {
                                break done;
                            }

                            GeometryUtil.lazyCache.setFpsDisplay(true, 207032017);
                        }

                        if (command.equalsIgnoreCase("fpsoff")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            GeometryUtil.lazyCache.setFpsDisplay(false, -607947812);
                        }

                        if (command.equalsIgnoreCase("gc")) {
                            System.gc();
                        }

                        if (command.equalsIgnoreCase("clientdrop")) {
                            if (check <= 2067798244) {
                                throw new IllegalStateException();
                            }

                            FieldType.updateOverlay(1447399172);
                        }

                        if (command.equalsIgnoreCase("clientreload")) {
                            Actor4.refresh((byte) -3);
                            // Breaking out of cameraCommands skips the remaining staff commands
                            // but still reaches the freecam and unlockcam checks and the send.
                            break cameraCommands;
                        }

                        if (command.equalsIgnoreCase("sfx8bit")) {
                            if (check <= 2067798244) {
                                break done;
                            }

                            GeometryUtil.lazyCache.setSampleSize(true, (byte) 43);
                            break cameraCommands;
                        }

                        if (command.equalsIgnoreCase("sfx16bit")) {
                            if (check <= 2067798244) {
                                break done;
                            }

                            GeometryUtil.lazyCache.setSampleSize(false, (byte) -88);
                            break cameraCommands;
                        }

                        // Any command other than "playsong " leaves the staff section here, after
                        // the stopsong check.
                        if (!command.startsWith("playsong ")) {
                            if (command.equalsIgnoreCase("stopsong")) {
                                if (check <= 2067798244) {
                                    throw new IllegalStateException();
                                }

                                Tier2.refreshState(0, 0, -1326156595);
                            }
                            break cameraCommands;
                        }

                        if (check <= 2067798244) {
                            break done;
                        }

                        // "playsong " is nine characters long, so the song name is everything
                        // after the space: "playsong theme" gives "theme".
                        String songName = command.substring(9);

                        try {
                            // With music volume 0, the current song is only stopped. Otherwise it
                            // is stopped and a single JingleRequest at the current volume is
                            // queued through Cache.playQueued. Any exception on this path is
                            // reported as an unplayable name rather than propagated.
                            if (ClientSettings.getMusicVolume(-1052902827) == 0) {
                                if (check <= 2067798244) {
                                    throw new IllegalStateException();
                                }

                                Tier2.refreshState(0, 0, -1326156595);
                            } else {
                                int volume = ClientSettings.getMusicVolume(-1360783034);
                                Tier2.refreshState(0, 0, -1326156595);
                                ArrayList requests = new ArrayList();
                                requests.add(new JingleRequest(ColourTables.renderer, songName, "", volume, false));
                                Cache.playQueued(requests, 0, 0, 0, 100, false, -1476085212);
                            }
                        } catch (Exception e) {
                            Footprint.logForward(99, "", "Can't play the midi named " + songName, 1879918529);
                        }
                    }

                    if (command.equalsIgnoreCase("freecam")) {
                        if (check <= 2067798244) {
                            break done;
                        }

                        Phase.setStoredValue(1, (short) 26604);
                    }

                    if (command.startsWith("unlockcam")) {
                        if (check <= 2067798244) {
                            throw new IllegalStateException();
                        }

                        // Only the second word is used. "unlockcam" alone leaves cameraUnlocked as
                        // it was, and any word other than "true" (in any case) sets it to false.
                        String[] args = command.split(" ");
                        if (args.length > 1) {
                            client.cameraUnlocked = Boolean.parseBoolean(args[1]);
                        }
                    }
                }

                // The frame is a leading byte of command.length() + 2, then the command text via
                // writeStringStripped, then a 0 byte; "gc" would give a leading byte of 4. The
                // frame is queued on the client connection, not written immediately.
                OutgoingConnection connection = client.connection;
                PooledCache packet = BitTables.createFrame(EnumCode.CODE_23, connection.socketOutput, 1910471103);
                packet.table.writeByteRaw(command.length() + 2, 1754306537);
                packet.table.writeStringStripped(command, 807115889);
                packet.table.writeByteRaw(0, 376922223);
                connection.queuePacket(packet, (byte) -99);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.bl(" + ')');
        }
    }

    /**
     * Performs the same steps as queuePacket (append, store the length in refCount, rewind the
     * buffer, grow queuedBytes) but with its own multiplier constants. The length must be read
     * from buffer.position before the rewind, because position is its only source.
     */
    public static void queueOutgoing(OutgoingConnection connection, PooledCache packet) {
        connection.packetQueue.addLast(packet);
        PacketBuffer4 buffer = packet.table;
        int length = buffer.position;
        packet.refCount = -400055792 * length;
        buffer.position = 0;
        connection.queuedBytes += length * -863672272;
    }

    static void notifyObjectAdded(int id, byte check) {
        try {
            // Only Maya animations are handled. When no container exists yet for the sequence's
            // cycle id, that id is added to client.pendingSequenceIds and the method returns.
            // Otherwise isLoaded is called and its result is ignored.
            AnimationSequence sequence = AnimationSequence.getSequence(id);
            if (AnimationSequence.isMayaAnimation(sequence, -953127569)) {
                AnimMaya animation = Container2.findContainer(sequence.cycleId * -712766053, 1195738664);
                if (null == animation) {
                    if (check <= 2) {
                        throw new IllegalStateException();
                    }

                    client.pendingSequenceIds.add(sequence.cycleId * -712766053);
                    return;
                }

                animation.isLoaded(2128967418);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.hv(" + ')');
        }
    }

    public static void closeWriter(OutgoingConnection connection, byte check) {
        if (connection == null) {
            connection.closeOutput(check);
        }

        try {
            // Performs the same writer steps as closeOutput on the given connection.
            SocketStream writer = connection.currentWriter;
            if (writer != null) {
                if (check != 12) {
                    throw new IllegalStateException();
                }

                writer.writeByte((byte) -95);
                connection.currentWriter = null;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.ag(" + ')');
        }
    }

    public static void queueStatic(OutgoingConnection connection, PooledCache packet) {
        if (null == connection) {
            connection.getWriter();
        }

        // Another copy of the queueing steps, with its own multiplier constants.
        connection.packetQueue.addLast(packet);
        PacketBuffer4 buffer = packet.table;
        int length = buffer.position;
        packet.refCount = -1509044562 * length;
        buffer.position = 0;
        connection.queuedBytes += length * -1303375366;
    }

    public static void resetWriter(OutgoingConnection connection, short check) {
        if (null == connection) {
            connection.clearWriter(check);
        }

        try {
            connection.currentWriter = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.al(" + ')');
        }
    }

    void resetOutput() {
        this.currentWriter = null;
    }

    SocketStream getWriter() {
        return this.currentWriter;
    }

    /**
     * Does nothing without a writer, or when queuedBytes reads zero or less. Otherwise it rewinds
     * outBuffer and copies whole packets from the front of the queue while each fits in the
     * remaining space, leaving the rest queued for a later flush. The batch goes out in one
     * writeWithFlag call even when nothing was copied.
     */
    final void flushOutgoing() throws IOException {
        if (this.currentWriter != null && this.queuedBytes * -1390302887 > 0) {
            this.outBuffer.position = 0;

            while (true) {
                PooledCache packet = (PooledCache) this.packetQueue.firstNode();
                if (packet == null) {
                    break;
                }

                int length = packet.refCount;
                PacketBuffer4 buffer = this.outBuffer;
                // Remaining room is data.length minus the current position, and packets are never
                // split. If the buffer holds 5000 bytes and packets of 3000 and 2500 bytes are
                // queued, only the first is copied and the second waits.
                if (length * -1191746925 > buffer.data.length - buffer.position * -2108739579) {
                    break;
                }

                buffer.writeBytes(packet.table.data, 0, length * -1191746925, (byte) 24);
                // A copied packet leaves the queue for good: queuedBytes drops by its length, the
                // node is unlinked, its buffer data is released and the packet is recycled.
                // Callers must therefore not touch a packet after queuing it once a flush has run.
                this.queuedBytes -= packet.refCount * -1238711861;
                packet.unlink();
                packet.table.releaseDataChecked(-734271751);
                packet.recycle((byte) 42);
            }

            SocketStream writer = this.currentWriter;
            PacketBuffer4 buffer = this.outBuffer;
            writer.writeWithFlag(buffer.data, 0, buffer.position * -2108739579, (byte) 0);
            this.flushCount = 0;
        }
    }

    void clearOutput() {
        this.currentWriter = null;
    }

    /**
     * When a writer is attached, sends the single byte -95 on it and then drops it; check must be
     * 12 in that case, or IllegalStateException is thrown. Without a writer it does nothing.
     */
    void closeOutput(byte check) {
        try {
            SocketStream writer = this.currentWriter;
            if (writer != null) {
                if (check != 12) {
                    throw new IllegalStateException();
                }

                writer.writeByte((byte) -95);
                this.currentWriter = null;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.ag(" + ')');
        }
    }

    /**
     * The caller fills packet.table first, and its position at this point is taken as the packet
     * length. Rewinding the position to 0 leaves refCount as the only record of that length, which
     * the flushes read back.
     */
    public final void queuePacket(PooledCache packet, byte check) {
        try {
            this.packetQueue.addLast(packet);
            PacketBuffer4 buffer = packet.table;
            int length = buffer.position;
            packet.refCount = -2116072953 * length;
            buffer.position = 0;
            this.queuedBytes += length * 1912928909;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.ai(" + ')');
        }
    }

    /**
     * Drops all queued packets and zeroes queuedBytes, so the next flush finds nothing to send.
     */
    final void clearQueue() {
        this.packetQueue.clearNodes();
        this.queuedBytes = 0;
    }

    /**
     * Works like closeOutput but sends -90 instead of -95 and needs no check value.
     */
    void detachOutput() {
        SocketStream writer = this.currentWriter;
        if (writer != null) {
            writer.writeByte((byte) -90);
            this.currentWriter = null;
        }
    }

    /**
     * Uses the same batching as flushOutgoing. Once a writer is attached, check must stay below
     * 539983445, or IllegalStateException is thrown.
     */
    final void flushPackets(int check) throws IOException {
        try {
            if (this.currentWriter == null) {
                return;
            }

            if (check >= 539983445) {
                throw new IllegalStateException();
            }

            if (this.queuedBytes * -1390302887 <= 0) {
                return;
            }

            this.outBuffer.position = 0;

            while (true) {
                PooledCache packet = (PooledCache) this.packetQueue.firstNode();
                if (packet == null) {
                    if (check >= 539983445) {
                        throw new IllegalStateException();
                    }

                    break;
                }

                int length = packet.refCount;
                PacketBuffer4 buffer = this.outBuffer;
                if (length * -1191746925 <= buffer.data.length - buffer.position * -2108739579) {
                    buffer.writeBytes(packet.table.data, 0, length * -1191746925, (byte) 25);
                    this.queuedBytes -= packet.refCount * -1238711861;
                    packet.unlink();
                    packet.table.releaseDataChecked(1715547129);
                    packet.recycle((byte) -16);
                    continue;
                }

                if (check >= 539983445) {
                    throw new IllegalStateException();
                }

                break;
            }

            SocketStream writer = this.currentWriter;
            PacketBuffer4 buffer = this.outBuffer;
            writer.writeWithFlag(buffer.data, 0, buffer.position * -2108739579, (byte) 0);
            this.flushCount = 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.ao(" + ')');
        }
    }

    /**
     * This and the neighbouring setters and getters only replace or read currentWriter. Replacing
     * it does not send anything on the previous stream.
     */
    void setWriter(SocketStream writer) {
        this.currentWriter = writer;
    }

    void setWriterWithFlag(SocketStream writer, int check) {
        try {
            this.currentWriter = writer;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.as(" + ')');
        }
    }

    SocketStream getCurrentWriter(int check) {
        try {
            return this.currentWriter;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.au(" + ')');
        }
    }

    public final void queueEntry(PooledCache packet) {
        this.packetQueue.addLast(packet);
        PacketBuffer4 buffer = packet.table;
        int length = buffer.position;
        packet.refCount = -2116072953 * length;
        buffer.position = 0;
        this.queuedBytes += length * 1912928909;
    }

    void detachWriter() {
        this.currentWriter = null;
    }

    /**
     * Same effect as clearQueue, with runtime failures wrapped through wrapException.
     */
    final void clearAllQueues(byte check) {
        try {
            this.packetQueue.clearNodes();
            this.queuedBytes = 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cc.ax(" + ')');
        }
    }
}
