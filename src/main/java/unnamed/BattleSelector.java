/*
 * Keeps shared static state for jingle requests: focused requests picked for the next commit,
 * active requests now held, a dirty queue and a list of queued command tasks. The build, queue and
 * swap methods turn that state into chains of delay, fade, start, swap and clear tasks in
 * commands. The release methods reset the players of active requests and empty activeSlots. Four
 * base timing fields, written by setBaseValues*, are read (each multiplied by a constant) as the
 * delays and durations of those tasks. Apart from the pool lock in acquireFromPool, none of the
 * shown code synchronizes access to this state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BattleSelector {

    /**
     * rowSpacing feeds the delay before a fade-out and the first timing argument of Cache.process.
     * colSpacing feeds the fade-out duration, columnCount the delay before a start or fade-in, and
     * padding the fade-in duration. setBaseValues* stores them already multiplied by a constant,
     * and every reader multiplies them again.
     */
    static int rowSpacing = 0;
    static int colSpacing = 0;
    static int columnCount = 0;
    static int padding = 0;

    /**
     * The three skin archives go to SetupCommand in the order left, right, mid, which is not the
     * order they are declared in.
     */
    public static Archive leftSkin;
    public static Archive midSkin;
    public static Archive rightSkin;

    public static final List entries = new ArrayList<>();
    public static ArrayList selectedItems = null;
    /**
     * collectSelectable* appends to this queue every request whose archiveId and fileId are both
     * set. The build methods clear it first and treat it staying empty as "nothing to play".
     */
    public static LinkedList dirtyQueue = new LinkedList<>();
    /**
     * Holds the requests currently held by players. The swap methods rely on indices 0 and 1, and
     * the release methods reset the entries and remove them. The capacity of 3 is only the initial
     * size, not a limit.
     */
    public static ArrayList activeSlots = new ArrayList<>(3);
    /**
     * Holds the requests picked for the next commit. commitSelection* reconfigures these same
     * objects in place, so changes show up here too.
     */
    public static ArrayList focusedSlots = new ArrayList<>(3);
    /**
     * The build and queue methods clear this list before refilling it, but the swap methods append
     * without clearing. canStartAction and canActOnFirst return true as soon as the list is
     * non-empty.
     */
    public static ArrayList commands = new ArrayList<>();


    /**
     * Any attempt to construct this class throws, so it is used only through its static members.
     */
    BattleSelector() throws Throwable {
        throw new Error();
    }

    /**
     * Returns without calling Cache.process when nothing is focused. Otherwise it clears the
     * ready, looping, paused and disposed flags of each focused request, points the request at
     * archive, stores flags times a constant and sets gain to 0. The request list and the four
     * base timings then go to Cache.process. copies is a new list, but it holds the same request
     * objects as focusedSlots.
     */
    public static void commitSelection(final Archive archive, final int flags) {
        if (focusedSlots.isEmpty()) {
            return;
        }
        final ArrayList copies = new ArrayList();
        final ArrayList list = focusedSlots;
        for (int n = list.size(), i = 0; i < n; ++i) {
            final Object next = list.get(i);
            final JingleRequest request = (JingleRequest)next;
            final ArrayList array = copies;
            request.ready = false;
            request.looping = false;
            request.paused = false;
            request.disposed = false;
            final Archive selectedArchive = archive;
            request.archive = selectedArchive;
            request.flags = flags * 594970137;
            request.gain = 0.0f;
            array.add((Object)request);
        }
        // The timings are passed in the order rowSpacing, colSpacing, columnCount, padding, each
        // multiplied by its constant.
        Cache.process(copies, rowSpacing * 649080143, colSpacing * 994989385, columnCount * 129205061, padding * 375482281, false, -1476085212);
    }

    /**
     * Follows the same steps as commitSelection. Only the constant applied to flags and the
     * constant applied to columnCount in the Cache.process call differ.
     */
    public static void commitSelectionAlt(final Archive archive, final int flags) {
        if (BattleSelector.focusedSlots.isEmpty()) {
            return;
        }
        final ArrayList list = new ArrayList();
        final ArrayList set = BattleSelector.focusedSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest next = (JingleRequest)set.get(i);
            final JingleRequest request = next;
            final ArrayList list2 = list;
            next.ready = false;
            request.looping = false;
            request.paused = false;
            request.disposed = false;
            final Archive selectedArchive = archive;
            request.archive = selectedArchive;
            request.flags = -385618980 * flags;
            request.gain = 0.0f;
            list2.add(next);
        }
        Cache.process(list, rowSpacing * 649080143, colSpacing * 994989385, columnCount * 1331573438, padding * 375482281, false, -1476085212);
    }

    /**
     * Empties only the focus; activeSlots and commands are left as they are.
     */
    public static void clearSelection() {
        BattleSelector.focusedSlots.clear();
    }

    /**
     * Looks only at the first focused request, whose archiveId is multiplied by a constant before
     * the comparison. It returns false when the focus is empty or its first entry is null, even if
     * a later entry would match.
     */
    public static boolean isSelected(final int archiveId) {
        if (!BattleSelector.focusedSlots.isEmpty()) {
            final JingleRequest next = (JingleRequest)BattleSelector.focusedSlots.get(0);
            if (next != null && next.archiveId * 1768109057 == archiveId) {
                return true;
            }
        }
        return false;
    }

    public static void replaceSelection(final ArrayList c, final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        BattleSelector.focusedSlots.clear();
        // The new focus has c's elements in c's order. If c is null, addAll throws after the old
        // focus has already been cleared.
        BattleSelector.focusedSlots.addAll(c);
        CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)44);
    }

    /**
     * Updates the layout first, then discards the focus and every queued command. With nothing
     * active, or with outDelay and outDuration both zero, it stops playback and leaves commands empty. Otherwise
     * it queues a delay, a fade-out and a clear of the collected requests, in that order.
     */
    public static void queueFollowUp(final int outDelay, final int outDuration) {
        CellLayout.update(outDelay, outDuration, 0, 0, (byte)50);
        BattleSelector.focusedSlots.clear();
        BattleSelector.commands.clear();
        // For example, outDelay 0 with outDuration 0 goes straight to stopPlayback, while outDelay
        // 0 with outDuration 300 queues the three tasks. The tasks take their timings from the
        // stored base fields, not from these arguments, which reach only CellLayout.update and
        // this test.
        if (BattleSelector.activeSlots.isEmpty() || (outDelay == 0 && outDuration == 0)) {
            PlaybackControl.stopPlayback((byte)0);
            return;
        }
        BattleSelector.commands.add(new DelayFadeTask(null, rowSpacing * 649080143));
        BattleSelector.commands.add(new FadeOutTask(null, 0, false, colSpacing * 994989385));
        // collectRequests is evaluated here, when the task is queued, so the requests it returns
        // are fixed now and not when the task runs.
        BattleSelector.commands.add(new ClearRequestTask(null, CellPosition.collectRequests((byte)46)));
    }

    /**
     * Runs the same sequence as queueFollowUp: layout update, dropping the focus and the commands,
     * then either stopping playback or queuing delay, fade-out and clear. Only the byte tags
     * passed to CellLayout.update and collectRequests differ.
     */
    public static void queueSelectionCommands(final int outDelay, final int outDuration) {
        CellLayout.update(outDelay, outDuration, 0, 0, (byte)90);
        BattleSelector.focusedSlots.clear();
        BattleSelector.commands.clear();
        if (BattleSelector.activeSlots.isEmpty() || (outDelay == 0 && outDuration == 0)) {
            PlaybackControl.stopPlayback((byte)0);
            return;
        }
        BattleSelector.commands.add(new DelayFadeTask(null, rowSpacing * 649080143));
        BattleSelector.commands.add(new FadeOutTask(null, 0, false, colSpacing * 994989385));
        BattleSelector.commands.add(new ClearRequestTask(null, CellPosition.collectRequests((byte)91)));
    }

    /**
     * Identical to queueSelectionCommands except for the byte tags given to CellLayout.update and
     * collectRequests.
     */
    public static void queueWaitCommands(final int outDelay, final int outDuration) {
        CellLayout.update(outDelay, outDuration, 0, 0, (byte)61);
        BattleSelector.focusedSlots.clear();
        BattleSelector.commands.clear();
        if (BattleSelector.activeSlots.isEmpty() || (outDelay == 0 && outDuration == 0)) {
            PlaybackControl.stopPlayback((byte)0);
            return;
        }
        BattleSelector.commands.add(new DelayFadeTask(null, rowSpacing * 649080143));
        BattleSelector.commands.add(new FadeOutTask(null, 0, false, colSpacing * 994989385));
        BattleSelector.commands.add(new ClearRequestTask(null, CellPosition.collectRequests((byte)40)));
    }

    /**
     * Does nothing for an empty list. Otherwise it clears dirtyQueue and commands, runs
     * CellEntry.prepare and CellPainter.filterVisible, and stops if dirtyQueue is still empty;
     * commands has already been cleared at that point. Otherwise it queues an AddRequestTask and a
     * SetupCommand with the skins. It then queues either one TaskList that starts the new song
     * while fading out and clearing the current requests, or, when nothing is active, a delay
     * followed by the start.
     */
    public static void buildMoveCommands(final ArrayList list, final int outDelay, final int outDuration, final int inDelay, final int inDuration, final boolean b) {
        if (list.isEmpty()) {
            return;
        }
        // dirtyQueue must be cleared before filtering, because the emptiness test below must see
        // only what this call added; stale entries would let it pass.
        BattleSelector.dirtyQueue.clear();
        BattleSelector.commands.clear();
        CellEntry.prepare(b, 1803543224);
        CellPainter.filterVisible(list, b, -2096050518);
        if (BattleSelector.dirtyQueue.isEmpty()) {
            return;
        }
        CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)51);
        BattleSelector.commands.add(new AddRequestTask(null));
        BattleSelector.commands.add(new SetupCommand(null, BattleSelector.leftSkin, BattleSelector.rightSkin, BattleSelector.midSkin));
        final ArrayList batch = new ArrayList();
        // The start task wraps a fade-in whose duration comes from padding. The same batch is used
        // by both branches below.
        batch.add(new StartSongTask(new FadeInTask(null, 0, true, padding * 375482281)));
        if (!BattleSelector.activeSlots.isEmpty()) {
            final ArrayList batch2 = new ArrayList();
            // In the active branch, the start batch is wrapped in its own TaskList behind a delay
            // of columnCount.
            batch2.add(new DelayFadeTask(new TaskList(null, batch), columnCount * 129205061));
            // batch3 is a fresh copy of activeSlots, so the clear task keeps the same requests
            // even if activeSlots changes before it runs.
            final ArrayList batch3 = new ArrayList();
            final ArrayList list2 = BattleSelector.activeSlots;
            for (int size = list2.size(), i = 0; i < size; ++i) {
                final JingleRequest jingleRequest = (JingleRequest)list2.get(i);
                batch3.add(jingleRequest);
            }
            // Builds the outgoing chain: wait rowSpacing, fade out over colSpacing, then clear the
            // copied requests. It sits in the same TaskList as the delayed start.
            batch2.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, batch3), 0, false, colSpacing * 994989385), rowSpacing * 649080143));
            BattleSelector.commands.add(new TaskList(null, batch2));
            return;
        }
        // With nothing active there is nothing to fade out, so only the delay and the start batch
        // are queued, as two separate commands.
        BattleSelector.commands.add(new DelayFadeTask(null, columnCount * 129205061));
        BattleSelector.commands.add(new TaskList(null, batch));
    }

    /**
     * Follows the same steps as buildMoveCommands. The tags given to CellEntry.prepare and
     * CellLayout.update differ, as does the constant applied to columnCount in the active branch;
     * the inactive branch uses the same constant as buildMoveCommands.
     */
    public static void buildAltMoveCommands(final ArrayList list, final int outDelay, final int outDuration, final int inDelay, final int inDuration, final boolean b) {
        if (list.isEmpty()) {
            return;
        }
        BattleSelector.dirtyQueue.clear();
        BattleSelector.commands.clear();
        CellEntry.prepare(b, 1215886221);
        CellPainter.filterVisible(list, b, -2096050518);
        if (BattleSelector.dirtyQueue.isEmpty()) {
            return;
        }
        CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)124);
        BattleSelector.commands.add(new AddRequestTask(null));
        BattleSelector.commands.add(new SetupCommand(null, BattleSelector.leftSkin, BattleSelector.rightSkin, BattleSelector.midSkin));
        final ArrayList batch = new ArrayList();
        batch.add(new StartSongTask(new FadeInTask(null, 0, true, padding * 375482281)));
        if (!BattleSelector.activeSlots.isEmpty()) {
            final ArrayList batch2 = new ArrayList();
            batch2.add(new DelayFadeTask(new TaskList(null, batch), columnCount * -1533404084));
            final ArrayList batch3 = new ArrayList();
            final ArrayList list2 = BattleSelector.activeSlots;
            for (int size = list2.size(), i = 0; i < size; ++i) {
                final JingleRequest jingleRequest = (JingleRequest)list2.get(i);
                batch3.add(jingleRequest);
            }
            batch2.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, batch3), 0, false, colSpacing * 994989385), rowSpacing * 649080143));
            BattleSelector.commands.add(new TaskList(null, batch2));
            return;
        }
        BattleSelector.commands.add(new DelayFadeTask(null, columnCount * 129205061));
        BattleSelector.commands.add(new TaskList(null, batch));
    }

    /**
     * Follows the same steps as buildMoveCommands. Only the tags given to CellEntry.prepare and
     * CellLayout.update differ.
     */
    public static void buildAttackCommands(final ArrayList list, final int outDelay, final int outDuration, final int inDelay, final int inDuration, final boolean b) {
        if (list.isEmpty()) {
            return;
        }
        BattleSelector.dirtyQueue.clear();
        BattleSelector.commands.clear();
        CellEntry.prepare(b, -1021993250);
        CellPainter.filterVisible(list, b, -2096050518);
        if (BattleSelector.dirtyQueue.isEmpty()) {
            return;
        }
        CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)46);
        BattleSelector.commands.add(new AddRequestTask(null));
        BattleSelector.commands.add(new SetupCommand(null, BattleSelector.leftSkin, BattleSelector.rightSkin, BattleSelector.midSkin));
        final ArrayList batch = new ArrayList();
        batch.add(new StartSongTask(new FadeInTask(null, 0, true, padding * 375482281)));
        if (!BattleSelector.activeSlots.isEmpty()) {
            final ArrayList batch2 = new ArrayList();
            batch2.add(new DelayFadeTask(new TaskList(null, batch), columnCount * 129205061));
            final ArrayList batch3 = new ArrayList();
            final ArrayList list2 = BattleSelector.activeSlots;
            for (int size = list2.size(), i = 0; i < size; ++i) {
                final JingleRequest jingleRequest = (JingleRequest)list2.get(i);
                batch3.add(jingleRequest);
            }
            batch2.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, batch3), 0, false, colSpacing * 994989385), rowSpacing * 649080143));
            BattleSelector.commands.add(new TaskList(null, batch2));
            return;
        }
        BattleSelector.commands.add(new DelayFadeTask(null, columnCount * 129205061));
        BattleSelector.commands.add(new TaskList(null, batch));
    }

    /**
     * Follows the same steps as buildMoveCommands. Only the tags given to CellEntry.prepare and
     * CellLayout.update differ.
     */
    public static void buildSkillCommands(final ArrayList list, final int outDelay, final int outDuration, final int inDelay, final int inDuration, final boolean b) {
        if (list.isEmpty()) {
            return;
        }
        BattleSelector.dirtyQueue.clear();
        BattleSelector.commands.clear();
        CellEntry.prepare(b, -1388637878);
        CellPainter.filterVisible(list, b, -2096050518);
        if (BattleSelector.dirtyQueue.isEmpty()) {
            return;
        }
        CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)22);
        BattleSelector.commands.add(new AddRequestTask(null));
        BattleSelector.commands.add(new SetupCommand(null, BattleSelector.leftSkin, BattleSelector.rightSkin, BattleSelector.midSkin));
        final ArrayList batch = new ArrayList();
        batch.add(new StartSongTask(new FadeInTask(null, 0, true, padding * 375482281)));
        if (!BattleSelector.activeSlots.isEmpty()) {
            final ArrayList batch2 = new ArrayList();
            batch2.add(new DelayFadeTask(new TaskList(null, batch), columnCount * 129205061));
            final ArrayList batch3 = new ArrayList();
            final ArrayList list2 = BattleSelector.activeSlots;
            for (int size = list2.size(), i = 0; i < size; ++i) {
                final JingleRequest jingleRequest = (JingleRequest)list2.get(i);
                batch3.add(jingleRequest);
            }
            batch2.add(new DelayFadeTask(new FadeOutTask(new ClearRequestTask(null, batch3), 0, false, colSpacing * 994989385), rowSpacing * 649080143));
            BattleSelector.commands.add(new TaskList(null, batch2));
            return;
        }
        BattleSelector.commands.add(new DelayFadeTask(null, columnCount * 129205061));
        BattleSelector.commands.add(new TaskList(null, batch));
    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    public static void ignoreSkinChange(final Archive archive, final byte guard) {
    }

    /**
     * Acts only when at least two requests are active and the players of the first two report
     * active. Those two entries need non-null players, since isActive is called on them without a
     * check. It appends, without clearing, a SwapSongTask and one TaskList holding a delayed
     * fade-in and a delayed fade-out, then reorders the focus.
     */
    public static void swapFirstTwoSlots(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        if (BattleSelector.activeSlots.size() > 1) {
            final JingleRequest next = (JingleRequest)BattleSelector.activeSlots.get(0);
            if (next != null && next.player.isActive(844826499)) {
                final JingleRequest next2 = (JingleRequest)BattleSelector.activeSlots.get(1);
                if (next2 != null && next2.player.isActive(158039225)) {
                    CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)13);
                    BattleSelector.commands.add(new SwapSongTask(null));
                    final ArrayList batch = new ArrayList();
                    batch.add(new DelayFadeTask(new FadeInTask(null, 1, false, padding * 375482281), columnCount * 129205061));
                    batch.add(new DelayFadeTask(new FadeOutTask(null, 0, false, colSpacing * 994989385), rowSpacing * 649080143));
                    BattleSelector.commands.add(new TaskList(null, batch));
                    // focusedSlots must hold at least two entries here, because get(0) and get(1)
                    // are read without a size check.
                    if (BattleSelector.focusedSlots.get(0) != null && BattleSelector.focusedSlots.get(1) != null) {
                        final JingleRequest next3 = (JingleRequest)BattleSelector.focusedSlots.get(0);
                        // For example, with active [A, B] and focus [F, G], the focus becomes [B,
                        // F], so G leaves the focus.
                        BattleSelector.focusedSlots.set(0, BattleSelector.activeSlots.get(1));
                        BattleSelector.focusedSlots.set(1, next3);
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as swapFirstTwoSlots. The isActive arguments, the layout tag and
     * several timing constants differ.
     */
    public static void swapSlotsWithCommand(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        if (BattleSelector.activeSlots.size() > 1) {
            final JingleRequest next = (JingleRequest)BattleSelector.activeSlots.get(0);
            if (next != null && next.player.isActive(-1468872646)) {
                final JingleRequest next2 = (JingleRequest)BattleSelector.activeSlots.get(1);
                if (next2 != null && next2.player.isActive(-135800949)) {
                    CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)103);
                    BattleSelector.commands.add(new SwapSongTask(null));
                    final ArrayList batch = new ArrayList();
                    batch.add(new DelayFadeTask(new FadeInTask(null, 1, false, padding * 1856874785), columnCount * 129205061));
                    batch.add(new DelayFadeTask(new FadeOutTask(null, 0, false, colSpacing * 816521933), rowSpacing * -782704329));
                    BattleSelector.commands.add(new TaskList(null, batch));
                    if (BattleSelector.focusedSlots.get(0) != null && BattleSelector.focusedSlots.get(1) != null) {
                        final JingleRequest next3 = (JingleRequest)BattleSelector.focusedSlots.get(0);
                        BattleSelector.focusedSlots.set(0, BattleSelector.activeSlots.get(1));
                        BattleSelector.focusedSlots.set(1, next3);
                    }
                }
            }
        }
    }

    /**
     * Follows the same steps as swapFirstTwoSlots. The isActive arguments, the layout tag and
     * several timing constants differ.
     */
    public static void swapAndQueue(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        if (BattleSelector.activeSlots.size() > 1) {
            final JingleRequest next = (JingleRequest)BattleSelector.activeSlots.get(0);
            if (next != null && next.player.isActive(463999836)) {
                final JingleRequest next2 = (JingleRequest)BattleSelector.activeSlots.get(1);
                if (next2 != null && next2.player.isActive(-197427935)) {
                    CellLayout.update(outDelay, outDuration, inDelay, inDuration, (byte)72);
                    BattleSelector.commands.add(new SwapSongTask(null));
                    final ArrayList batch = new ArrayList();
                    batch.add(new DelayFadeTask(new FadeInTask(null, 1, false, padding * 1557298466), columnCount * -1708688478));
                    batch.add(new DelayFadeTask(new FadeOutTask(null, 0, false, colSpacing * 994989385), rowSpacing * -409105949));
                    BattleSelector.commands.add(new TaskList(null, batch));
                    if (BattleSelector.focusedSlots.get(0) != null && BattleSelector.focusedSlots.get(1) != null) {
                        final JingleRequest next3 = (JingleRequest)BattleSelector.focusedSlots.get(0);
                        BattleSelector.focusedSlots.set(0, BattleSelector.activeSlots.get(1));
                        BattleSelector.focusedSlots.set(1, next3);
                    }
                }
            }
        }
    }

    /**
     * Returns true whenever any command is queued. Otherwise it reports whether the first active
     * request's player is active. It returns false when nothing is active or when that entry or
     * its player is null.
     */
    public static boolean canStartAction() {
        if (!BattleSelector.commands.isEmpty()) {
            return true;
        }
        if (!BattleSelector.activeSlots.isEmpty() && BattleSelector.activeSlots.get(0) != null && ((JingleRequest)BattleSelector.activeSlots.get(0)).player != null) {
            return ((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(-639773037);
        }
        return false;
    }

    /**
     * Gives the same result as canStartAction; only the argument passed to isActive differs.
     */
    public static boolean canActOnFirst() {
        if (!BattleSelector.commands.isEmpty()) {
            return true;
        }
        if (!BattleSelector.activeSlots.isEmpty() && BattleSelector.activeSlots.get(0) != null && ((JingleRequest)BattleSelector.activeSlots.get(0)).player != null) {
            return ((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(335099198);
        }
        return false;
    }


    /**
     * Runs under the PoolItem.pool lock. When the pool count is non-zero, it lowers the count,
     * reinitialises the entry at the new top from poolItem and returns that same pooled object.
     * When the pool is empty, it builds a new PoolItem from poolItem, unless n is at or above the
     * threshold, which throws IllegalStateException.
     */
    static PoolItem acquireFromPool(final PoolItem poolItem, final int n) {
        try {
            final PoolItem created;
            synchronized (PoolItem.pool) {
                if (1569996893 * PoolItem.poolCount != 0) {
                    PoolItem.reinit(PoolItem.pool[(PoolItem.poolCount += -1111331829) * 1569996893], poolItem, 1388366035);
                    return PoolItem.pool[1569996893 * PoolItem.poolCount];
                }
                if (n >= 347796570) {
                    throw new IllegalStateException();
                }
                created = new PoolItem(poolItem);
            }
            return created;
        }
        catch (final RuntimeException ex) {
            // Any RuntimeException, including that IllegalStateException, is passed to
            // MapRegion3.wrapException with a fixed label, and the result is thrown.
            throw MapRegion3.wrapException(ex, "mz.ao()");
        }
    }

    /**
     * Appends to dirtyQueue each request whose archiveId and fileId, each multiplied by a
     * constant, are not -1. When b is false, it first clears the focus and also adds each such
     * request there. For example, [A ok, B with fileId -1] with b false gives focus [A] and adds A
     * to dirtyQueue. dirtyQueue itself is never cleared here. A null element throws when its
     * fields are read.
     */
    static void collectSelectable(final ArrayList list, final boolean b) {
        if (!b) {
            BattleSelector.focusedSlots.clear();
        }
        for (int n = list.size(), i = 0; i < n; ++i) {
            final JingleRequest request = (JingleRequest)list.get(i);
            if (-1 != request.archiveId * 377070439 && request.fileId * -1491899933 != -1) {
                if (!b) {
                    BattleSelector.focusedSlots.add((Object)request);
                }
                BattleSelector.dirtyQueue.add(request);
            }
        }
    }

    /**
     * For each non-null active request, it resets the player, clears its state, sets its range to
     * 0, zeroes remaining and broadcasts an update with the request's ids. Null entries are
     * skipped but are still dropped by the final clear.
     */
    static void releaseAllSlots() {
        final ArrayList set = BattleSelector.activeSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest request = (JingleRequest)set.get(i);
            if (request == null) {
                continue;
            }
            request.player.reset(-1027614906);
            request.player.clearState(-214729985);
            request.player.setRange(0, -610771445);
            request.player.remaining = 0;
            ClientState2.broadcastUpdate(request.archiveId * -1621207623, request.fileId * -2021238767, (byte)47);
        }
        BattleSelector.activeSlots.clear();
    }

    /**
     * Does the same as releaseAllSlots; only the constants and tags differ.
     */
    static void releaseAllSlotsB() {
        final ArrayList set = BattleSelector.activeSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest request = (JingleRequest)set.get(i);
            if (request == null) {
                continue;
            }
            request.player.reset(-1027614906);
            request.player.clearState(-1296529254);
            request.player.setRange(0, -860851592);
            request.player.remaining = 0;
            ClientState2.broadcastUpdate(request.archiveId * 104799117, request.fileId * -2021238767, (byte)78);
        }
        BattleSelector.activeSlots.clear();
    }

    /**
     * Applies the same filter as collectSelectable, with different constants on archiveId and
     * fileId.
     */
    static void collectSelectableA(final ArrayList list, final boolean b) {
        if (!b) {
            BattleSelector.focusedSlots.clear();
        }
        for (int n = list.size(), i = 0; i < n; ++i) {
            final JingleRequest request = (JingleRequest)list.get(i);
            if (-1 != request.archiveId * -1242776735 && request.fileId * 578847524 != -1) {
                if (!b) {
                    BattleSelector.focusedSlots.add((Object)request);
                }
                BattleSelector.dirtyQueue.add(request);
            }
        }
    }

    /**
     * Applies the same filter as collectSelectable, with different constants on archiveId and
     * fileId.
     */
    static void collectSelectableB(final ArrayList list, final boolean b) {
        if (!b) {
            BattleSelector.focusedSlots.clear();
        }
        for (int n = list.size(), i = 0; i < n; ++i) {
            final JingleRequest request = (JingleRequest)list.get(i);
            if (-1 != request.archiveId * 150700776 && request.fileId * -1936299859 != -1) {
                if (!b) {
                    BattleSelector.focusedSlots.add((Object)request);
                }
                BattleSelector.dirtyQueue.add(request);
            }
        }
    }

    /**
     * Applies the same filter as collectSelectable, with different constants on archiveId and
     * fileId.
     */
    static void collectSelectableC(final ArrayList list, final boolean b) {
        if (!b) {
            BattleSelector.focusedSlots.clear();
        }
        for (int n = list.size(), i = 0; i < n; ++i) {
            final JingleRequest request = (JingleRequest)list.get(i);
            if (-1 != request.archiveId * -1621207623 && request.fileId * -2021238767 != -1) {
                if (!b) {
                    BattleSelector.focusedSlots.add((Object)request);
                }
                BattleSelector.dirtyQueue.add(request);
            }
        }
    }

    /**
     * Has the same body as collectSelectableC.
     */
    static void collectSelectableD(final ArrayList list, final boolean b) {
        if (!b) {
            BattleSelector.focusedSlots.clear();
        }
        for (int n = list.size(), i = 0; i < n; ++i) {
            final JingleRequest request = (JingleRequest)list.get(i);
            if (-1 != request.archiveId * -1621207623 && request.fileId * -2021238767 != -1) {
                if (!b) {
                    BattleSelector.focusedSlots.add((Object)request);
                }
                BattleSelector.dirtyQueue.add(request);
            }
        }
    }

    /**
     * When b is true, it releases every active request at once, the same way releaseAllSlots does.
     * When b is false, release takes two calls. An unmarked request is only marked and stays in
     * place. An already marked request has its remaining count lowered when positive and its
     * player reset, then it is removed, with no broadcast and without zeroing remaining. Null
     * entries are removed at once.
     */
    static void releaseSlots(final boolean b) {
        if (b) {
            final ArrayList list = BattleSelector.activeSlots;
            for (int size = list.size(), i = 0; i < size; ++i) {
                final JingleRequest request = (JingleRequest)list.get(i);
                if (request == null) {
                    continue;
                }
                request.player.reset(-1027614906);
                request.player.clearState(-1622651966);
                request.player.setRange(0, -1976417746);
                request.player.remaining = 0;
                ClientState2.broadcastUpdate(request.archiveId * -1621207623, request.fileId * -2021238767, (byte)84);
            }
            BattleSelector.activeSlots.clear();
            return;
        }
        for (int index = 0; index < BattleSelector.activeSlots.size(); ++index) {
            final JingleRequest next = (JingleRequest)BattleSelector.activeSlots.get(index);
            if (next != null) {
                // a slot is only marked on the first pass and released on the next one
                if (!next.disposed) {
                    next.disposed = true;
                    continue;
                }
                final AudioLoader player = next.player;
                final int remaining = player.remaining;
                if (-43608483 * remaining > 0) {
                    // remaining is lowered only when its value, multiplied by the constant in the
                    // test, is positive.
                    player.remaining = remaining - 1010232821;
                }
                player.reset(-1027614906);
                next.player.clearState(-181878127);
                next.player.setRange(0, -565768793);
            }
            // Stepping index back after remove makes the loop revisit the slot that the next
            // element shifted into. For example, removing at index 1 of [A, B, C] puts C at index
            // 1, and index returns to 0 before ++ brings it back to 1.
            BattleSelector.activeSlots.remove(index);
            --index;
        }
    }

    /**
     * Behaves like releaseSlots in both branches; only the constants and tags differ.
     */
    static void releaseSlotsTimed(final boolean b) {
        if (b) {
            final ArrayList list = BattleSelector.activeSlots;
            for (int size = list.size(), i = 0; i < size; ++i) {
                final JingleRequest request = (JingleRequest)list.get(i);
                if (request == null) {
                    continue;
                }
                request.player.reset(-1027614906);
                request.player.clearState(-177368449);
                request.player.setRange(0, -1645325686);
                request.player.remaining = 0;
                ClientState2.broadcastUpdate(request.archiveId * -1621207623, request.fileId * -2021238767, (byte)8);
            }
            BattleSelector.activeSlots.clear();
            return;
        }
        for (int index = 0; index < BattleSelector.activeSlots.size(); ++index) {
            final JingleRequest next = (JingleRequest)BattleSelector.activeSlots.get(index);
            if (next != null) {
                // a slot is only marked on the first pass and released on the next one
                if (!next.disposed) {
                    next.disposed = true;
                    continue;
                }
                final AudioLoader player = next.player;
                final int remaining = player.remaining;
                if (-43608483 * remaining > 0) {
                    player.remaining = remaining - 1010232821;
                }
                player.reset(-1027614906);
                next.player.clearState(-228802385);
                next.player.setRange(0, -1404473331);
            }
            BattleSelector.activeSlots.remove(index);
            --index;
        }
    }

    /**
     * Behaves like releaseSlots in both branches; only the constants and tags differ.
     */
    static void releaseSlotsWithTimer(final boolean b) {
        if (b) {
            final ArrayList list = BattleSelector.activeSlots;
            for (int size = list.size(), i = 0; i < size; ++i) {
                final JingleRequest request = (JingleRequest)list.get(i);
                if (request == null) {
                    continue;
                }
                request.player.reset(-1027614906);
                request.player.clearState(-2138961478);
                request.player.setRange(0, -809985383);
                request.player.remaining = 0;
                ClientState2.broadcastUpdate(request.archiveId * -1621207623, request.fileId * -2021238767, (byte)100);
            }
            BattleSelector.activeSlots.clear();
            return;
        }
        for (int index = 0; index < BattleSelector.activeSlots.size(); ++index) {
            final JingleRequest next = (JingleRequest)BattleSelector.activeSlots.get(index);
            if (next != null) {
                // a slot is only marked on the first pass and released on the next one
                if (!next.disposed) {
                    next.disposed = true;
                    continue;
                }
                final AudioLoader player = next.player;
                final int remaining = player.remaining;
                if (-43608483 * remaining > 0) {
                    player.remaining = remaining - 1010232821;
                }
                player.reset(-1027614906);
                next.player.clearState(-913985630);
                next.player.setRange(0, -548732177);
            }
            BattleSelector.activeSlots.remove(index);
            --index;
        }
    }

    /**
     * Does the same as releaseAllSlots, with different constants on the ids passed to
     * broadcastUpdate.
     */
    static void releaseAllSlotsNow() {
        final ArrayList set = BattleSelector.activeSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest request = (JingleRequest)set.get(i);
            if (request == null) {
                continue;
            }
            request.player.reset(-1027614906);
            request.player.clearState(1744558173);
            request.player.setRange(0, -545246152);
            request.player.remaining = 0;
            ClientState2.broadcastUpdate(request.archiveId * -400626969, request.fileId * -2028498979, (byte)93);
        }
        BattleSelector.activeSlots.clear();
    }

    /**
     * Does the same as clearSelection: it empties only focusedSlots.
     */
    public static void clearSelectionB() {
        BattleSelector.focusedSlots.clear();
    }

    public static boolean isWalkableTile(final MapRegion5 tileMap2, final int n) {
        if (tileMap2 == null) {
            tileMap2.loadTile(n, n);
        }
        // Returns true only when tile n is loaded and its type is 1 or 3. Any other type, or an
        // unloaded tile, gives false.
        if (tileMap2.isTileLoaded(n, (byte)113)) {
            final int tileType = tileMap2.tileTypes[n];
            if (tileType == 1 || 3 == tileType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the arguments as outDelay to rowSpacing, outDuration to colSpacing, inDelay to
     * columnCount and inDuration to padding, each multiplied by a constant. int overflow simply
     * wraps. The command builders read these fields, so this must run before commands are built
     * for the values to take effect.
     */
    static void setBaseValues(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        BattleSelector.rowSpacing = outDelay * 312658351;
        BattleSelector.colSpacing = outDuration * 225619193;
        BattleSelector.columnCount = inDelay * -896034931;
        BattleSelector.padding = inDuration * 1477174455;
    }

    /**
     * Uses the same field mapping as setBaseValues, with different constants for rowSpacing and
     * padding.
     */
    static void setBaseValuesB(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        BattleSelector.rowSpacing = outDelay * -273394034;
        BattleSelector.colSpacing = outDuration * 225619193;
        BattleSelector.columnCount = inDelay * -896034931;
        BattleSelector.padding = inDuration * -1388827495;
    }

    /**
     * Uses the same field mapping as setBaseValues, with a different constant for padding.
     */
    static void setBaseValuesC(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        BattleSelector.rowSpacing = outDelay * 312658351;
        BattleSelector.colSpacing = outDuration * 225619193;
        BattleSelector.columnCount = inDelay * -896034931;
        BattleSelector.padding = inDuration * -1388827495;
    }

    /**
     * Uses the same field mapping as setBaseValues, with a different constant for padding.
     */
    static void setBaseValuesD(final int outDelay, final int outDuration, final int inDelay, final int inDuration) {
        BattleSelector.rowSpacing = outDelay * 312658351;
        BattleSelector.colSpacing = outDuration * 225619193;
        BattleSelector.columnCount = inDelay * -896034931;
        BattleSelector.padding = inDuration * -1103700032;
    }

    /**
     * Returns a new list with the active requests in order. Adding to or removing from the copy
     * leaves activeSlots alone, but the request objects are shared.
     */
    static ArrayList copySlots() {
        final ArrayList list = new ArrayList();
        final ArrayList set = BattleSelector.activeSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest next = (JingleRequest)set.get(i);
            list.add(next);
        }
        return list;
    }

    /**
     * Has the same body as copySlots.
     */
    static ArrayList copySlotsB() {
        final ArrayList list = new ArrayList();
        final ArrayList set = BattleSelector.activeSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest next = (JingleRequest)set.get(i);
            list.add(next);
        }
        return list;
    }

    /**
     * Has the same body as copySlots.
     */
    static ArrayList copySlotsC() {
        final ArrayList list = new ArrayList();
        final ArrayList set = BattleSelector.activeSlots;
        for (int size = set.size(), i = 0; i < size; ++i) {
            final JingleRequest next = (JingleRequest)set.get(i);
            list.add(next);
        }
        return list;
    }

}
