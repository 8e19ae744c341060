/*
 * Keeps the file requests of one streaming connection and turns the replies into file data for
 * each GameContext. storeRequest and its unlocked twins queue (archive, file) keys, urgent ones in
 * readyQueue and prefetches in waitingList. A transfer step such as process writes 4-byte
 * requests, moving them into activeSet and prefetchSet, then reads 8-byte headers, marker bytes
 * and 512-byte blocks into currentBuffer. A finished file is CRC-checked and passed to
 * GameContext.storeFile, while archive 255, file 255 becomes indexBuffer for flushEntry. Sending
 * needs a stream from attach; a failure drops the stream, and the next attach requeues what was in
 * flight.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Fetches files over a SocketStream. Urgent and prefetch requests are kept in separate queues,
 * with at most 200 of each kind sent at once. Responses arrive as 512-byte blocks, and each is
 * checked against its CRC-32 before it is handed to the requesting GameContext.
 */
public class Requester {
    /**
     * First byte of every 4-byte packet sent: 0 is a prefetch request, 1 an urgent request, 2 or 3
     * the logged-in state (3 when not logged in), and 4 the XOR key.
     */
    static final int OPCODE_LOGGED_IN = 2;
    /**
     * Matches the literal 4 written first in the key packet that attach and reset send.
     */
    static final int OPCODE_ENCRYPTION = 4;
    /**
     * Matches the literal 1 that the urgent send loops write before each 3-byte key.
     */
    static final int OPCODE_URGENT = 1;
    /**
     * Matches the literal 0 that the prefetch send loops write before each 3-byte key.
     */
    static final int OPCODE_PREFETCH = 0;

    /**
     * Raised when a finished file fails its CRC-32 check and set back to 0 by each file that
     * passes.
     */
    public int crcErrorCount = 0;
    /**
     * Changed when a read, a write or the idle timeout drops the connection, and set back to 0 by
     * each file that passes its CRC check.
     */
    public int ioErrorCount = 0;
    /**
     * Milliseconds without incoming bytes, summed from the clamped clock gaps of each transfer
     * step; each received byte and each attach set it back to 0.
     */
    int idleTime = 0;
    /**
     * Request states: readyQueue holds urgent requests not yet sent and activeSet urgent ones
     * sent. waitingList gives the send order of prefetches not yet sent, with waitingSet for
     * lookup by key. prefetchSet holds prefetches sent.
     */
    NodeHashTable2 activeSet = new NodeHashTable2(32);
    /**
     * Order in which unsent prefetches go out: new ones join at the back, prioritize and attach
     * put requests at the front, and the send loop always takes the front one.
     */
    RingList waitingList = new RingList();
    /**
     * Holds the 8 header bytes of a response while they arrive, then the single marker byte before
     * each later block; its position counts the bytes collected so far.
     */
    PacketBuffer4 headerBuffer = new PacketBuffer4(8);
    /**
     * One CRC32 object is reused for every finished file, so it is reset before each update to
     * keep one file's bytes out of another's checksum.
     */
    CRC32 checksum = new CRC32();
    /**
     * Archives waiting for the index file, by index. All of them are flushed when it arrives, and
     * entries are not cleared afterwards.
     */
    GameContext[] pendingArchives = new GameContext[256];
    /**
     * Urgent requests not yet written, keyed by (archive << 16) + file; the send loop drains it
     * while activeSet holds fewer than 200.
     */
    NodeHashTable2 readyQueue = new NodeHashTable2(4096);
    /**
     * readyCount, activeCount, waitingCount and prefetchCount track the sizes of readyQueue,
     * activeSet, waitingList and prefetchSet; a move between two of them adjusts both counters,
     * and a step that sees all four at 0 has nothing to do.
     */
    int readyCount = 0;
    int activeCount = 0;
    NodeHashTable2 waitingSet = new NodeHashTable2(4096);
    int waitingCount = 0;
    NodeHashTable2 prefetchSet = new NodeHashTable2(4096);
    int prefetchCount = 0;
    /**
     * Null until attach or reset supplies a stream, and set back to null by a CRC failure, an I/O
     * failure, closeStream or disconnect; a transfer step returns false while it is null and work
     * is queued.
     */
    SocketStream connection;
    /**
     * Null until the response for archive 255, file 255 has arrived.
     */
    PacketBuffer4 indexBuffer;
    /**
     * Clock reading of the previous transfer step or attach, used only to measure the gap that is
     * added to idleTime.
     */
    long lastTime;
    /**
     * queueLoad keeps maxIndex as the highest index registered for a non-partial archive and
     * minIndex as the lowest for a partial non-eager one; each new registration is checked against
     * the opposite bound.
     */
    int maxIndex = -1573395537;
    int minIndex = 2066143245;
    /**
     * While a response is open, 0 here means the next byte read is a block marker.
     */
    int headerState = 0;
    /**
     * 0 means incoming bytes are used as they are. A nonzero key is XORed into every byte read.
     */
    byte xorKey = 0;
    /**
     * The request whose response is being received; null between responses, which makes the next
     * read an 8-byte header.
     */
    FlagBits currentEntry;
    /**
     * Buffer of currentEntry's response, sized when its header is parsed and handed to storeFile,
     * or kept as indexBuffer, once full.
     */
    PacketBuffer4 currentBuffer;
    /**
     * True when the open response matched activeSet, false when it matched prefetchSet.
     */
    boolean currentPrimary;

    /**
     * Same count as countAll.
     */
    public int pendingProgressAll(boolean urgent, boolean prefetch) {
        int count;
        if (urgent) {
            count = this.readyCount * 460261525 + this.activeCount * -1006721387;
        } else {
            count = 0;
        }
        // Example: with 3 ready, 2 active, 5 waiting and 1 prefetch in flight, urgent and prefetch
        // both true give 3 + 2 + 5 + 1 = 11.
        return prefetch ? count + (this.prefetchCount * 2093754543 + this.waitingCount * -1662773841) : count;
    }

    public static int countPending(Requester loader, boolean urgent, boolean prefetch) {
        if (loader == null) {
            return loader.countOther(urgent, urgent);
        }
        // For a non-null loader the count is built from loader's four counters in the same way as
        // countAll.
        int count;
        if (urgent) {
            count = loader.readyCount * 460261525 + loader.activeCount * -1006721387;
        } else {
            count = 0;
        }
        return prefetch ? count + (loader.prefetchCount * 2093754543 + loader.waitingCount * -1662773841) : count;
    }

    public static void queueRequest(Requester loader, GameContext handler, int archive, int file, int crc, byte padding, boolean urgent) {
        if (loader == null) {
            loader.enqueueSimple(handler, archive, archive, archive, padding, urgent);
            return;
        }
        // Applies storeRequest's queueing rules to loader without taking its lock, so any locking
        // is left to the caller.
        long key = (archive << 16) + file;
        if ((FlagBits) NodeHashTable2.get(loader.readyQueue, key) == null && (FlagBits) NodeHashTable2.get(loader.activeSet, key) == null) {
            ListNode waiting = (FlagBits) NodeHashTable2.get(loader.waitingSet, key);
            if (waiting != null) {
                if (urgent) {
                    waiting.removeFromList();
                    NodeHashTable2.put(loader.readyQueue, waiting, key);
                    // The waiting request object itself moves to readyQueue, so it keeps the
                    // handler, crc and padding given by the first call rather than those passed
                    // now.
                    loader.waitingCount -= 1819959631;
                    loader.readyCount += 1077904061;
                    return;
                }
            } else if (urgent || (FlagBits) NodeHashTable2.get(loader.prefetchSet, key) == null) {
                FlagBits request = new FlagBits();
                request.handler = handler;
                request.count = crc * 1818777905;
                request.flags = padding;
                if (urgent) {
                    NodeHashTable2.put(loader.readyQueue, request, key);
                    loader.readyCount += 1077904061;
                    return;
                }
                loader.waitingList.addBackChecked(request);
                NodeHashTable2.put(loader.waitingSet, request, key);
                loader.waitingCount += 1819959631;
                return;
            }
        }
    }

    public static int progressOf(Requester loader, int archive, int file) {
        if (loader == null) {
            loader.currentProgress(archive, archive);
        }
        FlagBits entry = loader.currentEntry;
        if (entry != null && file + (archive << 16) == entry.hash) {
            PacketBuffer4 buffer = loader.currentBuffer;
            return buffer.position * 1688179183 / (buffer.data.length - entry.flags) + 1;
        }
        return 0;
    }

