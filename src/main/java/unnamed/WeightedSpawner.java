/*
 * Plays effects keyed to animation frames. One of configure, assign, attach, place or update binds
 * the spawner to a world, a cell and a flag, and clearing the world turns playback off. The frame
 * handlers share the same steps. They return unless a world is bound, the reader is not muted and
 * the sequence has groups for the frame. They then take the frame's single group, or pick one by
 * weighted random roll, and call the reader's play method, with or without cell coordinates
 * depending on the group. onFrame routes through handleFrame with the one guard value that lets it
 * play.
 */
package unnamed;

import java.util.ArrayList;

public class WeightedSpawner implements SequenceFrameListener {
    /**
     * Receives every play call and is checked for mute before any group is chosen.
     */
    final SoundPlayer reader;

    /**
     * When false, groups whose scaled sizeY is zero are skipped, because they play without cell
     * coordinates.
     */
    boolean flag;

    /**
     * Stored multiplied by a constant when set, and multiplied by a different constant when read
     * back in the frame handlers.
     */
    int cellY;

    int cellX;

    /**
     * Null disables all frame handlers, which check it first.
     */
    WorldView2 world;

    public WeightedSpawner(final SoundPlayer reader) {
        this.reader = reader;
    }

    /**
     * Unbinds the world so every frame handler returns before choosing a group.
     */
    public static void reset(WeightedSpawner spawner) {
        if (spawner == null) {
            spawner.detach();
        }
        spawner.world = null;
    }

    /**
     * Static form of configure for a given spawner; x and y are scaled on store the same way.
     */
    public static void update(WeightedSpawner spawner, WorldView2 world, int x, int y, boolean flag) {
        if (spawner == null) {
            spawner.clearWorld(x);
            return;
        }
        spawner.world = world;
        spawner.cellX = x * 1282209413;
        spawner.cellY = y * 1825232747;
        spawner.flag = flag;
    }

    /**
     * Looks up the entry for the definition's scaled type id and reports whether it is
     * FieldType2.LONG.
     */
    public static boolean isLongEntry(ObjectDefinition3 definition) {
        if (definition == null) definition.isModeB();

        return CurveUtil.getEntry(definition.typeId * -1119066157, (byte) 14) == FieldType2.LONG;
    }

    /**
     * Same stores as update, done directly on the given spawner.
     */
    public static void place(WeightedSpawner spawner, WorldView2 world, int x, int y, boolean flag) {
        if (spawner == null) {
            spawner.detach();
        }
        spawner.world = world;
        spawner.cellX = x * 1282209413;
        spawner.cellY = y * 1825232747;
        spawner.flag = flag;
    }

    /**
     * Delegates to configure; its last argument is never read there.
     */
    public void attach(WorldView2 world, int x, int y, boolean flag) {
        configure(world, x, y, flag, -1149219736);
    }

