/*
 * Walks a fixed list of JingleRequest entries. For each entry still present in the shared
 * BattleSelector.activeSlots set, it decrements the player's pending count, shuts the player down
 * when that count reads zero, broadcasts an update with the request's archive and file ids, and
 * removes the entry from the set. update, step, tick, process and execute run the same loop and
 * differ only in the constants they pass on and the byte tag sent with the broadcast; execute also
 * adds guard checks and exception wrapping. The pending list is only read, never changed, so a
 * second call skips entries already removed from the active set. The static transferQueue resets
 * an LruCache and shares no state with the task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Removes its pending requests from the active set, stopping each request's
 * player once its pending count reaches zero.
 */
public class ClearRequestTask extends Task {
    /**
     * The requests this task clears, kept as the reference passed to the constructor and never
     * modified here; if it is empty, every entry point returns true at once.
     */
    ArrayList pending;

    /**
     * Empties the cache's recent list and its hash table, then restores freeBudget to the full
     * capacity, so the cache is left with no entries and its whole budget available.
     */
    public static void transferQueue(LruCache cache) {
        cache.recentList.clear();
        NodeHashTable.clearTable(cache.table);
        cache.freeBudget = cache.capacity;
    }

    /**
     * Registers with the parent task through the superclass constructor and sets a fixed task name
     * before keeping the pending list.
     */
    public ClearRequestTask(Task parent, ArrayList pending) {
        super(parent);
        this.name = "ClearRequestTask";
        this.pending = pending;
    }

