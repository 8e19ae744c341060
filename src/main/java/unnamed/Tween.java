/*
 * Eases an Envelope's level toward a target value over server time. A transition call records the
 * envelope's current rounded level as the start, the server clock as the start time, the target, a
 * duration and an easing. Later tick, step or advanceTime calls compute the eased level from the
 * elapsed time and write it back with setScaledState. apply, advance, sync, update and updateFrom
 * compare the current level with the target and take the duration and easing from a SlotHolder:
 * the primary pair when rising, the secondary pair when falling. Once the envelope is no longer
 * linked, the timer is dropped and every level reader returns 0.
 */
package unnamed;

public class Tween {

    // Stored values are kept scaled by fixed multipliers and unscaled on read.
    Easing easing = Easing.LINEAR;

    long startTime = 0L;

    int startValue = 0;

    int durationTicks = 0;

    int targetValue = 0;

    Envelope timer;

    /**
     * Mode 0 gives 0. Mode 1 gives 0 only with code 66097427 and otherwise throws an
     * IllegalStateException wrapped under "xk.ax()". Any other mode gives -1.
     */
    public static int verify(int mode, int code) {
        if (mode != 0) {
            if (1 != mode) {
                return -1;
            }
            if (code != 66097427) {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e) {
                    throw MapRegion3.wrapException(e, "xk.ax()");
                }
            }
        }
        return 0;
    }

    /**
     * The envelope is made at rate 100 with the given volume. If createFromRate returns null,
     * timer stays null, so the level getters return 0 and tick and transition do nothing.
     */
    public Tween(SampleData source, int volume, int repeatCount) {
        timer = Envelope.createFromRate(source, 100, volume);
        if (timer == null) {
            return;
        }
        timer.setRepeatCount(repeatCount);
    }

    /**
     * An equal level returns without touching the ease. The SlotHolder index becomes the
     * full-length duration that transition scales by distance.
     */
    public static void advance(Tween c, int targetState, int easingFactor, SlotHolder easingIterator) {
        if (c == null) {
            c.getSize(targetState);
        }
        int value = getValue(c, 170742691);
        if (value < targetState) {
            int index = easingIterator.peekPrimaryIndex(1024733927);
            Easing easing = easingIterator.getPrimaryKind(-693986500);
            c.transition(targetState, easingFactor, index, easing, 1117632755);
        } else {
            if (value <= targetState) {
                return;
            }
            int index = easingIterator.getSecondaryIndex((byte) 14);
            Easing easing = easingIterator.peekSecondaryKind(483767677);
            c.transition(targetState, easingFactor, index, easing, -1420598156);
        }
    }

    /**
     * The stored view is cast without a check, so the map must hold WorldView2 values under these
     * ids.
     */
    public static WorldView2 lookup(WorldViewManager manager, int id) {
        return (WorldView2) manager.worldViews.get(id);
    }

    public static int getCount(Tween c) {
        if (c == null) {
            c.getMaxValue();
        }
        if (c.timer != null) {
            return c.timer.getRoundedLevel();
        }
        return 0;
    }

    /**
     * This uses the same direction rule as advance: the primary index and kind when the level must
     * rise, the secondary ones when it must fall.
     */
    public static void sync(Tween c, int targetState, int easingFactor, SlotHolder easingIterator) {
        if (c == null) {
            c.getCurrentLevel();
        }
        int value = getValue(c, 170742691);
        if (value < targetState) {
            int index = easingIterator.peekPrimaryIndex(-1095394124);
            Easing easing = easingIterator.getPrimaryKind(-642344503);
            c.transition(targetState, easingFactor, index, easing, 2006820183);
        } else {
            if (value <= targetState) {
                return;
            }
            int index = easingIterator.getSecondaryIndex((byte) -35);
            Easing easing = easingIterator.peekSecondaryKind(483767677);
            c.transition(targetState, easingFactor, index, easing, -320645545);
        }
    }

    /**
     * A null timer returns 0 before the sentinel is checked. With a timer, any sentinel other than
     * 170742691 throws an IllegalStateException wrapped under "xk.ag()".
     */
    public static int getValue(Tween c, int sentinel) {
        if (c == null) {
            c.getSize(sentinel);
        }
        try {
            if (c.timer == null) {
                return 0;
            } else if (sentinel == 170742691) {
                return c.timer.getRoundedLevel();
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.ag()");
        }
    }

    /**
     * This truncates the float product. For example, value 300, num 50 and denom 200 give 300 *
     * 0.25 = 75, while num >= denom returns value unchanged.
     */
    public static int scaleByRatio(Tween c, int value, int num, int denom) {
        if (c == null) {
            c.getTrack();
        }
        if (num >= denom) {
            return value;
        }
        return (int) ((float) value * ((float) num / (float) denom));
    }

    /**
     * The elapsed time is the server time minus startTime read back times 4049719647486989103L.
     * The envelope is written only when the level changes. An envelope that is no longer linked is
     * released, so later calls see no timer.
     */
    public static void step(Tween c) {
        if (c == null) {
            c.getBinding();
        }
        if (c.timer != null) {
            int level = c.timer.getRoundedLevel();
            int newLevel = c.interpolate(level, Clock.getServerTime(-187221398) - (c.startTime * 4049719647486989103L));
            if (level != newLevel) {
                c.timer.setScaledState(newLevel);
            }
            if (!c.timer.isLinked()) {
                c.timer = null;
            }
        }
    }

    /**
     * A level equal to the target does nothing. In the other cases, a sentinel at or below
     * 1423658541 throws, wrapped under "xk.ax()".
     */
    public static void update(Tween c, int targetState, int easingFactor, SlotHolder easingIterator, int sentinel) {
        if (c == null) {
            c.updateFrom(targetState, targetState, easingIterator, targetState);
            return;
        }
        try {
            int value = getValue(c, 170742691);
            if (value < targetState) {
                if (sentinel <= 1423658541) {
                    throw new IllegalStateException();
                } else {
                    c.transition(targetState, easingFactor, easingIterator.peekPrimaryIndex(1616497790), easingIterator.getPrimaryKind(-1120611822), 1702861032);
                }
            } else if (value > targetState) {
                if (sentinel <= 1423658541) {
                    throw new IllegalStateException();
                } else {
                    c.transition(targetState, easingFactor, easingIterator.getSecondaryIndex((byte) -13), easingIterator.peekSecondaryKind(483767677), -784706693);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.ax()");
        }
    }

    /**
     * This runs only when bit 4 of the sound's flags is set. It walks the loader's node queue and
     * zeroes the state of each node whose soundId, read back times -316179963, equals soundIndex.
     */
    public static void clearFlag(AudioLoader loader, int soundIndex) {
        if ((loader.flags[soundIndex] & 4) != 0) {
            for (Node3 node = (Node3) NodeDeque.popPreviousStatic(loader.nodeQueue.nodes); node != null; node = (Node3) NodeDeque.advanceCursorStatic(loader.nodeQueue.nodes)) {
                if (node.soundId * -316179963 == soundIndex) {
                    node.state = 0;
                }
            }
        }
    }

    /**
     * A new target restarts the ease from the level the envelope shows now, so a retarget mid-ease
     * carries on without a jump. The same target keeps the running ease. The duration comes from
     * scaleValue: with duration 40, distance 25 and factor 100, the ease lasts 40 * 0.25 = 10.
     */
    public void startTransition(int targetState, int easingFactor, int easingIterator, Easing easing) {
        if (this.timer != null && this.targetValue * 1964694401 != targetState) {
            this.startValue = this.timer.getRoundedLevel() * -1903031833;
            this.startTime = Clock.getServerTime(1828832979) * -1287928666018130993L;
            this.targetValue = -1606851455 * targetState;
            this.durationTicks = 1072477205 * scaleValue(easingIterator, Math.abs(-1014433321 * this.startValue - targetState), easingFactor, -275298766);
            this.easing = easing;
        }
    }

    public Envelope getHandle() {
        return this.timer;
    }

    /**
     * The instance form of advance: the primary slot is used when rising, the secondary slot when
     * falling, and nothing happens when the level equals the target.
     */
    public void apply(int targetState, int easingFactor, SlotHolder easingIterator) {
        int value = getValue(this, 170742691);
        int easing;
        Easing easingEasing;
        if (value < targetState) {
            easing = easingIterator.peekPrimaryIndex(806038929);
            easingEasing = easingIterator.getPrimaryKind(2067608320);
            this.transition(targetState, easingFactor, easing, easingEasing, 1558946879);
        } else if (value > targetState) {
            easing = easingIterator.getSecondaryIndex((byte) -26);
            easingEasing = easingIterator.peekSecondaryKind(483767677);
            this.transition(targetState, easingFactor, easing, easingEasing, -243317351);
        }
    }

    public Envelope getRoot() {
        return this.timer;
    }

    /**
     * Unlike getValue, this reports the envelope's getTarget rather than its rounded level. It
     * applies the same sentinel check and the same "xk.ag()" wrapping.
     */
    public int getSize(int sentinel) {
        try {
            if (this.timer == null) {
                return 0;
            } else if (sentinel == 170742691) {
                return this.timer.getTarget();
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.ag()");
        }
    }

    public Envelope getBinding() {
        return this.timer;
    }

    /**
     * Sentinel 6 throws, wrapped under "xk.ai()", whenever a timer exists. Any other sentinel
     * behaves as tick.
     */
    public void advanceTime(byte sentinel) {
        try {
            if (this.timer != null) {
                if (sentinel == 6) {
                    throw new IllegalStateException();
                }
                int level = this.timer.getRoundedLevel();
                int newLevel = this.interpolate(level, Clock.getServerTime(-88851809) - (this.startTime * 4049719647486989103L));
                if (level != newLevel) {
                    if (sentinel == 6) {
                        throw new IllegalStateException();
                    }
                    this.timer.setScaledState(newLevel);
                }
                if (!this.timer.isLinked()) {
                    this.timer = null;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.ai()");
        }
    }

    /**
     * This follows the same restart rule and duration scaling as startTransition.
     */
    public void startEase(int targetState, int easingFactor, int easingIterator, Easing easing) {
        if (this.timer != null && 1964694401 * this.targetValue != targetState) {
            this.startValue = this.timer.getRoundedLevel() * -1903031833;
            this.startTime = Clock.getServerTime(198559514) * -1287928666018130993L;
            this.targetValue = -1606851455 * targetState;
            this.durationTicks = 1072477205 * scaleValue(easingIterator, Math.abs(-1014433321 * this.startValue - targetState), easingFactor, -275298766);
            this.easing = easing;
        }
    }

    public Envelope getTrack() {
        return this.timer;
    }

    /**
     * The sentinel is not read. This returns the timer as it is, which may be null.
     */
    public Envelope peek(int sentinel) {
        try {
            return this.timer;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.al()");
        }
    }

    /**
     * Needs a prior transition to have set start, target and duration. Until then interpolate
     * works from the zero-initialised fields.
     */
    public void tick() {
        if (this.timer != null) {
            int level = this.timer.getRoundedLevel();
            int newLevel = this.interpolate(level, Clock.getServerTime(1775329738) - (this.startTime * 4049719647486989103L));
            if (level != newLevel) {
                this.timer.setScaledState(newLevel);
            }
            if (!this.timer.isLinked()) {
                this.timer = null;
            }
        }
    }

    /**
     * When a timer exists, a sentinel at or below -2050898093 throws, wrapped under "xk.ao()".
     * Otherwise a changed target restarts the ease as in startTransition.
     */
    public void transition(int targetState, int easingFactor, int easingIterator, Easing easing, int sentinel) {
        try {
            if (this.timer != null) {
                if (sentinel <= -2050898093) {
                    throw new IllegalStateException();
                }
                if (this.targetValue * 1964694401 != targetState) {
                    if (sentinel <= -2050898093) {
                        throw new IllegalStateException();
                    }
                    this.startValue = this.timer.getRoundedLevel() * -1903031833;
                    this.startTime = Clock.getServerTime(1171914259) * -1287928666018130993L;
                    this.targetValue = -1606851455 * targetState;
                    this.durationTicks = 1072477205 * scaleValue(easingIterator, Math.abs(-1014433321 * this.startValue - targetState), easingFactor, -275298766);
                    this.easing = easing;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.ao()");
        }
    }

    public int getCurrentValue() {
        if (this.timer != null) {
            return this.timer.getRoundedLevel();
        }
        return 0;
    }

    /**
     * This reports the envelope's getSpeed, not a level. It returns 0 with no timer.
     */
    public int getMaxValue() {
        if (this.timer != null) {
            return this.timer.getSpeed();
        }
        return 0;
    }

    public int getCurrentLevel() {
        if (this.timer != null) {
            return this.timer.getRoundedLevel();
        }
        return 0;
    }

    /**
     * A level at the target stays there. When rising, the result is start + t * (target - start).
     * When falling, t is 1 minus the eased fraction and the result is target + (start - target) *
     * t. If applyEasing gives 0.25, start 0 and target 200 yield 50, and start 200 and target 0
     * yield 150, so both directions move a quarter of the way.
     */
    int interpolate(int current, long elapsedTime) {
        try {
            if (this.targetValue * 1964694401 == current) {
                return current;
            }

            if (current > this.targetValue * 1964694401) {
                double t = 1.0 - HttpMethod.applyEasing(elapsedTime, -2021164227 * this.durationTicks, easing, 905002557);
                return this.targetValue * 1964694401 + (int) ((-1014433321 * this.startValue - (this.targetValue * 1964694401)) * t);
            } else {
                double t = HttpMethod.applyEasing(elapsedTime, -2021164227 * this.durationTicks, easing, 430164019);
                return -1014433321 * this.startValue + (int) (t * (1964694401 * this.targetValue - (-1014433321 * this.startValue)));
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.as()");
        }
    }

    /**
     * Distances at or beyond pixelsPerTick get the full easeDuration. Shorter distances get a
     * proportional, truncated share, so short moves take less time.
     */
    int scaleValue(int easeDuration, int distance, int pixelsPerTick, int payload) {
        return distance >= pixelsPerTick ? easeDuration : (int) ((float) easeDuration * ((float) distance / (float) pixelsPerTick));
    }

    /**
     * This matches update, except that both directions take their easing from peekTertiary instead
     * of the primary or secondary kind.
     */
    public void updateFrom(int targetState, int easingFactor, SlotHolder easingIterator, int originalTarget) {
        try {
            int value = getValue(this, 170742691);
            if (value < targetState) {
                if (originalTarget <= 1423658541) {
                    throw new IllegalStateException();
                } else {
                    this.transition(targetState, easingFactor, easingIterator.peekPrimaryIndex(1616497790), easingIterator.peekTertiary(-1120611822), 1702861032);
                }
            } else if (value > targetState) {
                if (originalTarget <= 1423658541) {
                    throw new IllegalStateException();
                } else {
                    this.transition(targetState, easingFactor, easingIterator.getSecondaryIndex((byte) -13), easingIterator.peekTertiary(483767677), -784706693);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xk.ax()");
        }
    }

    /**
     * This follows the same restart rule and duration scaling as startTransition.
     */
    public void startDelayed(int targetState, int easingFactor, int easingIterator, Easing easing) {
        if (this.timer != null && 1964694401 * this.targetValue != targetState) {
            this.startValue = this.timer.getRoundedLevel() * -1903031833;
            this.startTime = Clock.getServerTime(1988610826) * -1287928666018130993L;
            this.targetValue = -1606851455 * targetState;
            this.durationTicks = 1072477205 * scaleValue(easingIterator, Math.abs(-1014433321 * this.startValue - targetState), easingFactor, -275298766);
            this.easing = easing;
        }
    }

    public Envelope getSource() {
        return this.timer;
    }

    /**
     * This uses the same truncated proportional formula as scaleValue. When packed >= weight, it
     * returns sceneId unchanged.
     */
    int proportion(int sceneId, int packed, int weight) {
        return packed >= weight ? sceneId : (int) ((float) sceneId * ((float) packed / (float) weight));
    }

    /**
     * This is the same proportional formula again. For example, count 60, current 1 and total 3
     * give 20.
     */
    int fraction(int count, int current, int total) {
        return current >= total ? count : (int) ((float) count * ((float) current / (float) total));
    }

}