    @Override
    public void onFrameEnd(AnimationSequence animationSequence, int frame) {
        // Returns silently if any of the three conditions fails, so an unbound or muted spawner
        // costs only these checks.
        if (this.world != null && !SoundPlayer.isMuted(reader, -1257472623) && animationSequence.frameGroups != null) {
            if (animationSequence.frameGroups.containsKey(frame)) {
                // The map is keyed by frame number, and the cast expects each value to be an
                // ArrayList of groups.
                ArrayList<PacketHelper> animFrameGroups = (ArrayList<PacketHelper>) animationSequence.frameGroups.get(frame);

                if (!animFrameGroups.isEmpty()) {
                    // With a single group, index stays 0 and no random roll is made, whatever that
                    // group's weight.
                    int chance = 0;
                    int index = 0;
                    PacketHelper group;
                    if (animFrameGroups.size() > 1) {
                        // Math.random() is in [0, 1), so the roll is an integer from 0 to 99.
                        int paritiesSum = (int) (Math.random() * (double) 100);

                        boolean foundGroup = false;
                        for (PacketHelper b : animFrameGroups) {
                            // Each group owns the range from chance up to, but not including,
                            // newChance, with its scaled originY as the weight. With weights 30
                            // and 70, rolls 0 to 29 pick index 0 and rolls 30 to 99 pick index 1.
                            int newChance = chance + b.originY * 336534013;
                            if (chance <= paritiesSum && paritiesSum < newChance) {
                                foundGroup = true;
                                break;
                            }

                            index++;
                            chance = newChance;
                        }

                        // When the weights add up to no more than the roll, no range holds it and
                        // nothing plays. For example, weights 30 and 50 with a roll of 90 leave
                        // index at 2 and foundGroup false.
                        if (!foundGroup) {
                            return;
                        }
                    }

                    group = animFrameGroups.get(index);
                    if (group != null) {
                        // A zero scaled sizeY picks the call with zero coordinates, made only when
                        // flag is set. Any other value passes the cell coordinates and sizeY
                        // along.
                        if (group.sizeY * 2008397561 == 0) {
                            if (this.flag) {
                                this.reader.play(this.world.id * 210542743, group.originX * 733068965, 0, 0, 0, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 1985053109);
                            }
                        } else {
                            // The stored cell is unscaled, has 64 subtracted and goes through
                            // Location.shiftRight7, and cellY gets the same treatment on the next
                            // line.
                            int tmpCellX = Location.shiftRight7(this.cellX * 1522176589 - 64, (byte) -1);
                            int tmpCellY = Location.shiftRight7(this.cellY * 1319607619 - 64, (byte) -1);
                            this.reader.play(this.world.id * 210542743, group.originX * 733068965, tmpCellX, tmpCellY, group.sizeY * 2008397561, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 2137378069);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same checks, weighted pick and play calls as onFrameEnd; only the last constant passed to
     * play differs.
     */
    @Override
    public void onFrameUpdate(AnimationSequence animationSequence, int frame) {
        if (this.world != null && !SoundPlayer.isMuted(reader, -1257472623) && animationSequence.frameGroups != null) {
            if (animationSequence.frameGroups.containsKey(frame)) {
                ArrayList<PacketHelper> animFrameGroups = (ArrayList<PacketHelper>) animationSequence.frameGroups.get(frame);

                if (!animFrameGroups.isEmpty()) {
                    int chance = 0;
                    int index = 0;
                    PacketHelper group;
                    if (animFrameGroups.size() > 1) {
                        int paritiesSum = (int) (Math.random() * (double) 100);

                        boolean foundGroup = false;
                        for (PacketHelper b : animFrameGroups) {
                            int newChance = chance + b.originY * 336534013;
                            if (chance <= paritiesSum && paritiesSum < newChance) {
                                foundGroup = true;
                                break;
                            }

                            index++;
                            chance = newChance;
                        }

                        if (!foundGroup) {
                            return;
                        }
                    }

                    group = animFrameGroups.get(index);
                    if (group != null) {
                        if (group.sizeY * 2008397561 == 0) {
                            if (this.flag) {
                                this.reader.play(this.world.id * 210542743, group.originX * 733068965, 0, 0, 0, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 2036114178);
                            }
                        } else {
                            int tmpCellX = Location.shiftRight7(this.cellX * 1522176589 - 64, (byte) -1);
                            int tmpCellY = Location.shiftRight7(this.cellY * 1319607619 - 64, (byte) -1);
                            this.reader.play(this.world.id * 210542743, group.originX * 733068965, tmpCellX, tmpCellY, group.sizeY * 2008397561, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 1993132440);
                        }
                    }
                }
            }
        }
    }

    /**
     * guard is not read. Any RuntimeException from the stores is wrapped with this method's tag
     * string and rethrown.
     */
    public void configure(WorldView2 world, int x, int y, boolean flag, int guard) {
        try {
            this.world = world;
            this.cellX = x * 1282209413;
            this.cellY = y * 1825232747;
            this.flag = flag;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aau.al()");
        }
    }

    /**
     * Same logic as onFrameEnd and onFrameUpdate, apart from the last constant passed to play.
     */
    @Override
    public void onFrameStart(AnimationSequence animationSequence, int frame) {
        if (this.world != null && !SoundPlayer.isMuted(reader, -1257472623) && animationSequence.frameGroups != null) {
            if (animationSequence.frameGroups.containsKey(frame)) {
                ArrayList<PacketHelper> animFrameGroups = (ArrayList<PacketHelper>) animationSequence.frameGroups.get(frame);

                if (!animFrameGroups.isEmpty()) {
                    int chance = 0;
                    int index = 0;
                    PacketHelper group;
                    if (animFrameGroups.size() > 1) {
                        int paritiesSum = (int) (Math.random() * (double) 100);

                        boolean foundGroup = false;
                        for (PacketHelper b : animFrameGroups) {
                            int newChance = chance + b.originY * 336534013;
                            if (chance <= paritiesSum && paritiesSum < newChance) {
                                foundGroup = true;
                                break;
                            }

                            index++;
                            chance = newChance;
                        }

                        if (!foundGroup) {
                            return;
                        }
                    }

                    group = animFrameGroups.get(index);
                    if (group != null) {
                        if (group.sizeY * 2008397561 == 0) {
                            if (this.flag) {
                                this.reader.play(this.world.id * 210542743, group.originX * 733068965, 0, 0, 0, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 2009071915);
                            }
                        } else {
                            int tmpCellX = Location.shiftRight7(this.cellX * 1522176589 - 64, (byte) -1);
                            int tmpCellY = Location.shiftRight7(this.cellY * 1319607619 - 64, (byte) -1);
                            this.reader.play(this.world.id * 210542743, group.originX * 733068965, tmpCellX, tmpCellY, group.sizeY * 2008397561, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 1856627477);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing world is all it takes to stop playback, since every handler tests world first;
     * guard is ignored.
     */
    public void clearWorld(int guard) {
        try {
            this.world = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aau.au()");
        }
    }

    /**
     * Only packedMips equal to the value onFrame passes can lead to play. With any other value, an
     * unbound or muted spawner throws IllegalStateException and every other case returns at the
     * third branch.
     */
    @Override
    public void handleFrame(AnimationSequence animationSequence, int frame, int packedMips) {
        try {
            if (this.world == null) {
                if (packedMips != -619345141) {
                    throw new IllegalStateException();
                }
            } else if (SoundPlayer.isMuted(reader, -1257472623)) {
                if (packedMips != -619345141) {
                    throw new IllegalStateException();
                }
            } else if (animationSequence.frameGroups == null || packedMips != -619345141 || !animationSequence.frameGroups.containsKey(frame)) {
                if (packedMips != -619345141) {
                    return;
                }
            } else {
                ArrayList<PacketHelper> animFrameGroups = (ArrayList<PacketHelper>) animationSequence.frameGroups.get(frame);
                if (animFrameGroups.isEmpty()) {
                    return;
                }

                int chance = 0;
                int index = 0;
                PacketHelper group;
                if (animFrameGroups.size() > 1) {
                    int paritiesSum = (int) (Math.random() * (double) 100);

                    boolean foundGroup = false;
                    for (PacketHelper b : animFrameGroups) {
                        // The guard was already checked before this loop, so with the expected
                        // value this never returns.
                        if (packedMips != -619345141) {
                            return;
                        }

                        int newChance = chance + b.originY * 336534013;
                        if (chance <= paritiesSum && paritiesSum < newChance) {
                            foundGroup = true;
                            break;
                        }

                        index++;
                        chance = newChance;
                    }

                    if (!foundGroup) {
                        return;
                    }
                }

                group = animFrameGroups.get(index);
                // With the expected guard, a null entry at the chosen index is skipped quietly
                // instead of throwing.
                if (group == null) {
                    if (packedMips != -619345141) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (group.sizeY * 2008397561 == 0) {
                        // Returns early instead of nesting: an unpositioned group plays only when
                        // flag is set, and the positioned call below is then never reached.
                        if (!this.flag) {
                            return;
                        }
                        this.reader.play(this.world.id * 210542743, group.originX * 733068965, 0, 0, 0, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 1789822387);
                        return;
                    }
                    int tmpCellX = Location.shiftRight7(this.cellX * 1522176589 - 64, (byte) -1);
                    int tmpCellY = Location.shiftRight7(this.cellY * 1319607619 - 64, (byte) -1);
                    this.reader.play(this.world.id * 210542743, group.originX * 733068965, tmpCellX, tmpCellY, group.sizeY * 2008397561, group.sizeZ * -1009247471, group.sizeX * 1714582343, 0, animationSequence.hasMayaFrames, 1878890255);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aau.ax()");
        }
    }

    /**
     * Passes a value that clearWorld does not read.
     */
    public void detach() {
        clearWorld(441612999);
    }

    @Override
    public void onFrame(AnimationSequence animationSequence, int frame) {
        // Supplies the one guard value that lets handleFrame reach the play calls.
        handleFrame(animationSequence, frame, -619345141);
    }

    /**
     * Same stores as configure, without wrapping exceptions; x and y are scaled by the same
     * constants.
     */
    public void assign(WorldView2 world, int x, int y, boolean flag) {
        this.world = world;
        this.cellX = x * 1282209413;
        this.cellY = y * 1825232747;
        this.flag = flag;
    }
}
