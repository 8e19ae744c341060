/*
 * Polls archive readiness for a map area through a step kept in an encoded state field.
 * updateState, computeState and advanceChecked, and also the static advance, run the same steps.
 * Below STATE_RUNNING they ask the manager about the primary group, and at STATE_RUNNING about the
 * secondary group. At STATE_DONE they store the completion value and set finished. A refusal
 * returns early, and the next call resumes at the same step. The target setters install a new
 * target only when its revision differs, clear the state and finished, then call advance once so
 * the work starts at once.
 */
package unnamed;

/**
 * Moves a target through 0, 33 and 66. At each step it waits until manager.isFileReady accepts the
 * primary, then the secondary, archive group for the target's revision, and sets finished at the
 * end. The decoded state is returned so callers can poll.
 */
public class StateMachine {

    static final int STATE_IDLE = 0;
    static final int STATE_RUNNING = 33;
    static final int STATE_DONE = 66;

    Archive manager;
    WorldMapArea target;
    /**
     * Set by every completion path and cleared whenever a new target is installed.
     */
    boolean finished = false;
    /**
     * Encoded: every read multiplies it by -1793851909 and every write uses a pre-encoded
     * constant, so a plain step number assigned here would not read back as that step. Zero reads
     * as zero, the starting step.
     */
    int state = 0;

    public static boolean isEnabled(Element2 element) {
        return element.enabled;
    }

    /**
     * No target is set yet, so any advance before a target is installed marks the machine
     * finished.
     */
    StateMachine(Archive manager) {
        this.manager = manager;
    }