    /**
     * Runs one transfer step: sends queued requests, then reads at most 100 blocks of incoming
     * data and assembles responses. Returns true while idle or still working. Returns false when
     * there is no connection or it has just been dropped; the caller then needs attach with a new
     * stream, which requeues everything in flight.
     */
    public static boolean process(Requester loader) {
        if (loader == null) {
            return loader.pumpTransfers();
        }
        // lastTime is replaced before any early return, so even a call with nothing to do restarts
        // the gap the next call measures.
        long now = Clock.getServerTime(633726927);
        int elapsed = (int) (now - loader.lastTime * -1524577332457629421L);
        loader.lastTime = now * 4550183872311826715L;
        // Each gap between calls is clamped to 200 ms. A 5-second pause therefore adds only 200 to
        // idleTime, so a stalled caller does not trip the 30000 timeout by itself.
        int step = elapsed > 200 ? 200 : elapsed;
        // idleTime grows even while nothing is queued. Only received bytes and attach set it back
        // to 0.
        int idle = loader.idleTime += step * -654962305;
        // With nothing queued, in flight or being received, the step reports success without
        // needing a connection.
        if (loader.prefetchCount * 2093754543 == 0 && loader.activeCount * -1006721387 == 0
                && loader.waitingCount * -1662773841 == 0 && loader.readyCount * 460261525 == 0) {
            return true;
        }
        // Work exists but no stream is attached; queues and counters are left as they are for the
        // next attach to use.
        if (loader.connection == null) {
            return false;
        }

        try {
            // No incoming bytes for more than 30000 accumulated ms is handled like a read failure,
            // and the catch block below drops the connection.
            if (idle * 74952319 > 30000) {
                throw new IOException();
            }

            // send queued urgent requests
            while (loader.activeCount * -1006721387 < 200 && loader.readyCount * 460261525 > 0) {
                // The node taken from readyQueue is the same object put into activeSet below, so
                // its handler, crc and padding stay with it until the response arrives.
                LinkedNode3 node = (FlagBits) loader.readyQueue.takeFirst();
                PacketBuffer4 packet = new PacketBuffer4(4);
                // Each request is 4 bytes: the opcode, then the 3-byte key (archive << 16) + file.
                // For example, archive 7, file 300 goes out as 459052.
                packet.writeByteRaw(1, -2115768308);
                packet.writeMediumBE((int) node.hash, (byte) -77);
                // A write that throws IOException leaves the loop through the catch block at the
                // end, which drops the connection and returns false.
                loader.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                // activeSet is searched first when a response header arrives. The loop keeps at
                // most 200 urgent requests in it.
                NodeHashTable2.put(loader.activeSet, node, node.hash);
                loader.readyCount -= 1077904061;
                loader.activeCount += 1008071869;
            }

            // send queued prefetch requests
            while (loader.prefetchCount * 2093754543 < 200 && loader.waitingCount * -1662773841 > 0) {
                // The front of waitingList goes out first, so prefetches moved forward by
                // prioritize or requeued by attach are sent ahead of newer ones.
                FlagBits request = (FlagBits) RingList.firstOfChecked(loader.waitingList);
                PacketBuffer4 packet = new PacketBuffer4(4);
                // Opcode 0 marks a prefetch. Prefetches are sent in waitingList order, at most 200
                // in flight.
                packet.writeByteRaw(0, 695579322);
                packet.writeMediumBE((int) request.hash, (byte) 5);
                loader.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                request.removeFromList();
                NodeHashTable2.put(loader.prefetchSet, request, request.hash);
                loader.waitingCount -= 1819959631;
                loader.prefetchCount += 424685135;
            }

            // At most 100 reads per call keeps one call bounded; leftover data is handled on the
            // next call.
            for (int iteration = 0; iteration < 100; iteration++) {
                // readBlock reports how many bytes can be read now; the loop consumes at most that
                // many per pass, split between header, marker and body reads.
                int available = loader.connection.readBlock(-520787235);
                // A negative count means the stream has ended.
                if (available < 0) {
                    throw new IOException();
                }
                // Zero ready bytes ends reading for this call, and the method returns true with
                // any response still open.
                if (available == 0) {
                    break;
                }
                // Any received byte counts as activity for the idle timeout.
                loader.idleTime = 0;

                // an 8-byte header starts a response, a 1-byte marker precedes every further 512-byte block
                FlagBits entry = loader.currentEntry;
                // headerSize is 8 when no response is open, 1 for the marker byte before each
                // later 512-byte block, and 0 while inside a block.
                int headerSize;
                if (entry == null) {
                    headerSize = 8;
                } else if (loader.headerState * 1162857385 == 0) {
                    headerSize = 1;
                } else {
                    headerSize = 0;
                }

                if (headerSize > 0) {
                    PacketBuffer4 header = loader.headerBuffer;
                    int position = header.position;
                    // Header bytes may arrive over several calls. headerBuffer.position keeps how
                    // many are already in.
                    int remaining = headerSize - position * -2108739579;
                    // The read is limited to what the header still needs, so body bytes are never
                    // consumed into headerBuffer.
                    if (remaining <= available) {
                        available = remaining;
                    }

                    loader.connection.readPacket(header.data, position * -2108739579, available, (byte) 101);
                    // The key is applied in place to the bytes just read, counting from the
                    // current position. This has to run before the position advances below.
                    if (loader.xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = loader.headerBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            byte value = bytes[offset];
                            bytes[offset] = (byte) (loader.xorKey ^ value);
                        }
                    }

                    PacketBuffer4 received = loader.headerBuffer;
                    // An incomplete header leaves the rest for the next call.
                    if ((received.position += available * 1172184269) * -2108739579 < headerSize) {
                        return true;
                    }

                    // A full 8-byte header with no response open starts a new response; otherwise
                    // the byte just collected is a marker between blocks.
                    if (loader.currentEntry == null) {
                        received.position = 0;
                        // Header layout is archive (1 byte), file (2 bytes), compression (1 byte),
                        // then length (4-byte big-endian int).
                        int archive = received.readUnsignedByteRaw(1477142350);
                        int file = loader.headerBuffer.readUnsignedShortRaw(-284563019);
                        // compression is only compared with 0, so any nonzero value reserves the
                        // 9-byte prefix.
                        int compression = loader.headerBuffer.readUnsignedByteRaw(1650454510);
                        int length = PacketBuffer4.readIntBE(loader.headerBuffer, -2011591584);
                        // archive is read as an unsigned byte and file as an unsigned short, so
                        // this key always fits the 24 bits sent in requests.
                        long key = file + (archive << 16);
                        // Responses are matched to urgent requests first. currentPrimary records
                        // which in-flight set the request came from, so the right counter is
                        // lowered on completion.
                        FlagBits request = (FlagBits) NodeHashTable2.get(loader.activeSet, key);
                        loader.currentPrimary = true;
                        if (request == null) {
                            request = (FlagBits) NodeHashTable2.get(loader.prefetchSet, key);
                            loader.currentPrimary = false;
                        }

                        // A response with no matching request cannot be placed, so the whole
                        // connection is treated as failed.
                        if (request == null) {
                            throw new IOException();
                        }

                        // A compressed response takes 4 more bytes from the stream than an
                        // uncompressed one of the same length.
                        int headerLength = compression == 0 ? 5 : 9;
                        // The size is summed in long so a length near Integer.MAX_VALUE cannot
                        // wrap the buffer size. For example, length 2147483640 with prefix 9 is
                        // rejected, as is any negative length.
                        if (length < 0 || (long) request.flags + headerLength + length > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        // From here the response is open: later reads take the body path or a
                        // 1-byte marker instead of a new 8-byte header.
                        loader.currentEntry = request;
                        // Buffer layout is the compression byte, the length int, the rest of the
                        // body from the stream, then request.flags spare bytes at the end. The
                        // spare bytes are never read into, checksummed or counted for progress.
                        // For example, compression 0, length 100 and flags 2 give a 107-byte
                        // buffer whose first 105 bytes get filled.
                        loader.currentBuffer = new PacketBuffer4(loader.currentEntry.flags + (headerLength + length));
                        // After these two writes the buffer position is 5, so the first body read
                        // lands right after the copied compression byte and length.
                        loader.currentBuffer.writeByteRaw(compression, 1632247252);
                        PacketBuffer4.writeIntStatic(loader.currentBuffer, length, -796045099);
                        // A nonzero headerState sends the next read straight to the body. The 8
                        // header bytes take the place of the marker for the first block.
                        loader.headerState = -1525660472;
                        // headerBuffer is reused for the 1-byte markers, so it starts again from
                        // 0.
                        loader.headerBuffer.position = 0;
                    } else if (loader.headerState * 1162857385 == 0) {
                        // A marker of 0xFF continues the open response with another 512-byte
                        // block.
                        if (-1 == received.data[0]) {
                            // A nonzero headerState sends the following reads to the body path,
                            // and headerBuffer is emptied for the marker that follows the next
                            // block.
                            loader.headerState = 346163353;
                            received.position = 0;
                        } else {
                            // Any byte other than 0xFF abandons the open response.
                            // headerBuffer.position stays at 1, so that byte becomes the first
                            // byte of the next 8-byte header.
                            loader.currentEntry = null;
                        }
                    }
                } else {
                    // Body path: the read is capped at the room left in the current block and in
                    // the file, XORed if a key is set, then the file is checked for completion.
                    PacketBuffer4 body = loader.currentBuffer;
                    byte[] data = body.data;
                    // total leaves out the trailing flags bytes, so the transfer is complete when
                    // position reaches it.
                    int total = data.length - entry.flags;
                    // A read never crosses a 512-byte block boundary, because a marker byte sits
                    // between blocks. It also never runs past the end of the body.
                    int chunk = 512 - loader.headerState * 1162857385;
                    int position = body.position;
                    if (chunk > total - position * -2108739579) {
                        chunk = total - position * -2108739579;
                    }

                    if (chunk <= available) {
                        available = chunk;
                    }

                    // Bytes land at the buffer's current position, so reads spread over several
                    // calls append in order.
                    loader.connection.readPacket(data, position * -2108739579, available, (byte) 51);
                    if (loader.xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = loader.currentBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            byte value = bytes[offset];
                            bytes[offset] = (byte) (loader.xorKey ^ value);
                        }
                    }

                    // The buffer position and the block counter advance by the same count of
                    // bytes, so the end of the file and the end of the block are tracked together.
                    PacketBuffer4 buffer = loader.currentBuffer;
                    int newPosition = buffer.position += 1172184269 * available;
                    // headerState counts the bytes taken from the current block.
                    int blockRead = loader.headerState += available * 346163353;
                    if (newPosition * -2108739579 == total) {
                        // Key 16711935 is archive 255, file 255, since (255 << 16) + 255 =
                        // 16711935. That response is kept as indexBuffer without a CRC check, and
                        // every archive that waited for it is released.
                        if (loader.currentEntry.hash == 16711935L) {
                            loader.indexBuffer = buffer;

                            for (int archive = 0; archive < 256; archive++) {
                                GameContext pending = loader.pendingArchives[archive];
                                if (pending != null) {
                                    loader.flushEntry(pending, archive, (byte) 117);
                                }
                            }
                        } else {
                            // Every other file must match the CRC-32 kept in request.count when it
                            // was queued. The check covers the filled part of the buffer without
                            // the trailing spare bytes.
                            loader.checksum.reset();
                            loader.checksum.update(loader.currentBuffer.data, 0, total);
                            int crc = (int) loader.checksum.getValue();
                            FlagBits finished = loader.currentEntry;
                            if (crc != finished.count * -208248879) {
                                // The failure byte is best effort, and write errors are ignored
                                // because the connection is dropped right after.
                                try {
                                    loader.connection.writeByte((byte) -65);
                                } catch (Exception ignored) {
                                }

                                loader.crcErrorCount += 2054661175;
                                loader.connection = null;
                                // The new key lies in 1..255, because Math.random() * 255 + 1 is
                                // in [1, 256), and it is never 0. So the next attach always sends
                                // it with opcode 4. The failed request stays in its in-flight set
                                // and is requested again after that attach.
                                loader.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }

                            // A good file clears both error counters.
                            loader.crcErrorCount = 0;
                            loader.ioErrorCount = 0;
                            GameContext handler = finished.handler;
                            long key = finished.hash;
                            // The low 16 bits of the key give the file number back; for key
                            // 459052, 459052 & 0xffff is 300.
                            int file = (int) (0xffffL & key);
                            byte[] fileData = loader.currentBuffer.data;
                            boolean isIndex;
                            // isIndex is set for every file of archive 255, where key bits 16..23
                            // are all set.
                            if (16711680L == (key & 0xff0000L)) {
                                isIndex = true;
                            } else {
                                isIndex = false;
                            }
                            // The whole buffer is handed over, including the 5- or 9-byte prefix
                            // and the trailing spare bytes.
                            handler.storeFile(file, fileData, isIndex, loader.currentPrimary, 1802108485);
                        }

                        // remove unlinks the finished request from the in-flight set it sat in,
                        // and currentPrimary, set when the header matched, picks which counter
                        // drops.
                        loader.currentEntry.remove();
                        // When a key sits in both activeSet and prefetchSet, the header matched
                        // the urgent copy, so activeCount drops here while the prefetch copy stays
                        // in prefetchSet with prefetchCount still raised.
                        if (loader.currentPrimary) {
                            loader.activeCount -= 1008071869;
                        } else {
                            loader.prefetchCount -= 424685135;
                        }

                        // With the state cleared, the next read expects a new 8-byte header.
                        loader.headerState = 0;
                        loader.currentEntry = null;
                        loader.currentBuffer = null;
                    } else {
                        // A partial block leaves the rest for the next call. A full block sets
                        // headerState back to 0, so the next byte read is a marker.
                        if (blockRead * 1162857385 != 512) {
                            return true;
                        }
                        loader.headerState = 0;
                    }
                }
            }
            // Reached after 100 reads or once no bytes are ready; a response may still be open and
            // continues on the next call.
            return true;
        } catch (IOException e) {
            // The failure byte is best effort, since the stream may already be unusable.
            try {
                loader.connection.writeByte((byte) -118);
            } catch (Exception ignored) {
            }

            // Requests stay in activeSet and prefetchSet until attach moves them back to the
            // queues.
            loader.ioErrorCount -= 882464585;
            loader.connection = null;
            return false;
        }
    }

    /**
     * Runs the transfer step on this instance in the order process uses: clock update, empty-queue
     * check, urgent sends, prefetch sends, then reads.
     */
    public boolean pumpTransfers() {
        long now = Clock.getServerTime(1778286359);
        int elapsed = (int) (now - this.lastTime * -1524577332457629421L);
        this.lastTime = now * 4550183872311826715L;
        int step = elapsed > 200 ? 200 : elapsed;
        int idle = this.idleTime += step * 2037575965;
        if (this.prefetchCount * 1596949390 == 0 && this.activeCount * -1006721387 == 0
                && this.waitingCount * -1662773841 == 0 && this.readyCount * 460261525 == 0) {
            return true;
        }
        if (this.connection == null) {
            return false;
        }

        try {
            if (idle * 74952319 > 362565954) {
                throw new IOException();
            }

            while (this.activeCount * -537746439 < 200 && this.readyCount * 460261525 > 0) {
                LinkedNode3 node = (FlagBits) this.readyQueue.takeFirst();
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(1, -1382461208);
                packet.writeMediumBE((int) node.hash, (byte) 9);
                this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                NodeHashTable2.put(this.activeSet, node, node.hash);
                this.readyCount -= 1077904061;
                this.activeCount += 1569213126;
            }

            while (this.prefetchCount * 901425681 < -69627714 && this.waitingCount * -1662773841 > 0) {
                FlagBits request = (FlagBits) RingList.firstOfChecked(this.waitingList);
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(0, -1224080134);
                packet.writeMediumBE((int) request.hash, (byte) 4);
                this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                request.removeFromList();
                NodeHashTable2.put(this.prefetchSet, request, request.hash);
                this.waitingCount -= 944177559;
                this.prefetchCount -= 1388565259;
            }

            for (int iteration = 0; iteration < 643795628; iteration++) {
                int available = this.connection.readBlock(-520787235);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    break;
                }

                this.idleTime = 0;

                FlagBits entry = this.currentEntry;
                int headerSize;
                if (entry == null) {
                    headerSize = 8;
                } else if (this.headerState * 1162857385 == 0) {
                    headerSize = 1;
                } else {
                    headerSize = 0;
                }

                if (headerSize > 0) {
                    PacketBuffer4 header = this.headerBuffer;
                    int position = header.position;
                    int remaining = headerSize - 717863804 * position;
                    if (remaining <= available) {
                        available = remaining;
                    }

                    this.connection.readPacket(header.data, position * -680831698, available, (byte) 118);
                    if (this.xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = this.headerBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -1993447431 + index;
                            bytes[offset] = (byte) (bytes[offset] ^ this.xorKey);
                        }
                    }

                    PacketBuffer4 received = this.headerBuffer;
                    if ((received.position += available * 1172184269) * -2108739579 < headerSize) {
                        return true;
                    }

                    // Parses the header and opens the response in the same layout process uses.
                    if (this.currentEntry == null) {
                        received.position = 0;
                        int archive = received.readUnsignedByteRaw(2044998101);
                        int file = this.headerBuffer.readUnsignedShortRaw(-284563019);
                        int compression = this.headerBuffer.readUnsignedByteRaw(1617342363);
                        int length = PacketBuffer4.readIntBE(this.headerBuffer, -1293133812);
                        long key = file + (archive << 16);
                        FlagBits request = (FlagBits) NodeHashTable2.get(this.activeSet, key);
                        this.currentPrimary = true;
                        if (request == null) {
                            request = (FlagBits) NodeHashTable2.get(this.prefetchSet, key);
                            this.currentPrimary = false;
                        }

                        if (request == null) {
                            throw new IOException();
                        }

                        int headerLength = compression == 0 ? 5 : 9;
                        if (length < 0 || (long) request.flags + headerLength + length > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentEntry = request;
                        this.currentBuffer = new PacketBuffer4(this.currentEntry.flags + (headerLength + length));
                        this.currentBuffer.writeByteRaw(compression, -1329453919);
                        PacketBuffer4.writeIntStatic(this.currentBuffer, length, -1650353251);
                        this.headerState = 1685499986;
                        this.headerBuffer.position = 0;
                    } else if (this.headerState * -586363219 == 0) {
                        if (-1 == received.data[0]) {
                            this.headerState = 2088346761;
                            received.position = 0;
                        } else {
                            this.currentEntry = null;
                        }
                    }
                } else {
                    PacketBuffer4 body = this.currentBuffer;
                    byte[] data = body.data;
                    int total = data.length - entry.flags;
                    int chunk = 512 - this.headerState * 1162857385;
                    int position = body.position;
                    if (chunk > total - 1710107097 * position) {
                        chunk = total - position * -2108739579;
                    }

                    if (chunk <= available) {
                        available = chunk;
                    }

                    this.connection.readPacket(data, position * -2108739579, available, (byte) 43);
                    if (this.xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = this.currentBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            bytes[offset] = (byte) (bytes[offset] ^ this.xorKey);
                        }
                    }

                    PacketBuffer4 buffer = this.currentBuffer;
                    int newPosition = buffer.position += 407527739 * available;
                    int blockRead = this.headerState += available * 346163353;
                    if (newPosition * -1897808644 == total) {
                        // Here the finished index file is kept as indexBuffer without the loop
                        // over pendingArchives that process runs.
                        if (this.currentEntry.hash == 16711935L) {
                            this.indexBuffer = buffer;
                        } else {
                            this.checksum.reset();
                            this.checksum.update(this.currentBuffer.data, 0, total);
                            int crc = (int) this.checksum.getValue();
                            FlagBits finished = this.currentEntry;
                            if (crc != finished.count * -208248879) {
                                try {
                                    this.connection.writeByte((byte) -64);
                                } catch (Exception ignored) {
                                }

                                this.crcErrorCount += 2054661175;
                                this.connection = null;
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }

                            this.crcErrorCount = 0;
                            this.ioErrorCount = 0;
                            GameContext handler = finished.handler;
                            long key = finished.hash;
                            // The third argument is the archive-255 test written inline, and the
                            // file number comes from the key's low 16 bits.
                            handler.storeFile((int) (0xffffL & key), this.currentBuffer.data, 16711680L == (key & 0xff0000L),
                                    this.currentPrimary, 1802108485);
                        }

                        // The finished request leaves its in-flight set whether it was the index
                        // file or a checked file.
                        this.currentEntry.remove();
                        if (this.currentPrimary) {
                            this.activeCount -= 1091843806;
                        } else {
                            this.prefetchCount -= 424685135;
                        }

                        this.headerState = 0;
                        this.currentEntry = null;
                        this.currentBuffer = null;
                    } else {
                        if (blockRead * -1378827343 != 512) {
                            return true;
                        }
                        this.headerState = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                this.connection.writeByte((byte) -94);
            } catch (Exception ignored) {
            }

            this.ioErrorCount += 824960224;
            this.connection = null;
            return false;
        }
    }

    /**
     * Switches to a new stream. The old stream gets a closing byte and is dropped, and the
     * logged-in state and the current key are sent on the new one. Every request sent on the old
     * stream is queued to be sent again.
     */
    public void attach(SocketStream stream, boolean loggedIn) {
        SocketStream previous = this.connection;
        // The closing byte goes to the old stream only; its write errors are ignored because that
        // stream is discarded either way.
        if (previous != null) {
            try {
                previous.writeByte((byte) -51);
            } catch (Exception ignored) {
            }

            this.connection = null;
        }

        this.connection = stream;
        // sendCount writes to this.connection, so the new stream has to be assigned first. Its
        // status packet goes out before the key packet.
        this.sendCount(loggedIn, 1759021480);
        // A response half-received on the old stream cannot continue on the new one, so parsing
        // starts again from a fresh 8-byte header.
        this.headerBuffer.position = 0;
        this.currentEntry = null;
        this.currentBuffer = null;
        this.headerState = 0;

        // requests already sent on the old connection are sent again
        while (true) {
            // Urgent requests already sent go back to readyQueue and are sent first on the next
            // process call.
            LinkedNode3 node = (FlagBits) this.activeSet.takeFirst();
            if (node == null) {
                break;
            }
            // The node keeps its hash, so it goes back into readyQueue under the same key it was
            // first queued with.
            NodeHashTable2.put(this.readyQueue, node, node.hash);
            this.readyCount += 1077904061;
            this.activeCount -= 1008071869;
        }

        while (true) {
            // Each prefetch taken here is put at the front, so the requeued prefetches end up in
            // the reverse of the order takeFirst returns them.
            FlagBits request = (FlagBits) this.prefetchSet.takeFirst();
            if (request == null) {
                break;
            }
            // Sent prefetches go back to the front of waitingList, ahead of those never sent.
            this.waitingList.addFrontChecked(request);
            NodeHashTable2.put(this.waitingSet, request, request.hash);
            this.waitingCount += 1819959631;
            this.prefetchCount -= 424685135;
        }

        // A key of 0 means incoming bytes are not XORed, so nothing is sent. Otherwise the 4-byte
        // packet is opcode 4, the key byte and two zero bytes.
        if (this.xorKey != 0) {
            try {
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(4, -955942681);
                packet.writeByteRaw(this.xorKey, -164106099);
                packet.writeShortBE(0, -1269320164);
                // A failed key write drops the stream that was just attached, while the requeued
                // requests stay in readyQueue and waitingList for the next attach.
                this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
            } catch (IOException e) {
                try {
                    this.connection.writeByte((byte) -39);
                } catch (Exception ignored) {
                }

                // The connection becomes null, so the next process call returns false until
                // another attach.
                this.ioErrorCount -= 882464585;
                this.connection = null;
            }
        }

        // idleTime restarts, so the 30000 ms timeout counts from this attach rather than from the
        // last bytes on the old stream.
        this.idleTime = 0;
        // lastTime restarts here so the time spent without a connection is not added to idleTime.
        this.lastTime = Clock.getServerTime(1574065035) * 4550183872311826715L;
    }

    /**
     * Applies storeRequest's queueing rules on this instance without the lock and without wrapping
     * exceptions.
     */
    void addRequest(GameContext handler, int archive, int file, int crc, byte padding, boolean urgent) {
        long key = (archive << 16) + file;
        if ((FlagBits) NodeHashTable2.get(this.readyQueue, key) == null && (FlagBits) NodeHashTable2.get(this.activeSet, key) == null) {
            ListNode waiting = (FlagBits) NodeHashTable2.get(this.waitingSet, key);
            if (waiting != null) {
                if (urgent) {
                    waiting.removeFromList();
                    NodeHashTable2.put(this.readyQueue, waiting, key);
                    this.waitingCount -= 1819959631;
                    this.readyCount += 1077904061;
                    return;
                }
            } else if (urgent || (FlagBits) NodeHashTable2.get(this.prefetchSet, key) == null) {
                FlagBits request = new FlagBits();
                request.handler = handler;
                request.count = crc * 1818777905;
                request.flags = padding;
                if (urgent) {
                    NodeHashTable2.put(this.readyQueue, request, key);
                    this.readyCount += 1077904061;
                    return;
                }
                this.waitingList.addBackChecked(request);
                NodeHashTable2.put(this.waitingSet, request, key);
                this.waitingCount += 1819959631;
                return;
            }
        }
    }

    /**
     * Same result as currentProgress, with errors rethrown wrapped.
     */
    int progressChecked(int archive, int file, byte check) {
        long key = file + (archive << 16);
        try {
            FlagBits entry = this.currentEntry;
            if (entry != null) {
                // With check -1 neither guard throws; with any other value an open response throws
                // IllegalStateException, which the catch rethrows wrapped.
                if (check != -1) {
                    throw new IllegalStateException();
                }
                if (key == entry.hash) {
                    PacketBuffer4 buffer = this.currentBuffer;
                    return buffer.position * 1688179183 / (buffer.data.length - entry.flags) + 1;
                }
                if (check != -1) {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.ad()");
        }
    }

    /**
     * Another unlocked copy of storeRequest's queueing rules, on this instance.
     */
    void insertRequest(GameContext handler, int archive, int file, int crc, byte padding, boolean urgent) {
        long key = (archive << 16) + file;
        if ((FlagBits) NodeHashTable2.get(this.readyQueue, key) == null && (FlagBits) NodeHashTable2.get(this.activeSet, key) == null) {
            ListNode waiting = (FlagBits) NodeHashTable2.get(this.waitingSet, key);
            if (waiting != null) {
                if (urgent) {
                    waiting.removeFromList();
                    NodeHashTable2.put(this.readyQueue, waiting, key);
                    this.waitingCount -= 1819959631;
                    this.readyCount += 1077904061;
                    return;
                }
            } else if (urgent || (FlagBits) NodeHashTable2.get(this.prefetchSet, key) == null) {
                FlagBits request = new FlagBits();
                request.handler = handler;
                request.count = crc * 1818777905;
                request.flags = padding;
                if (urgent) {
                    NodeHashTable2.put(this.readyQueue, request, key);
                    this.readyCount += 1077904061;
                    return;
                }
                this.waitingList.addBackChecked(request);
                NodeHashTable2.put(this.waitingSet, request, key);
                this.waitingCount += 1819959631;
                return;
            }
        }
    }

    /**
     * Same packet and failure handling as sendCount.
     */
    public void sendFlag(boolean loggedIn) {
        if (this.connection == null) {
            return;
        }

        try {
            PacketBuffer4 packet = new PacketBuffer4(4);
            // Opcode 2 or 3 followed by three zero bytes, the 4-byte form that every packet
            // written with writeWithFlag here shares.
            packet.writeByteRaw(loggedIn ? 2 : 3, -600608861);
            packet.writeMediumBE(0, (byte) -50);
            this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
        } catch (IOException e) {
            try {
                this.connection.writeByte((byte) -103);
            } catch (Exception ignored) {
            }

            this.ioErrorCount -= 882464585;
            this.connection = null;
        }
    }

    /**
     * Same registration rules as queueLoad. Failures are rethrown wrapped.
     */
    void queueIndexed(GameContext archive, int index, int check) {
        try {
            // For a partial archive, check -130695637 always throws IllegalStateException before
            // anything is registered; for a non-partial one it only changes which exception a rule
            // violation throws.
            if (archive.partial) {
                if (check == -130695637) {
                    throw new IllegalStateException();
                }
                if (!archive.eagerLoad) {
                    if (check == -130695637) {
                        throw new IllegalStateException();
                    }
                    if (index <= this.maxIndex * -1170297679) {
                        if (check == -130695637) {
                            throw new IllegalStateException();
                        }
                        // A rule violation throws here, where queueLoad calls Errors.fail; the
                        // catch below rethrows it wrapped.
                        throw new RuntimeException("");
                    }

                    if (index < this.minIndex * 818515515) {
                        this.minIndex = 2029263603 * index;
                    }
                }
            } else {
                if (index >= this.minIndex * 818515515) {
                    if (check == -130695637) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }

                if (index > this.maxIndex * -1170297679) {
                    this.maxIndex = 1573395537 * index;
                }
            }

            // After the rule checks this does what queueLoad does: read the entry now, or queue
            // the index file and wait in pendingArchives.
            if (this.indexBuffer != null) {
                this.flushEntry(archive, index, (byte) 105);
                return;
            }
            // The null handler is never called if this request completes under key 16711935, since
            // that branch stores indexBuffer instead of calling storeFile.
            this.storeRequest(null, Config3.UNDEFINED.value * -1757893289, 255, 0, (byte) 0, true, (short) 6191);
            // A second archive registered under the same index before the index file arrives
            // replaces the first one in this slot.
            this.pendingArchives[index] = archive;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.ag()");
        }
    }

    /**
     * Same lookup as flushEntry. An absent entry goes to onIndexMissing for partial archives and
     * to Errors.fail otherwise.
     */
    void sendResponse(GameContext archive, int index) {
        int offset = index * 8 + 5;
        PacketBuffer4 buffer = this.indexBuffer;
        int indexCrc;
        int indexVersion;
        // The bound leaves room for both 4-byte ints; with a 13-byte buffer only index 0 (offset
        // 5, ints at bytes 5..12) is read, and index 1 (offset 13) counts as a zero entry.
        if (offset <= buffer.data.length - 8) {
            buffer.position = offset * 1172184269;
            indexCrc = PacketBuffer4.readIntBE(buffer, -1452232929);
            indexVersion = PacketBuffer4.readIntBE(this.indexBuffer, -1754318908);
        } else {
            indexCrc = 0;
            indexVersion = 0;
        }

        if (indexCrc == 0 && indexVersion == 0) {
            if (archive.partial) {
                archive.onIndexMissing(-52168198);
                return;
            }
            Errors.fail("");
            return;
        }

        archive.requestFileById(indexCrc, indexVersion, (byte) -27);
    }

    /**
     * With check 150 this does what attach does: the old stream is closed, requests in flight are
     * requeued and the state and key packets are sent.
     */
    public void reset(SocketStream stream, boolean loggedIn, short check) {
        try {
            SocketStream previous = this.connection;
            if (previous != null) {
                // With another check value and a stream attached, it returns before touching
                // anything; with no stream attached it carries on, attaches the new stream and
                // requeues urgent requests before returning at the next guard.
                if (check != 150) {
                    return;
                }
                try {
                    previous.writeByte((byte) -74);
                } catch (Exception ignored) {
                }

                this.connection = null;
            }

            this.connection = stream;
            this.sendCount(loggedIn, 1838503827);
            this.headerBuffer.position = 0;
            this.currentEntry = null;
            this.currentBuffer = null;
            this.headerState = 0;

            while (true) {
                LinkedNode3 node = (FlagBits) this.activeSet.takeFirst();
                if (node == null) {
                    break;
                }
                NodeHashTable2.put(this.readyQueue, node, node.hash);
                this.readyCount += 1077904061;
                this.activeCount -= 1008071869;
            }

            // Any other check value returns after the urgent requeue, leaving sent prefetches in
            // prefetchSet and sending no key packet.
            if (check != 150) {
                return;
            }

            while (true) {
                FlagBits request = (FlagBits) this.prefetchSet.takeFirst();
                if (request == null) {
                    break;
                }
                this.waitingList.addFrontChecked(request);
                NodeHashTable2.put(this.waitingSet, request, request.hash);
                this.waitingCount += 1819959631;
                this.prefetchCount -= 424685135;
            }

            if (check != 150) {
                throw new IllegalStateException();
            }

            if (this.xorKey != 0) {
                if (check != 150) {
                    return;
                }

                try {
                    PacketBuffer4 packet = new PacketBuffer4(4);
                    packet.writeByteRaw(4, -1544378555);
                    packet.writeByteRaw(this.xorKey, 879331296);
                    packet.writeShortBE(0, -917396816);
                    this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                } catch (IOException e) {
                    try {
                        this.connection.writeByte((byte) -99);
                    } catch (Exception ignored) {
                    }

                    this.ioErrorCount -= 882464585;
                    this.connection = null;
                }
            }

            this.idleTime = 0;
            this.lastTime = Clock.getServerTime(2104777726) * 4550183872311826715L;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.ai()");
        }
    }

    /**
     * Same transfer step as process, run on this instance.
     */
    public boolean pumpAll() {
        // Runs the transfer step on this instance; like process, it releases every archive in
        // pendingArchives once the index file is complete.
        long now = Clock.getServerTime(1112873315);
        int elapsed = (int) (now - this.lastTime * -1524577332457629421L);
        this.lastTime = now * 4550183872311826715L;
        int step = elapsed > 200 ? 200 : elapsed;
        int idle = this.idleTime += step * -654962305;
        if (this.prefetchCount * 2093754543 == 0 && this.activeCount * -1006721387 == 0
                && this.waitingCount * -1662773841 == 0 && this.readyCount * 460261525 == 0) {
            return true;
        }
        if (this.connection == null) {
            return false;
        }

        try {
            if (idle * 74952319 > 30000) {
                throw new IOException();
            }

            while (this.activeCount * -1006721387 < 200 && this.readyCount * 460261525 > 0) {
                LinkedNode3 node = (FlagBits) this.readyQueue.takeFirst();
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(1, 1345017751);
                packet.writeMediumBE((int) node.hash, (byte) -105);
                this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                NodeHashTable2.put(this.activeSet, node, node.hash);
                this.readyCount -= 1077904061;
                this.activeCount += 1008071869;
            }

            while (this.prefetchCount * 2093754543 < 200 && this.waitingCount * -1662773841 > 0) {
                FlagBits request = (FlagBits) RingList.firstOfChecked(this.waitingList);
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(0, -1801846184);
                packet.writeMediumBE((int) request.hash, (byte) 35);
                this.connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                request.removeFromList();
                NodeHashTable2.put(this.prefetchSet, request, request.hash);
                this.waitingCount -= 1819959631;
                this.prefetchCount += 424685135;
            }

            for (int iteration = 0; iteration < 100; iteration++) {
                // Reading stops early in three ways: no bytes ready (break), an incomplete header
                // (return true) or a block that ends short of its boundary (return true).
                int available = this.connection.readBlock(-520787235);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    break;
                }
                this.idleTime = 0;

                FlagBits entry = this.currentEntry;
                int headerSize;
                if (entry == null) {
                    headerSize = 8;
                } else if (this.headerState * 1162857385 == 0) {
                    headerSize = 1;
                } else {
                    headerSize = 0;
                }

                if (headerSize > 0) {
                    PacketBuffer4 header = this.headerBuffer;
                    int position = header.position;
                    int remaining = headerSize - position * -2108739579;
                    if (remaining <= available) {
                        available = remaining;
                    }

                    this.connection.readPacket(header.data, position * -2108739579, available, (byte) 75);
                    if (this.xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = this.headerBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            byte value = bytes[offset];
                            bytes[offset] = (byte) (this.xorKey ^ value);
                        }
                    }

                    PacketBuffer4 received = this.headerBuffer;
                    if ((received.position += available * 1172184269) * -2108739579 < headerSize) {
                        return true;
                    }

                    if (this.currentEntry == null) {
                        received.position = 0;
                        int archive = received.readUnsignedByteRaw(1816961573);
                        int file = this.headerBuffer.readUnsignedShortRaw(-284563019);
                        int compression = this.headerBuffer.readUnsignedByteRaw(2092256644);
                        int length = PacketBuffer4.readIntBE(this.headerBuffer, -2002328918);
                        long key = file + (archive << 16);
                        FlagBits request = (FlagBits) NodeHashTable2.get(this.activeSet, key);
                        this.currentPrimary = true;
                        if (request == null) {
                            request = (FlagBits) NodeHashTable2.get(this.prefetchSet, key);
                            this.currentPrimary = false;
                        }

                        if (request == null) {
                            throw new IOException();
                        }

                        int headerLength = compression == 0 ? 5 : 9;
                        if (length < 0 || (long) request.flags + headerLength + length > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        this.currentEntry = request;
                        // Example: an uncompressed 1000-byte file with padding 0 gets a 1005-byte
                        // buffer, total is 1005, and the file completes when position reaches
                        // 1005.
                        this.currentBuffer = new PacketBuffer4(this.currentEntry.flags + (headerLength + length));
                        this.currentBuffer.writeByteRaw(compression, -1703363594);
                        PacketBuffer4.writeIntStatic(this.currentBuffer, length, -1113737621);
                        this.headerState = -1525660472;
                        this.headerBuffer.position = 0;
                    } else if (this.headerState * 1162857385 == 0) {
                        if (-1 == received.data[0]) {
                            this.headerState = 346163353;
                            received.position = 0;
                        } else {
                            this.currentEntry = null;
                        }
                    }
                } else {
                    PacketBuffer4 body = this.currentBuffer;
                    byte[] data = body.data;
                    int total = data.length - entry.flags;
                    int chunk = 512 - this.headerState * 1162857385;
                    int position = body.position;
                    if (chunk > total - position * -2108739579) {
                        chunk = total - position * -2108739579;
                    }

                    if (chunk <= available) {
                        available = chunk;
                    }

                    this.connection.readPacket(data, position * -2108739579, available, (byte) 120);
                    if (this.xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = this.currentBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            byte value = bytes[offset];
                            bytes[offset] = (byte) (this.xorKey ^ value);
                        }
                    }

                    PacketBuffer4 buffer = this.currentBuffer;
                    int newPosition = buffer.position += 1172184269 * available;
                    int blockRead = this.headerState += available * 346163353;
                    if (newPosition * -2108739579 == total) {
                        if (this.currentEntry.hash == 16711935L) {
                            this.indexBuffer = buffer;

                            for (int archive = 0; archive < 256; archive++) {
                                GameContext pending = this.pendingArchives[archive];
                                if (pending != null) {
                                    this.flushEntry(pending, archive, (byte) 77);
                                }
                            }
                        } else {
                            this.checksum.reset();
                            this.checksum.update(this.currentBuffer.data, 0, total);
                            int crc = (int) this.checksum.getValue();
                            FlagBits finished = this.currentEntry;
                            if (crc != finished.count * -208248879) {
                                try {
                                    this.connection.writeByte((byte) -115);
                                } catch (Exception ignored) {
                                }

                                this.crcErrorCount += 2054661175;
                                this.connection = null;
                                this.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }

                            this.crcErrorCount = 0;
                            this.ioErrorCount = 0;
                            GameContext handler = finished.handler;
                            long key = finished.hash;
                            // file is 0..65535 from the key's low bits and isIndex comes from bits
                            // 16..23; archive 255, file 3 (key 16711683) gives file 3 with isIndex
                            // true.
                            int file = (int) (0xffffL & key);
                            byte[] fileData = this.currentBuffer.data;
                            boolean isIndex;
                            if (16711680L == (key & 0xff0000L)) {
                                isIndex = true;
                            } else {
                                isIndex = false;
                            }
                            handler.storeFile(file, fileData, isIndex, this.currentPrimary, 1802108485);
                        }

                        this.currentEntry.remove();
                        if (this.currentPrimary) {
                            this.activeCount -= 1008071869;
                        } else {
                            this.prefetchCount -= 424685135;
                        }

                        this.headerState = 0;
                        this.currentEntry = null;
                        this.currentBuffer = null;
                    } else {
                        if (blockRead * 1162857385 != 512) {
                            return true;
                        }
                        this.headerState = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                this.connection.writeByte((byte) -63);
            } catch (Exception ignored) {
            }

            this.ioErrorCount -= 882464585;
            this.connection = null;
            return false;
        }
    }

    /**
     * Registers archive under index, which must be 0..255 to fit pendingArchives, and gets its
     * index entry. A partial archive that is not eagerLoad needs an index above every non-partial
     * one. A non-partial archive needs an index below every such partial one. Eager partial
     * archives are not checked, and a violation fails before anything is queued.
     */
    void queueLoad(GameContext archive, int index) {
        if (archive.partial) {
            if (!archive.eagerLoad) {
                // Example: once non-partial archives sit at indexes 2 and 5, maxIndex is at least
                // 5, so a partial non-eager archive at 5 fails and one at 6 is accepted, lowering
                // minIndex to 6 if it was higher.
                if (index <= maxIndex * -1170297679) {
                    Errors.fail("");
                    return;
                }

                if (index < minIndex * 818515515) {
                    minIndex = 2029263603 * index;
                }
            }
        } else {
            // With minIndex at 6, a non-partial archive at 6 fails, while one at 4 is accepted and
            // raises maxIndex to 4 if it was lower.
            if (index >= minIndex * 818515515) {
                Errors.fail("");
                return;
            }
            if (index > maxIndex * -1170297679) {
                maxIndex = 1573395537 * index;
            }
        }

        // Once the index file has arrived, the entry is read at once. Before that, the index file
        // is requested urgently and the archive waits in pendingArchives until it arrives.
        // storeRequest merges the repeated index requests into one.
        if (indexBuffer != null) {
            flushEntry(archive, index, (byte) 123);
            return;
        }
        storeRequest(null, Config3.UNDEFINED.value * -1757893289, 255, 0, (byte) 0, true, (short) 29716);
        // The archive is stored even when its index request merged into an earlier one, so several
        // archives can wait on one index file.
        pendingArchives[index] = archive;
    }

    /**
     * Reads the 8-byte entry for index from indexBuffer and passes its two ints to
     * archive.requestFileById. Entries start after the 5-byte prefix (the compression byte and the
     * length int), so index 3 sits at bytes 29..36.
     */
    void flushEntry(GameContext archive, int index, byte check) {
        int offset = index * 8 + 5;
        try {
            PacketBuffer4 buffer = this.indexBuffer;
            int indexCrc;
            int indexVersion;
            // An index whose entry would run past the end of the data counts as a zero entry.
            if (offset <= buffer.data.length - 8) {
                // A check of 72 or less returns here without reading or calling archive; the calls
                // in this class all pass larger values.
                if (check <= 72) {
                    return;
                }
                // The position is set before the reads because readIntBE reads from it and
                // advances it, so the two calls take consecutive ints.
                buffer.position = offset * 1172184269;
                indexCrc = PacketBuffer4.readIntBE(buffer, -1004738504);
                indexVersion = PacketBuffer4.readIntBE(this.indexBuffer, -1009004471);
            } else {
                indexCrc = 0;
                indexVersion = 0;
            }

            // An entry of two zeros marks the archive as absent. Partial archives are told through
            // onIndexMissing; any other archive fails.
            if (indexCrc == 0 && indexVersion == 0) {
                if (check <= 72) {
                    throw new IllegalStateException();
                }
                if (!archive.partial) {
                    // The plain RuntimeException is caught just below and rethrown through
                    // wrapException.
                    throw new RuntimeException("");
                }
                archive.onIndexMissing(-1517536254);
                return;
            }

            archive.requestFileById(indexCrc, indexVersion, (byte) -4);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.al()");
        }
    }

    public int countPendingChecked(boolean urgent, boolean prefetch, int check) {
        try {
            int count;
            if (urgent) {
                count = readyCount * 460261525 + activeCount * -1006721387;
            } else {
                count = 0;
            }

            if (prefetch) {
                // Only the prefetch part is guarded: prefetch true with any other check throws
                // IllegalStateException, which the catch rethrows wrapped.
                if (check != 1470373249) {
                    throw new IllegalStateException();
                }
                return count + (prefetchCount * 2093754543 + waitingCount * -1662773841);
            }

            return count;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.am()");
        }
    }

    /**
     * Sends opcode 2 when loggedIn, else 3, followed by three zero bytes. Without a connection it
     * does nothing, and a write failure drops the connection.
     */
    public void sendCount(boolean loggedIn, int check) {
        try {
            if (connection == null) {
                return;
            }

            try {
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(loggedIn ? 2 : 3, 1002774117);
                packet.writeMediumBE(0, (byte) 31);
                connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
            } catch (IOException e) {
                try {
                    connection.writeByte((byte) -91);
                } catch (Exception ignored) {
                }

                // Only the stream is dropped here; queues and any open response stay until the
                // next attach resets them.
                ioErrorCount -= 882464585;
                connection = null;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.ao()");
        }
    }

    /**
     * Follows queueLoad's shape: the partial and non-partial range checks, then flushEntry once
     * indexBuffer exists, or a queued index request plus a pendingArchives entry.
     */
    void queueArchive(GameContext archive, int index) {
        if (archive.partial) {
            if (!archive.eagerLoad) {
                if (index <= maxIndex * -31623348) {
                    Errors.fail("");
                    return;
                }

                if (index < minIndex * 818515515) {
                    minIndex = 2029263603 * index;
                }
            }
        } else {
            if (index >= minIndex * 818515515) {
                Errors.fail("");
                return;
            }
            if (index > maxIndex * -1170297679) {
                maxIndex = 753980275 * index;
            }
        }

        if (indexBuffer != null) {
            flushEntry(archive, index, (byte) 111);
            return;
        }
        storeRequest(null, Config3.UNDEFINED.value * -1296814782, -841706095, 0, (byte) 0, true, (short) 29064);
        pendingArchives[index] = archive;
    }

    /**
     * Follows queueLoad's shape: range checks against maxIndex and minIndex, then flushEntry or a
     * queued index request with the archive kept in pendingArchives.
     */
    void loadIndex(GameContext archive, int index) {
        if (archive.partial) {
            if (!archive.eagerLoad) {
                if (index <= maxIndex * -2112738634) {
                    Errors.fail("");
                    return;
                }

                if (index < minIndex * 515668344) {
                    minIndex = 2029263603 * index;
                }
            }
        } else {
            if (index >= minIndex * 818515515) {
                Errors.fail("");
                return;
            }
            if (index > maxIndex * -1170297679) {
                maxIndex = 569067769 * index;
            }
        }

        if (indexBuffer != null) {
            flushEntry(archive, index, (byte) 99);
            return;
        }
        storeRequest(null, Config3.UNDEFINED.value * 842287271, 255, 0, (byte) 0, true, (short) 3868);
        pendingArchives[index] = archive;
    }

    /**
     * Same registration rules as queueLoad.
     */
    void requestIndex(GameContext archive, int index) {
        if (archive.partial) {
            if (!archive.eagerLoad) {
                if (index <= maxIndex * -1170297679) {
                    Errors.fail("");
                    return;
                }

                if (index < minIndex * 818515515) {
                    minIndex = 2029263603 * index;
                }
            }
        } else {
            if (index >= minIndex * 818515515) {
                Errors.fail("");
                return;
            }
            if (index > maxIndex * -1170297679) {
                maxIndex = 1573395537 * index;
            }
        }

        // Once indexBuffer exists no further index request is queued; the entry is read straight
        // from it.
        if (indexBuffer != null) {
            flushEntry(archive, index, (byte) 114);
            return;
        }
        storeRequest(null, Config3.UNDEFINED.value * -1757893289, 255, 0, (byte) 0, true, (short) 24632);
        pendingArchives[index] = archive;
    }

    /**
     * Same as prioritize, under the lock.
     */
    void removeRequest(int archive, int file, byte check) {
        synchronized (this) {
            // Takes the same lock as storeRequest, so it does not interleave with a locked enqueue
            // on this instance.
            long key = (archive << 16) + file;
            try {
                FlagBits request = (FlagBits) NodeHashTable2.get(waitingSet, key);
                if (request != null) {
                    // Only waitingList order changes here; no counter is touched.
                    waitingList.addFrontChecked(request);
                }
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "vf.as()");
            }
        }
    }

    void putRequest(GameContext handler, int archive, int file, int crc, byte padding, boolean urgent) {
        long key = (archive << 16) + file;
        // Another unlocked copy of storeRequest's queueing rules, on this instance.
        if ((FlagBits) NodeHashTable2.get(readyQueue, key) == null && (FlagBits) NodeHashTable2.get(activeSet, key) == null) {
            ListNode waiting = (FlagBits) NodeHashTable2.get(waitingSet, key);
            if (waiting != null) {
                if (urgent) {
                    waiting.removeFromList();
                    NodeHashTable2.put(readyQueue, waiting, key);
                    waitingCount -= 1819959631;
                    readyCount += 1077904061;
                    return;
                }
            } else if (urgent || (FlagBits) NodeHashTable2.get(prefetchSet, key) == null) {
                FlagBits request = new FlagBits();
                request.handler = handler;
                request.count = crc * 1818777905;
                request.flags = padding;
                if (urgent) {
                    NodeHashTable2.put(readyQueue, request, key);
                    readyCount += 1077904061;
                    return;
                }
                waitingList.addBackChecked(request);
                NodeHashTable2.put(waitingSet, request, key);
                waitingCount += 1819959631;
                return;
            }
        }
    }

    public void closeStream(int check) {
        try {
            SocketStream stream = this.connection;
            if (stream != null) {
                // A check of 48621699 or more throws IllegalStateException while a stream is
                // attached, before any byte is written; the catch rethrows it wrapped.
                if (check >= 48621699) {
                    throw new IllegalStateException();
                }
                try {
                    stream.writeByte((byte) -17);
                } catch (Exception ignored) {
                }

                this.connection = null;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.av()");
        }
    }

    /**
     * Same packet and failure handling as sendCount.
     */
    public void notifyState(boolean loggedIn) {
        if (connection == null) {
            return;
        }

        // A failure here leaves the queues and any open response untouched; only the stream is
        // dropped.
        try {
            PacketBuffer4 packet = new PacketBuffer4(4);
            packet.writeByteRaw(loggedIn ? 2 : 3, -471559695);
            packet.writeMediumBE(0, (byte) 63);
            connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
        } catch (IOException e) {
            try {
                connection.writeByte((byte) -5);
            } catch (Exception ignored) {
            }

            ioErrorCount -= 882464585;
            connection = null;
        }
    }

    /**
     * Same transfer step as process. Errors other than I/O are rethrown wrapped.
     */
    public boolean processChecked(int check) {
        try {
            long now = Clock.getServerTime(2121274135);
            int elapsed = (int) (now - lastTime * -1524577332457629421L);
            lastTime = now * 4550183872311826715L;
            int step = elapsed > 200 ? 200 : elapsed;
            int idle = idleTime += step * -654962305;
            // Each guard in this method compares check with 1699877041; any other value throws
            // IllegalStateException, which skips the IOException catch and is wrapped by the outer
            // one, while I/O failures still drop the connection and return false.
            if (prefetchCount * 2093754543 == 0) {
                if (check != 1699877041) {
                    throw new IllegalStateException();
                }
                if (activeCount * -1006721387 == 0) {
                    if (check != 1699877041) {
                        throw new IllegalStateException();
                    }
                    if (waitingCount * -1662773841 == 0) {
                        if (check != 1699877041) {
                            throw new IllegalStateException();
                        }
                        if (readyCount * 460261525 == 0) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            if (connection == null) {
                if (check != 1699877041) {
                    throw new IllegalStateException();
                }
                return false;
            }

            try {
                if (idle * 74952319 > 30000) {
                    if (check != 1699877041) {
                        throw new IllegalStateException();
                    }
                    throw new IOException();
                }

                // The urgent send loop keeps the 200 bound in the while condition and tests for an
                // empty readyQueue inside, breaking out when nothing is left.
                while (activeCount * -1006721387 < 200) {
                    if (check != 1699877041) {
                        throw new IllegalStateException();
                    }
                    if (readyCount * 460261525 <= 0) {
                        break;
                    }
                    if (check != 1699877041) {
                        throw new IllegalStateException();
                    }
                    LinkedNode3 node = (FlagBits) readyQueue.takeFirst();
                    PacketBuffer4 packet = new PacketBuffer4(4);
                    packet.writeByteRaw(1, -195614532);
                    packet.writeMediumBE((int) node.hash, (byte) -23);
                    connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                    NodeHashTable2.put(activeSet, node, node.hash);
                    readyCount -= 1077904061;
                    activeCount += 1008071869;
                }

                while (prefetchCount * 2093754543 < 200 && waitingCount * -1662773841 > 0) {
                    FlagBits request = (FlagBits) RingList.firstOfChecked(waitingList);
                    PacketBuffer4 packet = new PacketBuffer4(4);
                    packet.writeByteRaw(0, -1892806933);
                    packet.writeMediumBE((int) request.hash, (byte) 33);
                    connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                    request.removeFromList();
                    NodeHashTable2.put(prefetchSet, request, request.hash);
                    waitingCount -= 1819959631;
                    prefetchCount += 424685135;
                }

                for (int iteration = 0; iteration < 100; iteration++) {
                    int available = connection.readBlock(-520787235);
                    if (available < 0) {
                        if (check != 1699877041) {
                            throw new IllegalStateException();
                        }
                        throw new IOException();
                    }
                    if (available == 0) {
                        break;
                    }
                    idleTime = 0;

                    FlagBits entry = currentEntry;
                    int headerSize;
                    if (entry == null) {
                        if (check != 1699877041) {
                            throw new IllegalStateException();
                        }
                        headerSize = 8;
                    } else if (headerState * 1162857385 == 0) {
                        if (check != 1699877041) {
                            throw new IllegalStateException();
                        }
                        headerSize = 1;
                    } else {
                        headerSize = 0;
                    }

                    if (headerSize > 0) {
                        PacketBuffer4 header = headerBuffer;
                        int position = header.position;
                        int remaining = headerSize - position * -2108739579;
                        // The capping is the same as in process, written as an if-else so a guard
                        // can sit on the uncapped branch.
                        if (remaining > available) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                        } else {
                            available = remaining;
                        }

                        connection.readPacket(header.data, position * -2108739579, available, (byte) 9);
                        if (xorKey != 0) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < available; index++) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                PacketBuffer4 target = headerBuffer;
                                byte[] bytes = target.data;
                                int offset = target.position * -2108739579 + index;
                                bytes[offset] = (byte) (bytes[offset] ^ xorKey);
                            }
                        }

                        PacketBuffer4 received = headerBuffer;
                        if ((received.position += available * 1172184269) * -2108739579 < headerSize) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }

                        if (currentEntry == null) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            received.position = 0;
                            int archive = received.readUnsignedByteRaw(1233078637);
                            int file = headerBuffer.readUnsignedShortRaw(-284563019);
                            int compression = headerBuffer.readUnsignedByteRaw(1805376936);
                            int length = PacketBuffer4.readIntBE(headerBuffer, -945140663);
                            long key = file + (archive << 16);
                            FlagBits request = (FlagBits) NodeHashTable2.get(activeSet, key);
                            currentPrimary = true;
                            if (request == null) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                request = (FlagBits) NodeHashTable2.get(prefetchSet, key);
                                currentPrimary = false;
                            }

                            if (request == null) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                throw new IOException();
                            }

                            int headerLength;
                            if (compression == 0) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                headerLength = 5;
                            } else {
                                headerLength = 9;
                            }
                            if (length < 0 || (long) request.flags + headerLength + length > Integer.MAX_VALUE) {
                                throw new IOException();
                            }
                            currentEntry = request;
                            currentBuffer = new PacketBuffer4(currentEntry.flags + (headerLength + length));
                            currentBuffer.writeByteRaw(compression, -2068944269);
                            PacketBuffer4.writeIntStatic(currentBuffer, length, -1624749486);
                            headerState = -1525660472;
                            headerBuffer.position = 0;
                        } else if (headerState * 1162857385 == 0) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            if (-1 == received.data[0]) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                headerState = 346163353;
                                received.position = 0;
                            } else {
                                currentEntry = null;
                            }
                        }
                    } else {
                        PacketBuffer4 body = currentBuffer;
                        byte[] data = body.data;
                        int total = data.length - entry.flags;
                        int chunk = 512 - headerState * 1162857385;
                        int position = body.position;
                        if (chunk > total - position * -2108739579) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            chunk = total - position * -2108739579;
                        }

                        if (chunk > available) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                        } else {
                            available = chunk;
                        }

                        connection.readPacket(data, position * -2108739579, available, (byte) 80);
                        if (xorKey != 0) {
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < available; index++) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                PacketBuffer4 target = currentBuffer;
                                byte[] bytes = target.data;
                                int offset = target.position * -2108739579 + index;
                                bytes[offset] = (byte) (bytes[offset] ^ xorKey);
                            }
                        }

                        PacketBuffer4 buffer = currentBuffer;
                        int newPosition = buffer.position += 1172184269 * available;
                        int blockRead = headerState += available * 346163353;
                        if (newPosition * -2108739579 == total) {
                            if (currentEntry.hash == 16711935L) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                indexBuffer = buffer;

                                for (int archive = 0; archive < 256; archive++) {
                                    if (check != 1699877041) {
                                        throw new IllegalStateException();
                                    }
                                    GameContext pending = pendingArchives[archive];
                                    if (pending != null) {
                                        if (check != 1699877041) {
                                            throw new IllegalStateException();
                                        }
                                        flushEntry(pending, archive, (byte) 103);
                                    }
                                }
                            } else {
                                checksum.reset();
                                checksum.update(currentBuffer.data, 0, total);
                                int crc = (int) checksum.getValue();
                                FlagBits finished = currentEntry;
                                if (crc != finished.count * -208248879) {
                                    if (check != 1699877041) {
                                        throw new IllegalStateException();
                                    }
                                    try {
                                        connection.writeByte((byte) -112);
                                    } catch (Exception ignored) {
                                    }

                                    crcErrorCount += 2054661175;
                                    connection = null;
                                    xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                    return false;
                                }

                                crcErrorCount = 0;
                                ioErrorCount = 0;
                                GameContext handler = finished.handler;
                                long key = finished.hash;
                                int file = (int) (0xffffL & key);
                                byte[] fileData = currentBuffer.data;
                                boolean isIndex;
                                if (16711680L == (key & 0xff0000L)) {
                                    if (check != 1699877041) {
                                        throw new IllegalStateException();
                                    }
                                    isIndex = true;
                                } else {
                                    isIndex = false;
                                }
                                handler.storeFile(file, fileData, isIndex, currentPrimary, 1802108485);
                            }

                            currentEntry.remove();
                            if (currentPrimary) {
                                if (check != 1699877041) {
                                    throw new IllegalStateException();
                                }
                                activeCount -= 1008071869;
                            } else {
                                prefetchCount -= 424685135;
                            }

                            headerState = 0;
                            currentEntry = null;
                            currentBuffer = null;
                        } else {
                            if (blockRead * 1162857385 != 512) {
                                return true;
                            }
                            if (check != 1699877041) {
                                throw new IllegalStateException();
                            }
                            headerState = 0;
                        }
                    }
                }
                return true;
            } catch (IOException e) {
                try {
                    connection.writeByte((byte) -45);
                } catch (Exception ignored) {
                }

                ioErrorCount -= 882464585;
                connection = null;
                return false;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vf.ax()");
        }
    }

    /**
     * Runs the transfer step on this instance in process's order of clock update, empty-queue
     * check, sends and reads, and releases pendingArchives when the index file completes.
     */
    public boolean pumpChecked() {
        long now = Clock.getServerTime(1439762035);
        int elapsed = (int) (now - lastTime * -1524577332457629421L);
        lastTime = now * 4550183872311826715L;
        int step = elapsed > 200 ? 200 : elapsed;
        int idle = idleTime += step * -1883644229;
        if (prefetchCount * 2093754543 == 0 && activeCount * -1006721387 == 0
                && waitingCount * -50889101 == 0 && readyCount * -333129740 == 0) {
            return true;
        }
        if (connection == null) {
            return false;
        }

        try {
            if (idle * 74952319 > 2040565527) {
                throw new IOException();
            }

            while (activeCount * -1006721387 < 200 && readyCount * 352275154 > 0) {
                LinkedNode3 node = (FlagBits) readyQueue.takeFirst();
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(1, -1688637497);
                packet.writeMediumBE((int) node.hash, (byte) -85);
                connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                NodeHashTable2.put(activeSet, node, node.hash);
                readyCount -= 361892103;
                activeCount += 1008071869;
            }

            while (prefetchCount * 2093754543 < 1304752721 && waitingCount * -1662773841 > 0) {
                FlagBits request = (FlagBits) RingList.firstOfChecked(waitingList);
                PacketBuffer4 packet = new PacketBuffer4(4);
                packet.writeByteRaw(0, -1333178018);
                packet.writeMediumBE((int) request.hash, (byte) -92);
                connection.writeWithFlag(packet.data, 0, 4, (byte) 0);
                request.removeFromList();
                NodeHashTable2.put(prefetchSet, request, request.hash);
                waitingCount -= 1819959631;
                prefetchCount += 424685135;
            }

            for (int iteration = 0; iteration < 100; iteration++) {
                int available = connection.readBlock(-520787235);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    break;
                }
                idleTime = 0;

                FlagBits entry = currentEntry;
                int headerSize;
                if (entry == null) {
                    headerSize = 8;
                } else if (headerState * 1162857385 == 0) {
                    headerSize = 1;
                } else {
                    headerSize = 0;
                }

                if (headerSize > 0) {
                    PacketBuffer4 header = headerBuffer;
                    int position = header.position;
                    int remaining = headerSize - position * -2108739579;
                    if (remaining <= available) {
                        available = remaining;
                    }

                    connection.readPacket(header.data, position * -1341454300, available, (byte) 74);
                    if (xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = headerBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            byte value = bytes[offset];
                            bytes[offset] = (byte) (xorKey ^ value);
                        }
                    }

                    PacketBuffer4 received = headerBuffer;
                    if ((received.position += available * 1172184269) * -2108739579 < headerSize) {
                        return true;
                    }

                    if (currentEntry == null) {
                        received.position = 0;
                        int archive = received.readUnsignedByteRaw(1729730486);
                        int file = headerBuffer.readUnsignedShortRaw(-284563019);
                        int compression = headerBuffer.readUnsignedByteRaw(1381218115);
                        int length = PacketBuffer4.readIntBE(headerBuffer, -1432659649);
                        long key = file + (archive << 16);
                        FlagBits request = (FlagBits) NodeHashTable2.get(activeSet, key);
                        currentPrimary = true;
                        if (request == null) {
                            request = (FlagBits) NodeHashTable2.get(prefetchSet, key);
                            currentPrimary = false;
                        }

                        if (request == null) {
                            throw new IOException();
                        }

                        int headerLength = compression == 0 ? 5 : 9;
                        if (length < 0 || (long) request.flags + headerLength + length > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        currentEntry = request;
                        currentBuffer = new PacketBuffer4(currentEntry.flags + (headerLength + length));
                        currentBuffer.writeByteRaw(compression, 521876402);
                        PacketBuffer4.writeIntStatic(currentBuffer, length, -1301832874);
                        headerState = 397025064;
                        headerBuffer.position = 0;
                    } else if (headerState * 1162857385 == 0) {
                        if (-1 == received.data[0]) {
                            headerState = 346163353;
                            received.position = 0;
                        } else {
                            currentEntry = null;
                        }
                    }
                } else {
                    PacketBuffer4 body = currentBuffer;
                    byte[] data = body.data;
                    int total = data.length - entry.flags;
                    int chunk = 512 - headerState * 38506726;
                    int position = body.position;
                    if (chunk > total - 1821979362 * position) {
                        chunk = total - position * -2108739579;
                    }

                    if (chunk <= available) {
                        available = chunk;
                    }

                    connection.readPacket(data, position * -1258175926, available, (byte) 72);
                    if (xorKey != 0) {
                        for (int index = 0; index < available; index++) {
                            PacketBuffer4 target = currentBuffer;
                            byte[] bytes = target.data;
                            int offset = target.position * -2108739579 + index;
                            bytes[offset] = (byte) (bytes[offset] ^ xorKey);
                        }
                    }

                    PacketBuffer4 buffer = currentBuffer;
                    int newPosition = buffer.position += 1172184269 * available;
                    int blockRead = headerState += available * 346163353;
                    if (newPosition * -2108739579 == total) {
                        if (currentEntry.hash == 16711935L) {
                            indexBuffer = buffer;

                            // Each archive that registered before the index file arrived now gets
                            // its entry read through flushEntry.
                            for (int archive = 0; archive < 256; archive++) {
                                GameContext pending = pendingArchives[archive];
                                if (pending != null) {
                                    flushEntry(pending, archive, (byte) 93);
                                }
                            }
                        } else {
                            checksum.reset();
                            checksum.update(currentBuffer.data, 0, total);
                            int crc = (int) checksum.getValue();
                            FlagBits finished = currentEntry;
                            if (crc != finished.count * -258494120) {
                                try {
                                    connection.writeByte((byte) -123);
                                } catch (Exception ignored) {
                                }

                                crcErrorCount += 1322825127;
                                connection = null;
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }

                            crcErrorCount = 0;
                            ioErrorCount = 0;
                            GameContext handler = finished.handler;
                            long key = finished.hash;
                            handler.storeFile((int) (0xffffL & key), currentBuffer.data, 16711680L == (key & 0xff0000L),
                                    currentPrimary, 1802108485);
                        }

                        currentEntry.remove();
                        if (currentPrimary) {
                            activeCount -= 1008071869;
                        } else {
                            prefetchCount -= 1663649925;
                        }

                        headerState = 0;
                        currentEntry = null;
                        currentBuffer = null;
                    } else {
                        if (blockRead * -1705162897 != 512) {
                            return true;
                        }
                        headerState = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                connection.writeByte((byte) -105);
            } catch (Exception ignored) {
            }

            ioErrorCount -= 882464585;
            connection = null;
            return false;
        }
    }

    /**
     * Sends a closing byte as best effort and drops the stream. Queued and in-flight requests stay
     * as they are, so a later attach resends them.
     */
    public void disconnect() {
        SocketStream stream = this.connection;
        if (stream != null) {
            try {
                stream.writeByte((byte) -70);
            } catch (Exception ignored) {
            }

            // The open response (currentEntry, currentBuffer and headerState) is left as it is;
            // attach clears it before the next read.
            this.connection = null;
        }
    }

    /**
     * Returns 0 unless (archive, file) is the response being received right now. The divisor is
     * the filled size without the spare bytes.
     */
    int currentProgress(int archive, int file) {
        FlagBits entry = currentEntry;
        // The key is rebuilt as when queuing, so archive 1, file 5 compares as 65541 with
        // entry.hash.
        if (entry != null && file + (archive << 16) == entry.hash) {
            PacketBuffer4 buffer = currentBuffer;
            return buffer.position * 1688179183 / (buffer.data.length - entry.flags) + 1;
        }

        return 0;
    }

    /**
     * Moves a waiting prefetch to the front of waitingList so it is sent before other prefetches.
     * Requests already sent, or queued urgently, are not affected.
     */
    void prioritize(int archive, int file) {
        FlagBits request = (FlagBits) NodeHashTable2.get(waitingSet, (archive << 16) + file);
        if (request == null) {
            return;
        }

        // Only the order of waitingList changes; waitingCount and the hash tables are left alone.
        waitingList.addFrontChecked(request);
    }

    /**
     * Same result as currentProgress.
     */
    int pendingProgress(int archive, int file) {
        FlagBits entry = currentEntry;
        if (entry != null && file + (archive << 16) == entry.hash) {
            PacketBuffer4 buffer = currentBuffer;
            return buffer.position * 1688179183 / (buffer.data.length - entry.flags) + 1;
        }

        return 0;
    }

    /**
     * With urgent set, counts urgent requests queued plus in flight. With prefetch set, adds
     * waiting plus in-flight prefetches. Both false gives 0.
     */
    public int countAll(boolean urgent, boolean prefetch) {
        int count;
        if (urgent) {
            count = readyCount * 460261525 + activeCount * -1006721387;
        } else {
            count = 0;
        }

        // Example: 4 ready, 1 active, 6 waiting and 2 prefetches in flight give 5 with only urgent
        // set, 8 with only prefetch set and 13 with both.
        return prefetch ? count + (prefetchCount * 2093754543 + waitingCount * -1662773841) : count;
    }

    public int countOther(boolean urgent, boolean prefetch) {
        int count;
        if (urgent) {
            int max = this.maxIndex;
            count = 460261525 * max + max * -1006721387;
        } else {
            count = 0;
        }

        return prefetch ? count + (headerState * 2093754543 + activeCount * -1662773841) : count;
    }

    /**
     * Queues with the same rules as storeRequest, under its lock.
     */
    public void enqueueSimple(GameContext handler, int archive, int file, int crc, byte padding, boolean urgent) {
        storeRequest(handler, archive, file, crc, padding, urgent, (short) 6501);
    }

    /**
     * Queues (archive, file) under the key (archive << 16) + file; archive 2, file 10 gives
     * 131082. The key must fit the 3-byte wire form: archive 0..255, file 0..65535. crc is kept in
     * request.count for the check on completion, and padding becomes the spare bytes at the end of
     * the buffer.
     */
    void storeRequest(GameContext handler, int archive, int file, int crc, byte padding, boolean urgent, short check) {
        // The lock covers the tables and counters. addRequest, insertRequest, putRequest and
        // queueRequest apply the same rules without holding it.
        synchronized (this) {
            long key = (archive << 16) + file;
            try {
                // Nothing is done when the file is already queued urgently or being received
                // urgently.
                if ((FlagBits) NodeHashTable2.get(readyQueue, key) == null && (FlagBits) NodeHashTable2.get(activeSet, key) == null) {
                    ListNode waiting = (FlagBits) NodeHashTable2.get(waitingSet, key);
                    if (waiting != null) {
                        // An urgent repeat promotes a waiting prefetch. A non-urgent repeat
                        // changes nothing and keeps the request's place in waitingList.
                        if (urgent) {
                            waiting.removeFromList();
                            NodeHashTable2.put(readyQueue, waiting, key);
                            waitingCount -= 1819959631;
                            readyCount += 1077904061;
                        }
                    } else if (urgent || (FlagBits) NodeHashTable2.get(prefetchSet, key) == null) {
                        FlagBits request = new FlagBits();
                        request.handler = handler;
                        request.count = crc * 1818777905;
                        request.flags = padding;
                        if (!urgent) {
                            waitingList.addBackChecked(request);
                            NodeHashTable2.put(waitingSet, request, key);
                            waitingCount += 1819959631;
                        } else {
                            NodeHashTable2.put(readyQueue, request, key);
                            readyCount += 1077904061;
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Only RuntimeException is wrapped, and the lock is released on the way out in
                // either case.
                throw MapRegion3.wrapException(e, "vf.au()");
            }
        }
    }
}
