/*
 * Runs one ambient sound source on a map plane, playing up to two channels: a primary effect named
 * by the Settings definition's version and a secondary effect picked at random from the int array
 * of its PixelBuffer area. Each frame an update method reads a volume from TaskRunner and measures
 * the listener's distance to the emitter's box. Past maxRange it fades both channels; inside it
 * the volume is scaled by an easing curve between minRange and maxRange, and channels are started
 * with createSound or fed new levels with playFrame. While stopping is set, isFinished fades both
 * channels through renderSounds and drops each one, removing its stream from SeededRandom.shared,
 * once its value reads zero. The plane, cooldown and range fields are written through one constant
 * multiplier and read through another, so every reader must keep the multiplier it uses.
 */
package unnamed;

import java.awt.FontMetrics;

import net.runelite.api.AmbientSoundEffect;

public abstract class SoundEmitter
        extends LinkedNode3 implements AmbientSoundEffect {
    public static final int FLAG_LOOP = 524288;
    public static final int MAX_LEVEL = 35;
    static final int DEFAULT_LEVEL = 23;
    static final NodeDeque manager = new NodeDeque();
    /**
     * Easing passed to transition when the volume is zero or drawing is off, so both channels fade
     * toward the registry volume linearly rather than with the definition's own easing.
     */
    static final Easing defaultMode = Easing.LINEAR;
    static FontMetrics fontMetrics;
    static int counter;

    /**
     * Written in the constructor as plane_ times 2083428463; every getter reads it back by
     * multiplying by -1533163889.
     */
    final int plane;
    /**
     * Time left before the next secondary effect may start. The update methods subtract the
     * elapsed time from it, and reset it to a random value bounded by soundArea's offsetX and
     * offsetY after each attempt.
     */
    int cooldown;
    /**
     * While true, the update methods do nothing but call isFinished, and they clear the flag once
     * both channels have been released.
     */
    boolean stopping = false;
    /**
     * Set in setup and reset from the definition's flags through shiftLeft7Pair. A distance beyond
     * it fades the channels instead of playing them.
     */
    int maxRange;
    /**
     * Its pixels array holds the candidate effect ids for the secondary channel; when it is null
     * or has no array, no secondary effect is scheduled.
     */
    PixelBuffer soundArea;
    /**
     * Channel for the definition's own effect. It is null until createSound succeeds and again
     * after it has faded to zero and been released.
     */
    Tween primarySound;
    /**
     * Set from the definition's count through shiftLeft7Pair. Easing is applied only while it is
     * below maxRange; otherwise attenuation stays 1.
     */
    int minRange;
    /**
     * Its version is the primary effect id, where -1 means there is none, and its buffer supplies
     * the easing and fade settings used by every transition and update.
     */
    Settings definition;
    /**
     * Channel for a randomly chosen area effect. While its stream is present, no new secondary
     * effect is chosen.
     */
    Tween secondarySound;

    SoundEmitter(int plane_, Settings definition_, PixelBuffer soundArea_) {
        // Stores the plane scaled, then lets setup copy the definition, derive both ranges and
        // keep the area. The cooldown is seeded only when the area has an id array, the only case
        // in which it is read.
        this.plane = plane_ * 2083428463;
        // setup throws IllegalStateException unless it receives -1764554071, which is why the
        // constructor passes exactly this value.
        setup(definition_, soundArea_, -1764554071);
        if (this.soundArea != null && this.soundArea.pixels != null) {
            this.cooldown = TextFormatter.randomInRange(-933486165 * soundArea_.offsetX
                            , -316029907 * soundArea_.offsetY
                            , -885460823) * -825627967;
        }

    }

    // Sorts the world list by column id (value 0 ascending, 1 descending): moves id to the front of
    // the priority list and re-sorts the entries.
    static void removeSlot(int id, int value, int guard) {
        try {
            // id must be one of the four current sort keys: it takes slot 0 with its value, and
            // the other three keys fill slots 1 to 3 in their old order. For example, keys
            // [2,0,1,3] with id 1 become [1,2,0,3], and the reverse flags follow their keys.
            int[] ids = new int[4];
            int[] values = new int[4];
            ids[0] = id;
            values[0] = value;
            int next = 1;
            for (int index = 0; index < 4; index++) {
                int current = WorldEntry.sortKeys[index];
                if (id != current) {
                    // A guard of 252761052 or more returns before the arrays are swapped in, so
                    // the sort order and the entries stay unchanged.
                    if (guard >= 252761052) {
                        return;
                    }
                    ids[next] = current;
                    values[next] = WorldEntry.sortReverse[index];
                    next++;
                }
            }
            // The new key and direction arrays replace the old ones before sorting, so the sort
            // compares first by id and then by the keys that used to come before it.
            WorldEntry.sortKeys = ids;
            WorldEntry.sortReverse = values;
            WorldEntry[] entries = WorldTile.pendingEntries;
            // Sorts every pending entry in place, from index 0 to the last, using the new key
            // order.
            DisplayNameCheck.sortRange(entries, 0, entries.length - 1, WorldEntry.sortKeys, WorldEntry.sortReverse, (byte) 0);
        } catch (RuntimeException e) {
            // Failures are rethrown through MapRegion3.wrapException with a short tag, as in the
            // other guarded methods below.
            throw MapRegion3.wrapException(e, "ci.ao()");
        }
    }

    // Manhattan distance from the point to the box, less 64, never negative.
    static int boxDistance(int px, int py, int startX, int startY, int endX, int endY) {
        int rawDistance = 0;
        if (px < startX) {
            rawDistance = startX - px;
        } else if (px > endX) {
            rawDistance = px - endX;
        }
        if (py < startY) {
            rawDistance += startY - py;
        } else if (py > endY) {
            rawDistance += py - endY;
        }
        // Example: the point (10, 200) and the box x 50..100, y 0..150 give 40 + 50 = 90, and 90 -
        // 64 = 26. A point inside the box, or within 64 of it, gives 0.
        return Math.max(rawDistance - 64, 0);
    }

    /**
     * Gives the same result as boxDistance for every input.
     */
    static int boxDistanceDup(int px, int py, int startX, int startY, int endX, int endY) {
        int rawDistance = 0;
        if (px < startX) {
            rawDistance = startX - px;
        } else if (px > endX) {
            rawDistance = px - endX;
        }
        if (py < startY) {
            rawDistance += startY - py;
        } else if (py > endY) {
            rawDistance += py - endY;
        }
        return Math.max(rawDistance - 64, 0);
    }

    /**
     * Returns -1 when there is no definition, the same value updateSound treats as no primary
     * effect.
     */
    int getSoundId() {
        return null != this.definition ? this.definition.version * 586537427 : -1;
    }

    /// Manhattan distance from the point to the box, less a fixed offset, never negative.
    static int boxDistanceRaw(int px, int py, int startX, int startY, int endX, int endY) {
        int rawDistance = 0;
        if (px < startX) {
            rawDistance = startX - px;
        } else if (px > endX) {
            rawDistance = px - endX;
        }

        if (py < startY) {
            rawDistance += startY - py;
        } else if (py > endY) {
            rawDistance += py - endY;
        }

        // With this offset, any raw distance up to 1037269386 gives 0.
        return Math.max(rawDistance - 1037269386, 0);
    }

    // 7900 pops a value into the client's saved value; 7901 pushes it back.
    static int runScriptOp(int opcode, ClientScript script, boolean flag, byte check) {
        try {
            // A return of 1 means the opcode was handled here; 2 tells the caller to try another
            // handler.
            if (opcode == 7900) {
                // check must be 0; any other value throws, and the exception is wrapped below.
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // Moves the stack pointer, reads the slot it now names and stores that value
                // scaled in client.savedValue. A negative value is stored as 0, so -5 becomes 0
                // and 12 stays 12.
                client.savedValue = Math.max(
                        ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 0) * 566812261;
                return 1;
            } else if (opcode == 7901) {
                // Moves the pointer the opposite way and writes the saved value at the new index
                // minus one, the new top of the stack.
                ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] =
                        client.savedValue * 1190372205;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.cs()");
        }
    }

    public static Tween createSound
            (SoundEmitter owner, int effectIndex, int kind, int secondaryIndex, int expected) {
        if (owner == null) {
            owner.loadSound(effectIndex, effectIndex, effectIndex, effectIndex);
        }

        try {
            // The count returned for the effect, minus one, chooses the decode path: 0 converts
            // the effect with the shared lazy cache, 1 uses its default sound, and any other value
            // yields null.
            int loadedEffectState = Archive.getFileCount(Npc.soundArchive, effectIndex, 738049654) - 1;
            SoundEffect soundEffect =
                    SoundEffect.loadFromArchiveC(Npc.soundArchive, effectIndex, loadedEffectState);
            if (soundEffect == null) {
                return null;
            }

            SampleData rawSound;
            // expected must be 1144215497, as every caller in this class passes; any other value
            // throws and is wrapped.
            if (expected == 1144215497) {
                if (loadedEffectState == 0) {
                    rawSound = soundEffect.toRawSound(GeometryUtil.lazyCache.getCached(-383189033));
                } else {
                    if (1 != loadedEffectState) {
                        return null;
                    }

                    rawSound = soundEffect.getDefaultSound();
                }
            } else {
                throw new IllegalStateException();
            }

            // kind is the starting level and secondaryIndex the extra argument. The update methods
            // pass the attenuated volume, with -1 for the primary effect and 0 for a secondary
            // one.
            Tween sampleChannel = new Tween(rawSound, kind, secondaryIndex);
            // A Tween without a stream cannot be mixed, so null is returned instead of a silent
            // channel.
            if (sampleChannel.peek(-1950598758) == null) {
                return null;
            }

            // Registering the stream with SeededRandom.shared starts it. stopSound and releaseOne
            // take it out again, so every channel returned here needs one of them before it is
            // dropped.
            SeededRandom.shared.registerSink(sampleChannel.peek(-1950598758));
            return sampleChannel;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.ae(" + ')');
        }
    }

    /**
     * Reads the plane with the same multiplier as getPlane, and shares the "ci.bl(" tag with
     * getPlaneAt.
     */
    public static int getPlaneOf(SoundEmitter entity, int guard) {
        if (entity == null) {
            return entity.getPlaneAt(guard);
        }
        try {
            return entity.plane * -1533163889;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bl(" + ')');
        }
    }

    /**
     * Loads, wraps and registers an effect the same way as createSound, but without the expected
     * check or exception wrapping.
     */
    public static Tween loadSoundFor
            (SoundEmitter owner, int effectIndex, int kind, int secondaryIndex) {
        if (owner == null) {
            owner.getPlaneAt(effectIndex);
        }
        int loadedEffectState = Archive.getFileCount(Npc.soundArchive, effectIndex, 730982633) - 1;
        SoundEffect soundEffect =
                SoundEffect.loadFromArchiveC(Npc.soundArchive, effectIndex, loadedEffectState);
        if (soundEffect == null) {
            return null;
        }

        SampleData rawSound;
        if (loadedEffectState == 0) {
            rawSound = soundEffect.toRawSound(GeometryUtil.lazyCache.getCached(1140426370));
        } else {
            if (1 != loadedEffectState) {
                return null;
            }

            rawSound = soundEffect.getDefaultSound();
        }

        Tween sampleChannel = new Tween(rawSound, kind, secondaryIndex);
        if (sampleChannel.peek(-1950598758) == null) {
            return null;
        }

        SeededRandom.shared.registerSink(sampleChannel.peek(-1950598758));
        return sampleChannel;
    }

    /**
     * A channel is released only when its current value reads 0, after renderSounds has given both
     * channels a transition toward zero. While a fade is still running, this returns false and has
     * to be called again on a later frame.
     */
    public static boolean releaseSoundsIfDone(SoundEmitter emitter) {
        if (emitter == null) {
            emitter.describeShort();
        }
        emitter.renderSounds(671087759);
        if (emitter.primarySound != null) {
            int val = Tween.getValue(emitter.primarySound, 170742691);
            if (val == 0) {
                emitter.stopSound(emitter.primarySound, (byte) 3);
                emitter.primarySound = null;
            }
        }

        if (emitter.secondarySound != null) {
            int val = Tween.getValue(emitter.secondarySound, 170742691);
            if (val == 0) {
                emitter.stopSound(emitter.secondarySound, (byte) 3);
                emitter.secondarySound = null;
            }
        }

        return emitter.primarySound == null && emitter.secondarySound == null;
    }

    /**
     * Same steps and result as releaseSoundsIfDone.
     */
    public static boolean releaseSoundsIfDoneAlt(SoundEmitter emitter) {
        if (emitter == null) {
            emitter.getMinRangeValue();
        }
        emitter.renderSounds(2065787046);
        if (emitter.primarySound != null) {
            int val = Tween.getValue(emitter.primarySound, 170742691);
            if (val == 0) {
                emitter.stopSound(emitter.primarySound, (byte) 3);
                emitter.primarySound = null;
            }
        }

        if (emitter.secondarySound != null) {
            int val = Tween.getValue(emitter.secondarySound, 170742691);
            if (val == 0) {
                emitter.stopSound(emitter.secondarySound, (byte) 3);
                emitter.secondarySound = null;
            }
        }

        return emitter.primarySound == null && emitter.secondarySound == null;
    }

    /**
     * Same loading path as loadSoundFor: the count decides the decode, and a null result means the
     * effect cannot be played now.
     */
    public static Tween loadSoundFrom
            (SoundEmitter owner, int effectIndex, int kind, int secondaryIndex) {
        if (owner == null) {
            owner.isFinished(effectIndex);
        }
        int loadedEffectState = Archive.getFileCount(Npc.soundArchive, effectIndex, 1652746866) - 1;
        SoundEffect soundEffect =
                SoundEffect.loadFromArchiveC(Npc.soundArchive, effectIndex, loadedEffectState);
        if (soundEffect == null) {
            return null;
        }

        SampleData rawSound;
        if (loadedEffectState == 0) {
            rawSound = soundEffect.toRawSound(GeometryUtil.lazyCache.getCached(1468756311));
        } else {
            if (1 != loadedEffectState) {
                return null;
            }

            rawSound = soundEffect.getDefaultSound();
        }

        Tween sampleChannel = new Tween(rawSound, kind, secondaryIndex);
        if (sampleChannel.peek(-1950598758) == null) {
            return null;
        }

        SeededRandom.shared.registerSink(sampleChannel.peek(-1950598758));
        return sampleChannel;
    }

    // Redraws both primary and secondary sound channels from the definition.
    public static void redrawSounds(SoundEmitter emitter) {
        if (emitter == null) {
            emitter.renderBoth();
        }
        // With no definition there are no fade settings, so both channels are left untouched.
        if (emitter.definition != null) {
            SlotHolder slotHolder = emitter.definition.buffer;
            if (emitter.primarySound != null) {
                // Each channel gets a transition from its current value to 0, using the buffer's
                // secondary index and kind. advanceTime then applies the step.
                emitter.primarySound.transition(0, Tween.getValue(emitter.primarySound, 170742691),
                        slotHolder.getSecondaryIndex((byte) 92), slotHolder.peekSecondaryKind(483767677), -1965674893);
                emitter.primarySound.advanceTime((byte) -4);
            }

            if (emitter.secondarySound != null) {
                emitter.secondarySound.transition(0, Tween.getValue(emitter.secondarySound, 170742691),
                        slotHolder.getSecondaryIndex((byte) 80), slotHolder.peekSecondaryKind(483767677), -1378591330);
                emitter.secondarySound.advanceTime((byte) 20);
            }

        }
    }

    public static String getName(NamedObject named) {
        if (named == null) {
            named.reportNull();
        }

        return named.name;
    }

    /**
     * Takes the emitter out of the linked list it belongs to, through the class's own unlink
     * override.
     */
    public static void unregister(SoundEmitter emitter, byte check) {
        if (emitter == null) {
            emitter.remove(check);
        }
        try {
            emitter.unlink();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bw(" + ')');
        }
    }

    public static void drawSound(SoundEmitter emitter, Tween sampleChannel, int kind, int secondaryIndex) {
        if (emitter == null) {
            emitter.getSoundIdValue();
        }
        // Advances the channel, moves it to the given level with the definition buffer's settings,
        // and advances again: the same three steps as playFrame. It needs a non-null definition.
        sampleChannel.advanceTime((byte) -106);
        SlotHolder slotHolder = emitter.definition.buffer;
        Tween.update(sampleChannel, kind, secondaryIndex, slotHolder, 2122690032);
        sampleChannel.advanceTime((byte) 11);
    }

    abstract int getStartX();

    abstract int getStartY();

    abstract int getWidth();

    /**
     * Unlike createSound, this decodes with loadFromArchiveD and getDefaultSoundD, and it removes
     * the new stream from SeededRandom.shared where createSound registers it.
     */
    Tween loadSound(int effectIndex, int kind, int secondaryIndex, int expected) {
        try {
            int loadedEffectState = Archive.getFileCount(Npc.soundArchive, effectIndex, 738049654) - 1;
            SoundEffect soundEffect =
                    SoundEffect.loadFromArchiveD(Npc.soundArchive, effectIndex, loadedEffectState);
            if (soundEffect == null) {
                return null;
            }

            SampleData rawSound;
            if (expected == 1144215497) {
                if (loadedEffectState == 0) {
                    rawSound = soundEffect.toRawSound(GeometryUtil.lazyCache.getCached(-383189033));
                } else {
                    if (1 != loadedEffectState) {
                        return null;
                    }

                    rawSound = soundEffect.getDefaultSoundD();
                }
            } else {
                throw new IllegalStateException();
            }

            Tween sampleChannel = new Tween(rawSound, kind, secondaryIndex);
            if (sampleChannel.peek(-1950598758) == null) {
                return null;
            }

            SeededRandom.shared.removeSink(sampleChannel.peek(-1950598758));
            return sampleChannel;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.ae(" + ')');
        }
    }

    /**
     * describeShort, describe and describeFull all return the superclass toString, without this
     * class's exception wrapping.
     */
    public String describeShort() {
        return super.toString();
    }

    abstract int getDelay();

    public String describe() {
        return super.toString();
    }

    public String describeFull() {
        return super.toString();
    }

    abstract int getSampleAt(int index);

    /// Updates one ambient sound effect from the current position and range.
    void updateSound(int soundX, int soundY, int centerX, int centerY, int extentX, int extentY, int elapsed, boolean forceMinimumRange, byte sync) {
        // Callers must pass a positive sync. Each sync check below either throws or returns early
        // when it is zero or less.
        try {
            // A registry volume of 0 skips the range logic and goes straight to the fade block at
            // the end of the method.
            int volume = TaskRunner.getRegistryValue(-398387635);
            if (stopping) {
                if (sync <= 0) {
                    throw new IllegalStateException();
                }
                // While stopping, nothing else happens this frame. The flag clears only on the
                // frame isFinished finds both channels released.
                if (isFinished(1998116650)) {
                    stopping = false;
                    return;
                }
            } else {
                // With no primary effect and an area that has no id array, there is nothing this
                // emitter could play, so the frame is skipped. A null area does not stop the
                // method here.
                if (586537427 * definition.version == -1) {
                    if (sync <= 0) {
                        throw new IllegalStateException();
                    }
                    if (this.soundArea != null) {
                        if (sync <= 0) {
                            return;
                        }

                        if (this.soundArea.pixels == null) {
                            if (sync <= 0) {
                                throw new IllegalStateException();
                            }
                            return;
                        }
                    }
                }

                if (0 != volume) {
                    if (sync <= 0) {
                        return;
                    }

                    // When this flag is false, a nonzero volume still falls through to the fade
                    // block, just as a muted volume does.
                    if (forceMinimumRange) {
                        int distance = RenderUtil.computeDistance(soundX, soundY, centerX, centerY, extentX, extentY, (byte) -115);

                        int maxRange = this.maxRange;
                        // Stop the channels if the emitter is beyond max range.
                        if (distance > maxRange * 1529751973) {
                            if (sync <= 0) {
                                throw new IllegalStateException();
                            }
                            renderSounds(1445769885);
                            return;
                        }

                        double attenuation = 1.0;

                        // Easing is applied only when minRange is below maxRange. For example,
                        // maxRange 1000, minRange 200 and distance 600 pass 400 and 800 to
                        // applyEasing. Otherwise attenuation stays 1.0, which is full volume
                        // anywhere inside maxRange.
                        if (minRange * 493125077 < maxRange * 1529751973) {
                            if (sync <= 0) {
                                throw new IllegalStateException();
                            }
                            attenuation = HttpMethod.applyEasing(maxRange * 1529751973 - distance,
                                    maxRange * 1529751973 - minRange * 493125077,
                                    definition.buffer.peekTertiary(1836454671), 909241037);
                        }

                        // Rounding up keeps any positive attenuation audible: volume 255 times 0.3
                        // is 76.5, which gives 77, and a positive product never rounds to 0.
                        int newVolume = (int) Math.ceil((double) volume * attenuation);

                        // A running primary only gets the new level. Otherwise one is started when
                        // the definition names an effect (id 0 or more) and the attenuated volume
                        // is above 0.
                        if (primarySound != null) {
                            if (sync <= 0) {
                                throw new IllegalStateException();
                            }
                            playFrame(primarySound, newVolume, volume, -497916621);
                        } else {
                            int soundId = definition.version;
                            if (soundId * 586537427 >= 0) {
                                if (sync <= 0) {
                                    throw new IllegalStateException();
                                }
                                if (newVolume > 0) {
                                    if (sync <= 0) {
                                        return;
                                    }
                                    this.primarySound = createSound(this, 586537427 * soundId, newVolume, -1, 1144215497);
                                }
                            }
                        }

                        // While the secondary stream is still present it is only re-levelled, and
                        // the return skips scheduling, so at most one secondary effect plays at a
                        // time.
                        if (secondarySound != null) {
                            if (sync <= 0) {
                                throw new IllegalStateException();
                            }
                            if (secondarySound.peek(-1950598758) != null) {
                                if (sync <= 0) {
                                    throw new IllegalStateException();
                                }
                                playFrame(secondarySound, newVolume, volume, -497916621);
                                return;
                            }
                        }

                        if (soundArea != null) {
                            int[] pixels = soundArea.pixels;
                            if (pixels != null) {
                                if (sync <= 0) {
                                    throw new IllegalStateException();
                                }
                                // The cooldown drops by the elapsed time each frame. When it
                                // reaches zero or below and the volume is positive, a new
                                // secondary effect may start. With a zero volume the cooldown is
                                // not reset, so the next audible frame tries at once.
                                if ((cooldown -= elapsed * -825627967) * 917349697 <= 0) {
                                    if (sync <= 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (newVolume > 0 && sync > 0) {
                                        // pixels must be non-empty: the index is floor(random ×
                                        // length), which lies between 0 and length - 1.
                                        Tween channel =
                                                createSound(this, pixels[(int) (Math.random() * (double) soundArea.pixels.length)], newVolume, 0, 1144215497);
                                        this.secondarySound = channel;
                                        if (channel != null) {
                                            // A new secondary channel moves from newVolume toward
                                            // the registry volume using the buffer's primary index
                                            // and kind, and advanceTime starts that transition.
                                            channel.transition(
                                                    newVolume
                                                    , volume
                                                    , definition.buffer.peekPrimaryIndex(464334924)
                                                    , definition.buffer.getPrimaryKind(-1341849964)
                                                    , -2046499648
                                            );
                                            secondarySound.advanceTime((byte) 59);
                                        }

                                        PixelBuffer area = this.soundArea;
                                        // The cooldown is reset even when createSound returned
                                        // null, so an effect that failed to load is not tried
                                        // again until a full random interval has passed.
                                        cooldown = TextFormatter.randomInRange(area.offsetX * -933486165, area.offsetY * -316029907, -378461826) * -825627967;
                                    }
                                }
                            }
                        }
                        return;
                    }

                    if (sync <= 0) {
                        return;
                    }
                }

                // Fade block: each existing channel moves from 0 toward the registry volume over
                // 150 with linear easing. It runs when the volume is muted or the range flag is
                // false.
                if (primarySound != null) {
                    if (sync <= 0) {
                        throw new IllegalStateException();
                    }
                    primarySound.transition(0, volume, 150, defaultMode, 241405686);
                    primarySound.advanceTime((byte) 48);
                }

                if (secondarySound != null) {
                    if (sync <= 0) {
                        throw new IllegalStateException();
                    }
                    secondarySound.transition(0, volume, 150, defaultMode, -1973636585);
                    secondarySound.advanceTime((byte) 33);
                }

            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.ah(" + ')');
        }
    }

    abstract int getVolumeAt(int index);

    abstract int getRate();

    /**
     * Releases finished channels like clearIfDone and returns true only when both are null. A
     * guard of 936574148 makes each branch throw, so callers pass any other value.
     */
    boolean isFinished(int guard) {
        try {
            renderSounds(648322238);
            if (primarySound != null) {
                if (guard == 936574148) {
                    throw new IllegalStateException();
                }

                int val = Tween.getValue(primarySound, 170742691);
                if (val == 0) {
                    stopSound(primarySound, (byte) 3);
                    primarySound = null;
                }
            }

            if (secondarySound != null) {
                if (guard == 936574148) {
                    throw new IllegalStateException();
                }

                int val = Tween.getValue(secondarySound, 170742691);
                if (val == 0) {
                    if (guard == 936574148) {
                        throw new IllegalStateException();
                    }
                    stopSound(secondarySound, (byte) 3);
                    secondarySound = null;
                }
            }

            if (primarySound == null) {
                if (guard == 936574148) {
                    throw new IllegalStateException();
                }

                if (secondarySound == null) {
                    if (guard == 936574148) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.ak(" + ')');
        }
    }

    abstract int getPitch(int index);

    abstract int getSource();

    abstract int getSeed();

    abstract int getLevel(int index);

    abstract int getFadeIn();

    abstract int getFadeOut();

    abstract int getLoops();

    abstract void onReset();

    /**
     * Advances the channel, calls Tween.update with the attenuated and base volumes and the
     * definition's buffer, then advances again. The definition must be non-null.
     */
    void playFrame(Tween channel, int newVolume, int volume, int guard) {
        try {
            channel.advanceTime((byte) -4);
            Tween.update(channel, newVolume, volume, definition.buffer, 1697767137);
            channel.advanceTime((byte) -47);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.at(" + ')');
        }
    }

    abstract void onTick();

    abstract int getFlags();

    abstract int getMode();

    abstract void setMode(int mode);

    abstract int getPriority();

    void setup(Settings definition_, PixelBuffer soundArea_, int guard) {
        try {
            // A null argument leaves the matching fields unchanged, so a call can replace only the
            // definition or only the area.
            if (definition_ != null) {

                if (guard != -1764554071) {
                    throw new IllegalStateException();
                }

                this.definition = definition_;
                // maxRange comes from the definition's flags and minRange from its count, each
                // passed through shiftLeft7Pair and stored scaled.
                maxRange = Location.shiftLeft7Pair(definition_.flags * -594137639, -1653189223) * 969709101;
                minRange = Location.shiftLeft7Pair(definition_.count * 1243163991, -1200928877) * -849816707;
            }

            if (soundArea_ != null) {
                if (guard != -1764554071) {
                    throw new IllegalStateException();
                }

                this.soundArea = soundArea_;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.az(" + ')');
        }
    }

    /**
     * renderLeft and renderRight follow playFrame's three steps, with the level and extra argument
     * chosen by the caller.
     */
    void renderLeft(Tween sampleChannel, int kind, int secondaryIndex) {
        sampleChannel.advanceTime((byte) 45);
        SlotHolder slotHolder = definition.buffer;
        Tween.update(sampleChannel, kind, secondaryIndex, slotHolder, 2077096249);
        sampleChannel.advanceTime((byte) -29);
    }

    void renderRight(Tween sampleChannel, int kind, int secondaryIndex) {
        sampleChannel.advanceTime((byte) -34);
        Tween.update(sampleChannel, kind, secondaryIndex, definition.buffer, 2118240274);
        sampleChannel.advanceTime((byte) -6);
    }

    /**
     * Only takes the stream out of SeededRandom.shared; the caller must clear its own field.
     * Nothing happens unless expected is 3 and the channel has a stream.
     */
    void stopSound(Tween sampleChannel, byte expected) {
        try {
            if (sampleChannel != null && expected == 3) {
                if (sampleChannel.peek(-1950598758) != null) {
                    if (expected != 3) {
                        throw new IllegalStateException();
                    }

                    SeededRandom.shared.removeSink(sampleChannel.peek(-1950598758));
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bd(" + ')');
        }
    }

    /**
     * Starts a fade to 0 for each channel from its current value, using the buffer's secondary
     * fade settings. A guard of -739621585 throws for a present primary and skips the secondary.
     */
    void renderSounds(int guard) {
        try {
            if (definition != null) {
                SlotHolder slotHolder = definition.buffer;
                if (primarySound != null) {
                    if (guard == -739621585) {
                        throw new IllegalStateException();
                    }
                    primarySound.transition(0, Tween.getValue(primarySound, 170742691),
                            slotHolder.getSecondaryIndex((byte) -47), slotHolder.peekSecondaryKind(483767677), 1771063216);
                    primarySound.advanceTime((byte) -20);
                }

                if (secondarySound != null && guard != -739621585) {
                    secondarySound.transition(0, Tween.getValue(secondarySound, 170742691),
                            slotHolder.getSecondaryIndex((byte) 29), slotHolder.peekSecondaryKind(483767677), -1589344214);
                    secondarySound.advanceTime((byte) -53);
                }

            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bf(" + ')');
        }
    }

    /**
     * loadSoundAlt follows the same load path as loadSoundFor and returns null on the same cases.
     */
    Tween loadSoundAlt(int effectIndex, int kind, int secondaryIndex) {
        int loadedEffectState = Archive.getFileCount(Npc.soundArchive, effectIndex, 126968351) - 1;
        SoundEffect soundEffect =
                SoundEffect.loadFromArchiveC(Npc.soundArchive, effectIndex, loadedEffectState);
        if (soundEffect == null) {
            return null;
        }

        SampleData rawSound;
        if (loadedEffectState == 0) {
            rawSound = soundEffect.toRawSound(GeometryUtil.lazyCache.getCached(-1018302023));
        } else {
            if (1 != loadedEffectState) {
                return null;
            }

            rawSound = soundEffect.getDefaultSound();
        }

        Tween sampleChannel = new Tween(rawSound, kind, secondaryIndex);
        if (sampleChannel.peek(-1950598758) == null) {
            return null;
        }

        SeededRandom.shared.registerSink(sampleChannel.peek(-1950598758));
        return sampleChannel;
    }

    /**
     * Follows the same per-frame steps as updateSound, with doDraw in the place of
     * forceMinimumRange and no sync argument or exception wrapping.
     */
    void updateNoDraw
    (int soundX, int soundY, int centerX, int centerY, int extentX, int extentY, int elapsed, boolean doDraw) {
        int volume = TaskRunner.getRegistryValue(459961485);
        if (stopping) {
            if (isFinished(-526698637)) {
                stopping = false;
                return;
            }
        } else {
            if (definition.version * 1764953356 == -1) {
                if (this.soundArea != null && this.soundArea.pixels == null) {
                    return;
                }
            }

            if (0 != volume && doDraw) {
                int distance = RenderUtil.computeDistance(soundX, soundY, centerX, centerY, extentX, extentY, (byte) -74);
                int maxRange = this.maxRange;
                if (distance > -1634710462 * maxRange) {
                    renderSounds(-1049072412);
                    return;
                }

                int minRange = this.minRange;
                double attenuation = 1.0;

                if (-31334269 * minRange < -604767519 * maxRange) {
                    attenuation = HttpMethod.applyEasing(2092303212 * maxRange - distance,
                            maxRange * 1529751973 - minRange * 493125077,
                            definition.buffer.peekTertiary(1686814121), 1689430724);
                }

                int newVolume = (int) Math.ceil((double) volume * attenuation);

                if (primarySound != null) {
                    playFrame(primarySound, newVolume, volume, -497916621);
                } else {
                    int soundId = definition.version;
                    if (-2067333640 * soundId >= 0 && newVolume > 0) {
                        this.primarySound = createSound(this, 2044477709 * soundId, newVolume, -1, 1144215497);
                    }
                }

                if (this.secondarySound != null) {
                    if (secondarySound.peek(-1950598758) != null) {
                        playFrame(secondarySound, newVolume, volume, -497916621);
                        return;
                    }
                }

                if (this.soundArea != null) {
                    int[] pixels = this.soundArea.pixels;
                    // The && chain decrements the cooldown only when the area has an id array, and
                    // it does so even when newVolume is 0. A new secondary effect starts only when
                    // all three tests pass.
                    if (pixels != null && (cooldown -= -825627967 * elapsed) * 289682413 <= 0 && newVolume > 0) {
                        this.secondarySound = createSound(this,
                                pixels[(int) (Math.random()
                                        * (double) this.soundArea.pixels.length)]
                                , newVolume, 0, 1144215497);
                        if (this.secondarySound != null) {
                            secondarySound.transition(newVolume, volume
                                    , definition.buffer.peekPrimaryIndex(441311854)
                                    , definition.buffer.getPrimaryKind(-2146847417)
                                    , -1396424456);
                            secondarySound.advanceTime((byte) -61);
                        }

                        PixelBuffer area = this.soundArea;
                        // After any attempt, successful or not, the cooldown is re-randomised from
                        // the area's offsets and the frame ends.
                        cooldown = TextFormatter.randomInRange(area.offsetX * -933486165, area.offsetY * -316029907, 400714388) * 1426317812;
                        return;
                    }
                }
            } else {
                if (primarySound != null) {
                    primarySound.transition(0, volume, 150, defaultMode, 1047307813);
                    primarySound.advanceTime((byte) -67);
                }

                if (secondarySound != null) {
                    secondarySound.transition(0, volume, 1456980903, defaultMode, -374247901);
                    secondarySound.advanceTime((byte) -26);
                }
            }
        }
    }

    /**
     * Returns -1 without a definition. With one, check must be above 16 or the call throws.
     */
    int getSoundId(byte check) {
        try {
            if (definition != null) {
                if (check <= 16) {
                    throw new IllegalStateException();
                }
                return 586537427 * definition.version;
            }
            return -1;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bj(" + ')');
        }
    }

    /**
     * Reads the plane exactly as getPlane does; the guard is not used in the result.
     */
    int getPlaneAt(int guard) {
        try {
            return plane * -1533163889;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bl(" + ')');
        }
    }

    /**
     * Calls renderSounds first so every channel has a fade toward zero, then drops the ones
     * already at zero. It returns true only when both fields are null.
     */
    boolean clearIfDone() {
        renderSounds(1778415676);

        if (primarySound != null) {
            int val = Tween.getValue(primarySound, 170742691);

            if (val == 0) {
                stopSound(primarySound, (byte) 3);
                primarySound = null;
            }
        }

        if (this.secondarySound != null) {
            int val = Tween.getValue(secondarySound, 170742691);
            if (val == 0) {
                stopSound(secondarySound, (byte) 3);
                secondarySound = null;
            }
        }

        return this.primarySound == null && this.secondarySound == null;
    }

    int getMaxRange(int guard) {
        try {
            return maxRange * 1529751973;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bn(" + ')');
        }
    }

    /**
     * updateAlt follows the same per-frame steps as updateNoDraw: the stopping check, range test,
     * attenuation, primary and secondary handling, and the fade block.
     */
    void updateAlt(int soundX, int soundY, int centerX, int centerY, int extentX, int extentY, int elapsed, boolean doDraw) {
        int volume = TaskRunner.getRegistryValue(-974162108);
        if (stopping) {
            if (isFinished(-1419676576)) {
                stopping = false;
                return;
            }
        } else {
            if (-263454662 * this.definition.version == -1) {
                if (soundArea != null && soundArea.pixels == null) {
                    return;
                }
            }

            if (0 != volume && doDraw) {
                int distance = RenderUtil.computeDistance(soundX, soundY, centerX, centerY, extentX, extentY, (byte) -87);
                int maxRange = this.maxRange;
                if (distance > 101347998 * maxRange) {
                    this.renderSounds(1044423305);
                    return;
                }

                int minRange = this.minRange;
                double attenuation = 1.0D;
                if (520891213 * minRange < 470878616 * maxRange) {
                    attenuation = HttpMethod.applyEasing(1529751973 * maxRange - distance,
                            maxRange * -209972828 - minRange * -545834875,
                            definition.buffer.peekTertiary(2135387174), 1540985861);
                }

                int newVolume = (int) Math.ceil((double) volume * attenuation);
                if (primarySound != null) {
                    playFrame(primarySound, newVolume, volume, -497916621);
                } else {
                    int soundId = definition.version;
                    if (soundId * 586537427 >= 0 && newVolume > 0) {
                        this.primarySound = createSound(this, soundId * 586537427, newVolume, -1, 1144215497);
                    }
                }

                if (secondarySound != null) {
                    if (secondarySound.peek(-1950598758) != null) {
                        this.playFrame(this.secondarySound, newVolume, volume, -497916621);
                        return;
                    }
                }

                if (soundArea != null) {
                    int[] pixels = soundArea.pixels;
                    // The cooldown is only reduced once the area's id array is known to exist, and
                    // a secondary effect starts only with a positive volume.
                    if (pixels != null && (this.cooldown -= 1961547474 * elapsed) * 917349697 <= 0 && newVolume > 0) {
                        this.secondarySound = createSound(this,
                                pixels[(int) (Math.random() * (double) soundArea.pixels.length)],
                                newVolume, 0, 1144215497);
                        if (this.secondarySound != null) {
                            this.secondarySound.transition(newVolume, volume, definition.buffer.peekPrimaryIndex(1871993498),
                                    definition.buffer.getPrimaryKind(1440126577), 636172449);
                            this.secondarySound.advanceTime((byte) 0);
                        }

                        PixelBuffer area = this.soundArea;
                        this.cooldown = TextFormatter.randomInRange(area.offsetX * -933486165, area.offsetY * 812367865, 330112172) * -1604963004;
                        return;
                    }
                }
            } else {
                if (primarySound != null) {
                    primarySound.transition(0, volume, 150, defaultMode, 1076632162);
                    primarySound.advanceTime((byte) 35);
                }

                if (secondarySound != null) {
                    secondarySound.transition(0, volume, 1060893994, defaultMode, -715464331);
                    secondarySound.advanceTime((byte) 99);
                }
            }
        }
    }

    /**
     * renderAll, like renderFrame, fades both channels as renderSounds does, but without the guard
     * check or exception wrapping.
     */
    void renderAll() {
        if (definition != null) {
            SlotHolder slotHolder = definition.buffer;
            if (primarySound != null) {
                primarySound.transition(0, Tween.getValue(primarySound, 170742691),
                        slotHolder.getSecondaryIndex((byte) -8), slotHolder.peekSecondaryKind(483767677), -1038862411);
                primarySound.advanceTime((byte) 45);
            }

            if (secondarySound != null) {
                secondarySound.transition(0, Tween.getValue(secondarySound, 170742691),
                        slotHolder.getSecondaryIndex((byte) 13), slotHolder.peekSecondaryKind(483767677), -740101743);
                secondarySound.advanceTime((byte) -29);
            }

        }
    }

    /**
     * Updates the definition, ranges and area like setup, but with no guard and no exception
     * wrapping. Null arguments keep the current values.
     */
    void reset(Settings definition_, PixelBuffer soundArea_) {
        if (definition_ != null) {
            this.definition = definition_;
            maxRange = Location.shiftLeft7Pair(definition_.flags * -594137639, -1568189564) * -1003450586;
            minRange = Location.shiftLeft7Pair(definition_.count * 1243163991, -1885652037) * -849816707;
        }

        if (soundArea_ != null) {
            this.soundArea = soundArea_;
        }
    }

    /**
     * Reads minRange with the multiplier updateSound also uses.
     */
    int getMinRange(int guard) {
        try {
            return minRange * 493125077;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bu(" + ')');
        }
    }

    /**
     * Unlinks the emitter and wraps any failure with the same "ci.bw(" tag as unregister.
     */
    void remove(byte check) {
        try {
            this.unlink();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.bw(" + ')');
        }
    }

    /**
     * loadSoundVariant uses the same decode choice as createSound: the count minus one must be 0
     * or 1.
     */
    Tween loadSoundVariant(int effectIndex, int kind, int secondaryIndex) {
        int loadedEffectState = Archive.getFileCount(Npc.soundArchive, effectIndex, 355153819) - 1;
        SoundEffect soundEffect =
                SoundEffect.loadFromArchiveC(Npc.soundArchive, effectIndex, loadedEffectState);
        if (soundEffect == null) {
            return null;
        }

        SampleData rawSound;
        if (loadedEffectState == 0) {
            rawSound = soundEffect.toRawSound(GeometryUtil.lazyCache.getCached(892695523));
        } else {
            if (1 != loadedEffectState) {
                return null;
            }

            rawSound = soundEffect.getDefaultSound();
        }

        Tween sampleChannel = new Tween(rawSound, kind, secondaryIndex);
        if (sampleChannel.peek(-1950598758) == null) {
            return null;
        }

        SeededRandom.shared.registerSink(sampleChannel.peek(-1950598758));
        return sampleChannel;
    }

    /**
     * getPlaneValue, getPlaneCopy and getPlaneCopy2 read the plane with the same multiplier as
     * getPlane.
     */
    int getPlaneValue() {
        return plane * -1533163889;
    }

    int getMinRangeValue() {
        return minRange * 493125077;
    }

    int getPlaneCopy() {
        return plane * -1533163889;
    }

    int getMaxRangeValue() { return maxRange * 1529751973; }

    /**
     * Unlike renderSounds, this passes the buffer's primary kind, not its secondary kind, as the
     * easing argument of each fade to 0.
     */
    void renderBoth() {
        if (definition != null) {
            SlotHolder slotHolder = this.definition.buffer;
            if (primarySound != null) {
                primarySound.transition(0, Tween.getValue(primarySound, 170742691), slotHolder.getSecondaryIndex((byte) 92), slotHolder.getPrimaryKind(483767677), -1965674893);
                primarySound.advanceTime((byte) -4);
            }

            if (secondarySound != null) {
                secondarySound.transition(0, Tween.getValue(secondarySound, 170742691), slotHolder.getSecondaryIndex((byte) 80), slotHolder.getPrimaryKind(483767677), -1378591330);
                secondarySound.advanceTime((byte) 20);
            }

        }
    }

    /**
     * Hands a fixed mode value to the subclass's setMode.
     */
    public void tick() {
        this.setMode(1844898357);
    }

    void renderFrame() {
        if (this.definition != null) {
            SlotHolder slotHolder = this.definition.buffer;
            if (primarySound != null) {
                primarySound.transition(0, Tween.getValue(primarySound, 170742691),
                        slotHolder.getSecondaryIndex((byte) 72), slotHolder.peekSecondaryKind(483767677), -1583957215);
                primarySound.advanceTime((byte) -92);
            }

            if (secondarySound != null) {
                secondarySound.transition(0, Tween.getValue(secondarySound, 170742691),
                        slotHolder.getSecondaryIndex((byte) -43), slotHolder.peekSecondaryKind(483767677), 864363144);
                secondarySound.advanceTime((byte) 17);
            }

        }
    }

    /**
     * Like stopSound, but with no guard: it removes a present stream from SeededRandom.shared and
     * leaves the field set.
     */
    void releaseOne(Tween sampleChannel) {
        if (sampleChannel != null) {
            if (sampleChannel.peek(-1950598758) != null) {
                SeededRandom.shared.removeSink(sampleChannel.peek(-1950598758));
            }
        }
    }

    int getSoundIdValue() {
        return this.definition != null ? this.definition.version * 586537427 : -1;
    }

    int getMaxRangeCopy() {
        return maxRange * 1529751973;
    }

    /**
     * removeSelf, removeSelfAlt and removeSelfAlt2 all go through unlink, which calls
     * LinkedNode3's remove.
     */
    void removeSelf() {
        this.unlink();
    }

    int getPlaneCopy2() {
        return plane * -1533163889;
    }

    void removeSelfAlt() {
        this.unlink();
    }

    int getMinRangeCopy() {
        return minRange * 493125077;
    }

    int getSoundIdAlt() {
        return null != this.definition ? this.definition.version * 1807958144 : -1;
    }

    void removeSelfAlt2() {
        this.unlink();
    }

    /**
     * unlink, detach and remove all delegate to the superclass remove; only remove wraps failures
     * with its own tag.
     */
    @Override
    public void unlink() {
        super.remove();
    }

    @Override
    public void detach() {
        super.remove();
    }

    @Override
    public void remove() {
        try {
            super.remove();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.du(" + ')');
        }
    }

    /**
     * Returns the area's candidate secondary effect ids. It requires a non-null soundArea.
     */
    @Override
    public int[] getBackgroundSoundEffectIds() {
        return this.soundArea.pixels;
    }

    @Override
    public int getPlane() {
        return plane * -1533163889;
    }

    /**
     * Unlike getSoundId, this requires a non-null definition and has no -1 fallback.
     */
    @Override
    public int getSoundEffectId() {
        return this.definition.version * 586537427;
    }

    /**
     * Same text as describeShort, but any failure is wrapped with this class's tag.
     */
    @Override
    public String toString() {
        try {
            return super.toString();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ci.toString(" + ')');
        }
    }
}