    /**
     * Static form of advanceChecked. Each step it takes first checks that code is -448372159, the
     * value the setters in this class pass, and otherwise throws IllegalStateException, which the
     * catch wraps.
     */
    public static int advance(StateMachine machine, int code) {
        if (machine == null)
            return machine.advanceChecked(code);
        try {
            WorldMapArea target = machine.target;
            if (target == null) {
                if (code != -448372159)
                    throw new IllegalStateException();
                // With no target there is nothing to wait for, so the machine finishes at once.
                machine.state = 1054869484;
                machine.finished = true;
            } else {
                // Resumes where an earlier call stopped. The three ifs are not chained with else,
                // so one call can pass the primary step, the secondary step and completion in turn
                // when both groups are ready.
                if (machine.state * -1793851909 < STATE_RUNNING) {
                    if (code != -448372159)
                        throw new IllegalStateException();
                    // An early return leaves the state unchanged, so the next call asks about the
                    // primary group again.
                    if (!machine.manager.isFileReady(ArchiveGroup.primary.id * -1142877011, target.getRevision((byte) 0x5B), -1822851082)) {
                        if (code != -448372159)
                            throw new IllegalStateException();
                        return machine.state * -1793851909;
                    }
                    // Stored value written once the primary group is ready, before the secondary
                    // check below.
                    machine.state = 1121201043;
                }
                if (STATE_RUNNING == machine.state * -1793851909) {
                    if (code != -448372159)
                        throw new IllegalStateException();
                    if (!machine.manager.isFileReady(ArchiveGroup.secondary.id * -1142877011, machine.target.getRevision((byte) 0x11), 617303406)) {
                        if (code != -448372159)
                            throw new IllegalStateException();
                        return machine.state * -1793851909;
                    }
                    machine.state = -2052565210;
                }
                if (STATE_DONE == machine.state * -1793851909) {
                    if (code != -448372159)
                        throw new IllegalStateException();
                    // The same completion value that is written for a missing target.
                    machine.state = 1054869484;
                    machine.finished = true;
                }
            }
            return machine.state * -1793851909;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xs.ao(" + ')');
        }
    }

    /**
     * Static form of setTargetChecked. A null target is ignored. When a target is already set, any
     * code of -299210886 or more returns without a change, so only smaller codes reach the
     * revision comparison.
     */
    public static void setTarget(StateMachine machine, WorldMapArea target, int code) {
        if (machine == null) {
            machine.setTargetChecked(target, code);
        }
        if (target == null)
            return;
        try {
            // Example: code -300000000 with equal revisions skips, while with different revisions
            // the new target replaces the old one.
            if (machine.target != null && (code >= -299210886 || target.getRevision((byte) 0x70) == machine.target.getRevision((byte) 0x64)))
                return;
            machine.target = target;
            machine.state = 0;
            machine.finished = false;
            advance(machine, -448372159);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xs.ax(" + ')');
        }
    }

    public static byte[] getData(ResourceEntry entry) {
        return entry.data;
    }

    /**
     * Same stepping as advanceChecked, without the code guard or exception wrapping.
     */
    int updateState() {
        WorldMapArea target = this.target;
        if (target != null) {
            if (this.state * -1793851909 < STATE_RUNNING) {
                if (!this.manager.isFileReady(ArchiveGroup.primary.id * -1142877011, target.getRevision((byte) 0x54), 960301863))
                    return this.state * -1793851909;
                this.state = 1121201043;
            }
            if (STATE_RUNNING == this.state * -1793851909) {
                if (!this.manager.isFileReady(ArchiveGroup.secondary.id * -1142877011, this.target.getRevision((byte) 0x6C), -286673254))
                    return this.state * -1793851909;
                this.state = -2052565210;
            }
            if (STATE_DONE == this.state * -1793851909) {
                this.state = 1054869484;
                this.finished = true;
            }
        } else {
            this.state = 1054869484;
            this.finished = true;
        }
        return this.state * -1793851909;
    }

    /**
     * The code argument is ignored; returns the decoded step.
     */
    int readState(int code) {
        try {
            return this.state * -1793851909;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xs.ag(" + ')');
        }
    }

    boolean isFinished(short code) {
        try {
            return this.finished;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xs.ai(" + ')');
        }
    }

    /**
     * Ignores a null target and a target with the same revision. Otherwise it restarts from step
     * zero and advances once, so on return the state may already be past the primary step.
     * resetTarget and changeTarget behave the same way.
     */
    void assignTarget(WorldMapArea target) {
        if (target == null || this.target != null && target.getRevision((byte) 0x54) == this.target.getRevision((byte) 0x19))
            return;
        this.target = target;
        this.state = 0;
        this.finished = false;
        advance(this, -448372159);
    }

    /**
     * Same stepping as updateState; the local next only carries the completion value.
     */
    int computeState() {
        WorldMapArea target = this.target;
        int next;
        if (target == null) {
            next = 1054869484;
            this.state = next;
            this.finished = true;
        } else {
            if (this.state * -1793851909 < STATE_RUNNING) {
                if (!this.manager.isFileReady(ArchiveGroup.primary.id * -1142877011, target.getRevision((byte) 0x7A), 2028061214))
                    return this.state * -1793851909;
                this.state = 1121201043;
            }
            if (STATE_RUNNING == this.state * -1793851909) {
                if (!this.manager.isFileReady(ArchiveGroup.secondary.id * -1142877011, this.target.getRevision((byte) 0x2D), 779694420))
                    return this.state * -1793851909;
                this.state = -2052565210;
            }
            if (STATE_DONE == this.state * -1793851909) {
                next = 1054869484;
                this.state = next;
                this.finished = true;
            }
        }
        return this.state * -1793851909;
    }

    /**
     * Guarded stepping: before acting, each step checks that code is -448372159, and any
     * RuntimeException is rethrown through MapRegion3.wrapException.
     */
    int advanceChecked(int code) {
        try {
            WorldMapArea target = this.target;
            if (target == null) {
                if (code != -448372159)
                    throw new IllegalStateException();
                this.state = 1054869484;
                this.finished = true;
            } else {
                if (this.state * -1793851909 < STATE_RUNNING) {
                    if (code != -448372159)
                        throw new IllegalStateException();
                    if (!this.manager.isFileReady(ArchiveGroup.primary.id * -1142877011, target.getRevision((byte) 0x5B), -1822851082)) {
                        if (code != -448372159)
                            throw new IllegalStateException();
                        return this.state * -1793851909;
                    }
                    this.state = 1121201043;
                }
                if (STATE_RUNNING == this.state * -1793851909) {
                    if (code != -448372159)
                        throw new IllegalStateException();
                    if (!this.manager.isFileReady(ArchiveGroup.secondary.id * -1142877011, this.target.getRevision((byte) 0x11), 617303406)) {
                        if (code != -448372159)
                            throw new IllegalStateException();
                        return this.state * -1793851909;
                    }
                    this.state = -2052565210;
                }
                if (STATE_DONE == this.state * -1793851909) {
                    if (code != -448372159)
                        throw new IllegalStateException();
                    this.state = 1054869484;
                    this.finished = true;
                }
            }
            return this.state * -1793851909;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xs.ao(" + ')');
        }
    }

    void resetTarget(WorldMapArea target) {
        if (target == null || this.target != null && target.getRevision((byte) 0x41) == this.target.getRevision((byte) 0x1D))
            return;
        this.target = target;
        this.state = 0;
        this.finished = false;
        advance(this, -448372159);
    }

    void changeTarget(WorldMapArea target) {
        if (target == null || this.target != null && target.getRevision((byte) 0x55) == this.target.getRevision((byte) 0x5D))
            return;
        this.target = target;
        this.state = 0;
        this.finished = false;
        advance(this, -448372159);
    }

    int getState() {
        return this.state * -1793851909;
    }

    /**
     * Instance form of setTarget with the same code threshold. Unlike assignTarget, a code of
     * -299210886 or more never replaces an existing target, even when the revisions differ.
     */
    void setTargetChecked(WorldMapArea target, int code) {
        if (target == null)
            return;
        try {
            if (this.target != null && (code >= -299210886 || target.getRevision((byte) 0x70) == this.target.getRevision((byte) 0x64)))
                return;
            this.target = target;
            this.state = 0;
            this.finished = false;
            advance(this, -448372159);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xs.ax(" + ')');
        }
    }
}