    /**
     * Always returns true, whether the list is empty, fully processed, or the loop stops on an
     * exception; failure is reported only through fail, not through the return value.
     */
    @Override
    public boolean update() {
        if (this.pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = this.pending.iterator();

            while (iterator.hasNext()) {
                JingleRequest pendingRequest = (JingleRequest) iterator.next();

                try {
                    // Entries no longer in the active set are skipped, so a request already
                    // removed by an earlier pass is left untouched.
                    if (BattleSelector.activeSlots.contains(pendingRequest)) {
                        // A null entry that is in the active set skips the player work and the
                        // broadcast, but it is still removed below.
                        if (pendingRequest != null) {
                            AudioLoader audioLoader = pendingRequest.player;

                            // The decrement happens only while the count reads positive. If
                            // several requests point at the same player, that player is shut down
                            // only once their shared count reaches zero.
                            if (audioLoader.pendingCount * -43608483 > 0) {
                                audioLoader.pendingCount -= 1010232821;
                            }

                            // This is checked after the decrement, so the request that brings the
                            // count to zero is the one that stops playback, clears the buffer and
                            // sets volume to 0. A count that already read zero also lands here.
                            if (audioLoader.pendingCount * -43608483 == 0) {
                                audioLoader.stopPlayback(-1027614906);
                                pendingRequest.player.clearBuffer(596438535);
                                pendingRequest.player.setVolume(0, -1932214283);
                            }

                            // Sent for every non-null active request, whether or not its player
                            // was stopped; the trailing byte is a per-method tag (65 here, 101,
                            // 87, 30 and 94 in the other entry points).
                            ClientState2.broadcastUpdate(pendingRequest.archiveId * -1621207623, pendingRequest.fileId * -2021238767, (byte) 65);
                        }

                        // Removal comes after the player work, so if that work throws, the entry
                        // stays in the set until the catch empties the whole set.
                        BattleSelector.activeSlots.remove(pendingRequest);
                    }
                } catch (Exception e) {
                    ClientScript.logClientError(null, e, -29673160);
                    this.fail(e.getMessage(), 2057331340);
                    BattleSelector.activeSlots.clear();
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Same clearing pass as update, with broadcast tag 101 and different call constants.
     */
    @Override
    public boolean step() {
        if (this.pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = this.pending.iterator();

            while (iterator.hasNext()) {
                JingleRequest pendingRequest = (JingleRequest) iterator.next();

                try {
                    if (BattleSelector.activeSlots.contains(pendingRequest)) {
                        if (pendingRequest != null) {
                            AudioLoader audioLoader = pendingRequest.player;

                            if (audioLoader.pendingCount * -43608483 > 0) {
                                audioLoader.pendingCount -= 1010232821;
                            }

                            if (audioLoader.pendingCount * -43608483 == 0) {
                                audioLoader.stopPlayback(-1027614906);
                                pendingRequest.player.clearBuffer(-1950199384);
                                pendingRequest.player.setVolume(0, -288593048);
                            }

                            ClientState2.broadcastUpdate(pendingRequest.archiveId * -1621207623, pendingRequest.fileId * -2021238767, (byte) 101);
                        }

                        BattleSelector.activeSlots.remove(pendingRequest);
                    }
                } catch (Exception e) {
                    ClientScript.logClientError(null, e, -1684823048);
                    this.fail(e.getMessage(), 1757722682);
                    BattleSelector.activeSlots.clear();
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Same clearing pass, with broadcast tag 87.
     */
    @Override
    public boolean tick() {
        if (this.pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = this.pending.iterator();

            while (iterator.hasNext()) {
                JingleRequest pendingRequest = (JingleRequest) iterator.next();

                try {
                    if (BattleSelector.activeSlots.contains(pendingRequest)) {
                        if (pendingRequest != null) {
                            AudioLoader audioLoader = pendingRequest.player;

                            if (-43608483 * audioLoader.pendingCount > 0) {
                                audioLoader.pendingCount -= 1010232821;
                            }

                            if (audioLoader.pendingCount * -43608483 == 0) {
                                audioLoader.stopPlayback(-1027614906);
                                pendingRequest.player.clearBuffer(1122574867);
                                pendingRequest.player.setVolume(0, -996736009);
                            }

                            ClientState2.broadcastUpdate(pendingRequest.archiveId * -1621207623, pendingRequest.fileId * -2021238767, (byte) 87);
                        }

                        BattleSelector.activeSlots.remove(pendingRequest);
                    }
                } catch (Exception e) {
                    ClientScript.logClientError(null, e, -308263641);
                    this.fail(e.getMessage(), 1302923454);
                    BattleSelector.activeSlots.clear();
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Same clearing pass, with broadcast tag 30.
     */
    @Override
    public boolean process() {
        if (this.pending.isEmpty()) {
            return true;
        } else {
            Iterator iterator = this.pending.iterator();

            while (iterator.hasNext()) {
                JingleRequest pendingRequest = (JingleRequest) iterator.next();

                try {
                    if (BattleSelector.activeSlots.contains(pendingRequest)) {
                        if (pendingRequest != null) {
                            AudioLoader audioLoader = pendingRequest.player;

                            if (audioLoader.pendingCount * -43608483 > 0) {
                                audioLoader.pendingCount -= 1010232821;
                            }

                            if (audioLoader.pendingCount * -43608483 == 0) {
                                audioLoader.stopPlayback(-1027614906);
                                pendingRequest.player.clearBuffer(-1821815220);
                                pendingRequest.player.setVolume(0, -1309834122);
                            }

                            ClientState2.broadcastUpdate(pendingRequest.archiveId * -1621207623, pendingRequest.fileId * -2021238767, (byte) 30);
                        }

                        BattleSelector.activeSlots.remove(pendingRequest);
                    }
                } catch (Exception e) {
                    ClientScript.logClientError(null, e, -895498191);
                    this.fail(e.getMessage(), 1245979627);
                    BattleSelector.activeSlots.clear();
                    break;
                }
            }

            return true;
        }
    }

    /**
     * Same clearing pass with guard checks added: when guard is at most 2083451977, the first
     * check reached throws an IllegalStateException.
     */
    @Override
    public boolean execute(int guard) {
        try {
            if (this.pending.isEmpty()) {
                // This throw happens outside the inner try, so it reaches the outer catch and is
                // rethrown wrapped. An empty list with a low guard therefore fails instead of
                // returning true.
                if (guard <= 2083451977) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                Iterator iterator = this.pending.iterator();

                while (iterator.hasNext()) {
                    if (guard <= 2083451977) {
                        throw new IllegalStateException();
                    }

                    JingleRequest pendingRequest = (JingleRequest) iterator.next();

                    // Guard checks below this point throw inside the inner try. They are handled
                    // like any per-entry error: logged, the task failed, the active set cleared
                    // and the loop ended, with no exception propagating.
                    try {
                        if (BattleSelector.activeSlots.contains(pendingRequest)) {
                            if (pendingRequest == null) {
                                if (guard <= 2083451977) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                AudioLoader audioLoader = pendingRequest.player;

                                if (audioLoader.pendingCount * -43608483 > 0) {
                                    if (guard <= 2083451977) {
                                        throw new IllegalStateException();
                                    }

                                    audioLoader.pendingCount -= 1010232821;
                                }

                                if (audioLoader.pendingCount * -43608483 == 0) {
                                    if (guard <= 2083451977) {
                                        throw new IllegalStateException();
                                    }

                                    audioLoader.stopPlayback(-1027614906);
                                    pendingRequest.player.clearBuffer(381259901);
                                    pendingRequest.player.setVolume(0, -747015898);
                                }

                                ClientState2.broadcastUpdate(pendingRequest.archiveId * -1621207623, pendingRequest.fileId * -2021238767, (byte) 94);
                            }

                            BattleSelector.activeSlots.remove(pendingRequest);
                        }
                    } catch (Exception e) {
                        ClientScript.logClientError(null, e, -523361943);
                        this.fail(e.getMessage(), 1254936779);
                        BattleSelector.activeSlots.clear();
                        break;
                    }
                }

                return true;
            }
        } catch (RuntimeException error) {
            throw MapRegion3.wrapException(error, "wq.ax()");
        }
    }
}
