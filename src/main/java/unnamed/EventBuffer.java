/*
 * Keeps four 32-slot rings of recent int entries and a set of snapshot fields copied from a shared
 * counter, and turns container and skill updates into client events. Pushing a container id first
 * queues ItemContainerChanged events for it and its 0x8000 partner, then records the id in ring B.
 * Pushing a skill index posts a StatChanged at once, then records it in ring C. resetCounter steps
 * the counter and calls postEvents, which drains the queued container events, posts a ClientTick,
 * filters the menu while the oculus orb state is nonzero, and runs the tick handler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.MenuEntry;
import net.runelite.api.Skill;
import net.runelite.api.events.ClientTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.api.events.StatChanged;

public class EventBuffer {
    /**
     * Pending container events, filled by queueItemContainers and emptied only by postEvents, so
     * every change queued between two ticks is delivered together in queue order.
     */
    public final List events = new ArrayList();
    /**
     * Source for every capture method. The constructor starts it at -722534721, and resetCounter
     * and the decrement methods each subtract 722534721.
     */
    int counter;
    /**
     * Ring A. The push methods update headA first and then write at the scaled head minus one, so
     * the newest entry sits one slot behind the scaled head.
     */
    final int[] slotsA = new int[RING_SIZE];
    int headA;
    /**
     * Ring B holds container ids cut to their low 15 bits by pushItemContainer.
     */
    final int[] slotsB = new int[RING_SIZE];
    int headB;
    /**
     * Ring C holds skill indexes written by pushStat. Its head moves by subtraction, unlike rings
     * A, B and D.
     */
    final int[] slotsC = new int[RING_SIZE];
    int headC;
    final int[] slotsD = new int[RING_SIZE];
    int headD;
    /**
     * Snapshot fields. Each capture method stores counter times its own constant, and each getter
     * multiplies the field by a constant before returning it. A field read with a constant other
     * than the one its writer used yields a different number.
     */
    int valueF;
    int valueS;
    int valueW;
    int valueN;
    int valueQ;
    int valueY;
    int valueM;
    int valueA;
    /**
     * Length of every ring array. Indexes are reduced with RING_MASK rather than with modulo.
     */
    static final int RING_SIZE = 32;
    /**
     * The mask works only because 32 is a power of two.
     */
    static final int RING_MASK = 31;
    static final int PRIME = 37;

    /**
     * Heads and snapshots start at zero, and only counter starts nonzero.
     */
    public EventBuffer() {
        this.counter = -722534721;
        this.headA = 0;
        this.headB = 0;
        this.headC = 0;
        this.headD = 0;
        this.valueF = 0;
        this.valueS = 0;
        this.valueW = 0;
        this.valueN = 0;
        this.valueQ = 0;
        this.valueY = 0;
        this.valueM = 0;
        this.valueA = 0;
    }

    /**
     * Same assignment as captureValueS and setValueS2.
     */
    public static void setValueS(EventBuffer b) {
        b.valueS = b.counter * -1005196629;
    }

    int getValueQ() {
        return this.valueQ * 1408277995;
    }

    public static void setValueS2(EventBuffer buffer) {
        buffer.valueS = buffer.counter * -1005196629;
    }

    /**
     * The & with RING_MASK keeps the index in 0..31 even for negative products. A scaled head of 0
     * gives -1 & 31 = 31, and a scaled head of 33 gives 32 & 31 = 0.
     */
    public void pushSlotA(int event) {
        this.slotsA[(this.headA += 1513043229) * -1455999691 - 1 & RING_MASK] = event;
    }

    public static void setValueN(EventBuffer b) {
        b.valueN = b.counter * -2005907141;
    }

    public static int getCounter(EventBuffer b) {
        return b.counter * 25391423;
    }

    /**
     * Returns valueM times 1207142379, the same result as getValueMScaled and getValueMOffset.
     */
    public static int getClanChannelCycle(EventBuffer b, int pivot) {
        if (b == null) {
            return b.getValueSAlt(pivot);
        }
        int valueM;
        // The field is read inside try so that a RuntimeException goes to MapRegion3.wrapException
        // with a method label and whatever that returns is thrown.
        try {
            valueM = b.valueM;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.bd()");
        }
        return valueM * 1207142379;
    }

    /**
     * Returns valueS times -1228958787, matching getValueSScaled.
     */
    public static int getClanCycle(EventBuffer b, short pivot) {
        if (b == null) {
            b.getHeadC(pivot);
        }
        int valueS;
        try {
            valueS = b.valueS;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ac()");
        }
        return valueS * -1228958787;
    }

    public static void storeSlotD(EventBuffer buffer, int event, int offset) {
        if (buffer == null) {
            buffer.writeSlotB(event, event);
        }
        try {
            // Uses the same head step and scaling as pushSlotD and pushSlotDIncrement.
            buffer.slotsD[(buffer.headD += 1916177893) * 1414653933 - 1 & RING_MASK] = event;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.al()");
        }
    }

    public static void captureValueA(EventBuffer b) {
        b.valueA = b.counter * 10418083;
    }

    /**
     * Any int position is valid: pivot 35 reads slot 3, and pivot -1 reads slot 31.
     */
    public static int getSlotB(EventBuffer buffer, int pivot) {
        return buffer.slotsB[pivot & RING_MASK];
    }

    /**
     * Returns valueY times 1848610899, as getValueYOffset does. getValueYScaled uses a different
     * constant.
     */
    public static int getClanSettingsCycle(EventBuffer buffer, int pivot) {
        if (buffer == null) {
            buffer.getValueSBoost(pivot);
        }
        int valueY;
        try {
            valueY = buffer.valueY;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.bf()");
        }
        return valueY * 1848610899;
    }

    /**
     * Same head step and scaling as pushStat and pushSlotC, so entries written here share ring C's
     * sequence.
     */
    public static void storeSlotC(EventBuffer buffer, int event) {
        buffer.slotsC[(buffer.headC -= 1445802463) * 2139895265 - 1 & RING_MASK] = event;
    }

    /**
     * Returns valueW times -1730605035, matching getFriendCycle and getValueWScaled.
     */
    public static int getValueWOf(EventBuffer buffer) {
        if (buffer == null) {
            return buffer.getValueQOffset();
        }
        return buffer.valueW * -1730605035;
    }

    public static void captureValueN(EventBuffer buffer, int pivot) {
        if (buffer == null) {
            buffer.writeSlotA(pivot);
            return;
        }
        try {
            buffer.valueN = buffer.counter * -2005907141;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.am()");
        }
    }

    /**
     * captureValueY is the only method shown that writes valueY, which writeSlotB later reads.
     */
    public static void captureValueY(EventBuffer buffer, int pivot) {
        if (buffer == null) {
            buffer.captureHeadC(pivot);
        }
        try {
            buffer.valueY = buffer.counter * -856920603;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ay()");
        }
    }

    /**
     * Returns valueQ times 1408277995, as getValueQ, getValueQScaled and getValueQShift do.
     */
    public static int getPlayerCycle(EventBuffer buffer, int pivot) {
        if (buffer == null) {
            return buffer.fetchValueF(pivot);
        }
        int valueQ;
        try {
            valueQ = buffer.valueQ;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.at()");
        }
        return valueQ * 1408277995;
    }

    public static void resetValueAOf(EventBuffer buffer, byte guard) {
        if (buffer == null) {
            buffer.resetHeadA(guard);
        }
        try {
            buffer.valueA = buffer.counter * 10418083;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.aa()");
        }
    }

    public static void storeSlotA(EventBuffer buffer, int event) {
        // Subtracts 521338429 from headA and scales by 717015010, a different sequence from
        // pushSlotA and appendSlotA.
        buffer.slotsA[RING_MASK & (buffer.headA -= 521338429) * 717015010 - 1] = event;
    }

    public static void setValueN2(EventBuffer buffer) {
        buffer.valueN = buffer.counter * -2005907141;
    }

    /**
     * Copies headD, scaled by 10418083, into headA. No ring entries are touched.
     */
    public void resetHeadA(byte guard) {
        try {
            this.headA = this.headD * 10418083;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.aa()");
        }
    }

    /**
     * Returns headA scaled the same way the ring A pushes scale it, so the newest ring A entry is
     * at (getVarCount() - 1) & 31.
     */
    int getVarCount(int pivot) {
        int headA;
        try {
            headA = this.headA;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ab()");
        }
        return headA * -1455999691;
    }

    /**
     * Scales headC by -1228958787, not by the 2139895265 that pushStat uses, so the result differs
     * from getStatCount.
     */
    int getHeadC(short pivot) {
        int headC;
        try {
            headC = this.headC;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ac()");
        }
        return headC * -1228958787;
    }

    public void captureValueW(int pivot) {
        try {
            this.valueW = this.counter * 992378115;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ad()");
        }
    }

    /**
     * Returns valueN times -557475891, as getValueNScaled does.
     */
    int getStockCycle(int pivot) {
        int valueN;
        try {
            valueN = this.valueN;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ae()");
        }
        return valueN * -557475891;
    }

    /**
     * Returns counter times 25391423, the same as the static getCounter.
     */
    int getCycle(short pivot) {
        int counter;
        try {
            counter = this.counter;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.af()");
        }
        return counter * 25391423;
    }

    /**
     * Container events are queued before the slot is written. Only the low 15 bits of the id are
     * stored, so 5 and 0x8005 record the same entry, matching queueItemContainers, which handles
     * both ids for either input.
     */
    public void pushItemContainer(int containerId, int unused) {
        this.queueItemContainers(containerId);
        try {
            this.slotsB[(this.headB += 786456021) * 1499329405 - 1 & RING_MASK] = containerId & 32767;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ag()");
        }
    }

    /**
     * Returns valueF times 817820277, matching getValueFScaled and getValueFShift. fetchValueF
     * uses another constant.
     */
    int getChatCycle(int pivot) {
        int valueF;
        try {
            valueF = this.valueF;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ah()");
        }
        return valueF * 817820277;
    }

    /**
     * StatChanged is posted immediately rather than queued. The index is still written to ring C
     * when queueStatChange rejects it as out of range.
     */
    public void pushStat(int skill, byte guard) {
        this.queueStatChange(skill);
        try {
            this.slotsC[(this.headC -= 1445802463) * 2139895265 - 1 & RING_MASK] = skill;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ai()");
        }
    }

    public void captureValueM(byte guard) {
        try {
            this.valueM = this.counter * 1581832957;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.aj()");
        }
    }

    /**
     * Uses pushStat's head scaling, so the newest skill index is at (getStatCount() - 1) & 31,
     * readable through getStatAt.
     */
    int getStatCount(int pivot) {
        int headC;
        try {
            headC = this.headC;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ak()");
        }
        return headC * 2139895265;
    }

    public void writeSlotB(int pivot, int unused) {
        try {
            // Replaces headC with valueY plus 1916177893 and uses that, scaled, to choose a ring B
            // slot. headB does not move.
            this.slotsB[(this.headC = this.valueY + 1916177893) * 1414653933 - 1 & RING_MASK] = pivot;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.al()");
        }
    }

    public void writeSlotA(int pivot) {
        // Replaces valueS with valueA plus 1916177893 and uses it to choose the ring A slot. headA
        // does not move.
        this.slotsA[(this.valueS = this.valueA + 1916177893) * 1414653933 - 1 & RING_MASK] = pivot;
    }

    /**
     * Moves headA without writing any slot.
     */
    public void advanceHeadA(byte guard) {
        try {
            this.headA += 1172743072;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.an()");
        }
    }

    public void appendSlotA(int event, int unused) {
        try {
            // Same head step as pushSlotA. queueValue reaches ring A through this method.
            this.slotsA[(this.headA += 1513043229) * -1455999691 - 1 & RING_MASK] = event;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ao()");
        }
    }

    /**
     * Uses pushItemContainer's head scaling, so the newest id is at (getInventoryCount() - 1) &
     * 31, readable through getInventoryAt.
     */
    int getInventoryCount(byte guard) {
        int headB;
        try {
            headB = this.headB;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ap()");
        }
        return headB * 1499329405;
    }

    int getStatAt(int pivot, int unused) {
        try {
            return this.slotsC[pivot & RING_MASK];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ar()");
        }
    }

    int getInventoryAt(int pivot, int unused) {
        try {
            return this.slotsB[pivot & RING_MASK];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.aq()");
        }
    }

    public void captureValueS(int pivot) {
        try {
            this.valueS = this.counter * -1005196629;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.as()");
        }
    }

    /**
     * Scales valueF by 1408277995, the constant the valueQ getters use, so the result differs from
     * getChatCycle.
     */
    int fetchValueF(int pivot) {
        int valueF;
        try {
            valueF = this.valueF;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.at()");
        }
        return valueF * 1408277995;
    }

    /**
     * Same assignment as captureValueFNow and captureValueFCounter.
     */
    public void captureValueF(int pivot) {
        try {
            this.valueF = this.counter * -276089245;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.au()");
        }
    }

    /**
     * captureValueQAgain uses the same constant, while captureValueQNow uses -799334917.
     */
    public void captureValueQ(int pivot) {
        try {
            this.valueQ = this.counter * -630316803;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.av()");
        }
    }

    int getVarAt(int pivot, byte guard) {
        try {
            return this.slotsA[pivot & RING_MASK];
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.aw()");
        }
    }

    public void resetCounter(int pivot) {
        try {
            // The counter steps before posting, so any snapshot captured after this call reads the
            // new value. A RuntimeException raised inside postEvents is wrapped as well.
            this.counter -= 722534721;
            this.postEvents();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.ax()");
        }
    }

    public void captureHeadC(int pivot) {
        try {
            // Sets headC from valueW rather than from a push, which moves where the next ring C
            // write lands.
            this.headC = this.valueW * -276089245;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.au()");
        }
    }

    int getFriendCycle(int pivot) {
        int valueW;
        try {
            valueW = this.valueW;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.az()");
        }
        return valueW * -1730605035;
    }

    public void captureValueFNow() {
        this.valueF = this.counter * -276089245;
    }

    /**
     * Scales valueS by 1207142379, the constant the valueM getters use.
     */
    int getValueSAlt(int pivot) {
        int valueS;
        try {
            valueS = this.valueS;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.bd()");
        }
        return valueS * 1207142379;
    }

    public void captureValueWNow() {
        this.valueW = this.counter * 992378115;
    }

    /**
     * Scales valueS by 1408277995, the constant the valueQ getters use.
     */
    int getValueSBoost(int pivot) {
        int valueS;
        try {
            valueS = this.valueS;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.at()");
        }
        return valueS * 1408277995;
    }

    public void captureValueFCounter() {
        this.valueF = this.counter * -276089245;
    }

    public void pushSlotD(int event) {
        this.slotsD[(this.headD += 1916177893) * 1414653933 - 1 & RING_MASK] = event;
    }

    /**
     * Steps the counter like resetCounter does, but posts nothing. decrementCounterAlt is
     * identical.
     */
    public void decrementCounter() {
        this.counter -= 722534721;
    }

    public void decrementCounterAlt() {
        this.counter -= 722534721;
    }

    public void pushSlotC(int event) {
        this.slotsC[(this.headC -= 1445802463) * 2139895265 - 1 & RING_MASK] = event;
    }

    public void postEvents() {
        // Runs before any event of this tick is posted.
        client.prepareTick();

        // The cast is unchecked. queueItemContainers adds only ItemContainerChanged events.
        for (ItemContainerChanged event : (List<ItemContainerChanged>) this.events) {
            WidgetState.clientRef.getCallbacks().post(event);
        }

        // The list is cleared only after the loop, so an exception from a listener leaves every
        // event still queued.
        this.events.clear();

        // Posted after the container events, so tick listeners see those containers already
        // reported.
        WidgetState.clientRef.getCallbacks().post(new ClientTick());

        if (WidgetState.clientRef.getOculusOrbState() != 0) {
            // while the oculus orb is active, drop the entries whose action is one of the listed cases
            MenuEntry[] entries = WidgetState.clientRef.getMenuEntries();
            // Sized to the full menu because at most every entry is kept.
            List<MenuEntry> filteredEntries = new ArrayList<>(entries.length);

            for (MenuEntry entry : entries) {
                // The switch map turns each MenuAction ordinal into a case number. Entries mapping
                // to 1 through 27 are skipped by continue, and any other value falls through and
                // is kept.
                switch (MenuActionSwitchMap.$SwitchMap$net$runelite$api$MenuAction[entry.getType().ordinal()]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        continue;
                }

                filteredEntries.add(entry);
            }

            // Replaces the menu with the kept entries in their original order.
            WidgetState.clientRef.setMenuEntries(filteredEntries.toArray(new MenuEntry[0]));
        }

        // Runs last, so the handler sees the filtered menu and the events already posted.
        IntSetting.instance.tickHandler.onTick();
    }

    public void pushSlotCMasked(int event) {
        this.slotsC[0x12ceb337 & (this.headC -= 1445802463) * 2139895265 - 1] = event;
    }

    public void pushSlotBMasked(int event) {
        // Keeps only the low 15 bits of event, as pushItemContainer does.
        this.slotsB[(this.headB += 786456021) * 1499329405 - 1 & RING_MASK] = event & 32767;
    }

    public void pushSlotBMaskedAlt(int event) {
        this.slotsB[(this.headB += 786456021) * 1499329405 - 1 & RING_MASK] = event & 0xaeb708dc;
    }

    public void pushSlotAMasked(int event) {
        this.slotsA[0x472af40 & (this.headA += 728141198) * 1038209065 - 1] = event;
    }

    public void captureValueWNext() {
        this.valueW = this.counter * 992378115;
    }

    public void pushSlotBMaskedTwo(int event) {
        this.slotsB[(this.headB += 786456021) * 315050334 - 1 & RING_MASK] = event & 32767;
    }

    public void pushSlotAMaskedTwo(int event) {
        this.slotsA[0x6e3270ff & (this.headA += 1513043229) * -1455999691 - 1] = event;
    }

    public void pushSlotBMaskedThree(int event) {
        this.slotsB[(this.headB += 786456021) * 1499329405 - 1 & RING_MASK] = event & 32767;
    }

    int getMiscCycle(int pivot) {
        int valueA;
        try {
            valueA = this.valueA;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "pj.bw()");
        }
        // Returns valueA times -284563019, matching getValueAScaled, getValueAOffset,
        // getValueAShift and getValueAScale.
        return valueA * -284563019;
    }

    public void pushSlotDDecrement(int event) {
        this.slotsD[(this.headD -= 368566544) * 518486765 - 1 & RING_MASK] = event;
    }

    public void pushSlotDIncrement(int event) {
        this.slotsD[(this.headD += 1916177893) * 1414653933 - 1 & RING_MASK] = event;
    }

    public void captureValueNNow() {
        this.valueN = this.counter * -2005907141;
    }

    int getSlotA2(int pivot) {
        return this.slotsA[pivot & RING_MASK];
    }

    public void captureValueANow() {
        // Uses 440821258, while the other valueA writers multiply by 10418083.
        this.valueA = this.counter * 440821258;
    }

    int getCounterScaled() {
        // Uses a different constant from getCycle, so the two return different numbers for the
        // same counter.
        return this.counter * -1890963142;
    }

    int getSlotB2(int pivot) {
        return this.slotsB[pivot & 0x1d6ecf50];
    }

    int getValueSScaled() {
        return this.valueS * -1228958787;
    }

    public void captureValueAAlt() {
        this.valueA = this.counter * 10418083;
    }

    int getSlotA3(int pivot) {
        return this.slotsA[pivot & RING_MASK];
    }

    int getValueAScaled() {
        return this.valueA * -284563019;
    }

    int getHeadAScaled() {
        return this.headA * 523702329;
    }

    public void captureValueMNow() {
        // Uses 1228323592, while captureValueM multiplies by 1581832957.
        this.valueM = this.counter * 1228323592;
    }

    int getSlotA4(int pivot) {
        return this.slotsA[pivot & RING_MASK];
    }

    public void captureValueQNow() {
        this.valueQ = this.counter * -799334917;
    }

    public void captureValueAAgain() {
        this.valueA = this.counter * 10418083;
    }

    int getSlotA5(int pivot) {
        return this.slotsA[pivot & RING_MASK];
    }

    public void queueStatChange(int pivot) {
        // Out-of-range indexes post nothing, and the client arrays must have at least as many
        // entries as Skill.values().
        Skill[] skills = Skill.values();
        if (pivot >= 0 && pivot < skills.length) {
            int[] experiences = WidgetState.clientRef.getSkillExperiences();
            int[] boostedLevels = WidgetState.clientRef.getBoostedSkillLevels();
            int[] realLevels = WidgetState.clientRef.getRealSkillLevels();
            // Arguments go experience, real level, boosted level, which is not the order the
            // arrays were fetched in. For pivot 3, the values come from index 3 of each array.
            StatChanged statChanged = new StatChanged(
                    skills[pivot],
                    experiences[pivot],
                    realLevels[pivot],
                    boostedLevels[pivot]
            );
            WidgetState.clientRef.getCallbacks().post(statChanged);
        }
    }

    public void captureValueQAgain() {
        this.valueQ = this.counter * -630316803;
    }

    int getSlotC2(int pivot) {
        return this.slotsC[pivot & RING_MASK];
    }

    int getHeadAShifted() {
        return this.headA * -1455999691;
    }

    int getValueQScaled() {
        return this.valueQ * 1408277995;
    }

    int getValueFScaled() {
        return this.valueF * 817820277;
    }

    /**
     * Scales valueQ by -1730605035, the constant the valueW getters use.
     */
    int getValueQOffset() {
        return this.valueQ * -1730605035;
    }

    int getSlotC3(int pivot) {
        return this.slotsC[pivot & RING_MASK];
    }

    int getValueFOffset() {
        return this.valueF * 323746860;
    }

    int getValueWScaled() {
        return this.valueW * -1730605035;
    }

    int getHeadCScaled() {
        return this.headC * 822902539;
    }

    int getValueQShift() {
        return this.valueQ * 1408277995;
    }

    int getValueAOffset() {
        return this.valueA * -284563019;
    }

    int getValueAShift() {
        return this.valueA * -284563019;
    }

    int getValueMScaled() {
        return this.valueM * 1207142379;
    }

    int getValueNScaled() {
        return this.valueN * -557475891;
    }

    int getValueYScaled() {
        return this.valueY * -1061231121;
    }

    int getValueYOffset() {
        return this.valueY * 1848610899;
    }

    int getHeadBScaled() {
        return this.headB * 1499329405;
    }

    int getValueMShift() {
        return this.valueM * -842785126;
    }

    int getValueFShift() {
        return this.valueF * 817820277;
    }

    int getValueAScale() {
        return this.valueA * -284563019;
    }

    int getValueMOffset() {
        return this.valueM * 1207142379;
    }

    public void queueValue(int pivot) {
        // Appends to ring A through appendSlotA.
        this.appendSlotA(pivot, 1896276210);
    }
    
    /**
     * Only queues events, and nothing is posted until postEvents. For 0x8005 or 5, both lookups
     * use 5 and 0x8005, so each call adds zero, one or two events.
     */
    public void queueItemContainers(int containerId) {
        // a container id may also have a second container stored under id | 0x8000
        final int inventoryId = containerId & 0x7FFF;
        final NodeHashTable2 itemContainers = WidgetState.clientRef.getItemContainers();
        final ItemContainerImpl individualItemContainer = (ItemContainerImpl) itemContainers.get(inventoryId);
        final int dynamicContainerId = 0x8000 | inventoryId;
        final ItemContainerImpl dynamicItemContainer = (ItemContainerImpl) itemContainers.get(dynamicContainerId);

        // The base container's event is queued before the partner's, and postEvents keeps that
        // order.
        if (individualItemContainer != null) {
            ItemContainerChanged event = new ItemContainerChanged(inventoryId, individualItemContainer);
            this.events.add(event);
        }

        if (dynamicItemContainer != null) {
            ItemContainerChanged event = new ItemContainerChanged(dynamicContainerId, dynamicItemContainer);
            this.events.add(event);
        }
    }

    public void queueEvent(int event) {
        // Treats the value as a skill index: it is posted as StatChanged and recorded in ring C.
        pushStat(event, (byte) 5);
    }
    public void queueEventSlot(int slot) {
        // Treats the value as a container id: it is queued for postEvents and recorded in ring B.
        pushItemContainer(slot, -2134629805);
    }
}
