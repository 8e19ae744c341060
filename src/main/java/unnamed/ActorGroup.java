/*
 * Keeps a list of actors that share one set of group state (a Location, an animator, an appearance
 * buffer, menu options, a rotation, size values, a hit-mark range and a movement mode) and pushes
 * that state out to the members. Most setters first write the group field and then loop over the
 * list to apply the same value to each member. createPlayer and createActorAt build a new member
 * from the group fields but leave adding it to the caller. Before placing or moving a member, the
 * group position is turned into scene coordinates by subtracting that member's own world view
 * base. addPlayer and removePlayer also post spawn and despawn events and keep the static
 * localPlayer up to date, and most methods that take a guard rethrow RuntimeExceptions through
 * MapRegion3.wrapException with a short tag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

/**
 * Every Countable getter here reads position. getPlane, getPlaneValue, getFloor, getHeight and
 * getLevel return the same value. The y getters use three different factors and the x getters two,
 * so getters for the same axis are not interchangeable.
 */
public class ActorGroup implements Countable {

    static final int defaultId = 0;

    static final String cookieName = "Cookie";

    /**
     * Static, so it is shared by every group. onPlayerSpawned sets it when a member's id matches
     * the scaled client.localPlayerId. onPlayerDespawned clears it only when that same reference
     * leaves, and clearLocalPlayer or reset clear it outright.
     */
    public static Link localPlayer;

    /**
     * In this class it is only ever cleared to 0, by resetTo, setPackedRegion, resetState and
     * setTargetIndex.
     */
    byte flags;

    /**
     * Copied into moveModes[0] of each new or reset member. Every write in this class sets
     * CacheType.ONE, and until one of the reset methods runs the field is still null.
     */
    CacheType movementMode;

    /**
     * The appearance buffer handed to members through attach. createPlayer attaches it to new
     * members only when it is non-null. The reset methods null the group field but do not detach
     * it from existing members.
     */
    PacketBuffer4 view;

    /**
     * A raw list: every read casts its elements to Link or Actor3, so only Link instances may be
     * added or those casts fail. Adding does not check for duplicates, so the same actor added
     * twice is updated twice per loop, and remove(Object) drops only its first occurrence.
     */
    final ArrayList actors = new ArrayList<>(1);

    /**
     * Stored scaled, and read back by multiplying by 834505885. hasNoTarget and isTargetCleared
     * compare that result with -1. syncTargetIndex and its variants fill it from
     * position.packSelf, and moveToTile and its variants consume it and then overwrite it with a
     * fixed constant.
     */
    int targetIndex = 0;

    /**
     * The group's shared location. x, y and plane are always read through a multiplier, and the
     * factor differs between the getters and the member-placement code.
     */
    Location position = new Location();

    /**
     * Filled with empty strings by the constructor, so members copying it get no null entries. The
     * setOptions-style methods replace it with a copy of whatever length is passed in. The reset
     * methods copy exactly 3 entries, so a shorter array leaves the missing slots null in the
     * member copies.
     */
    String[] options = new String[3];

    /**
     * Compared, after scaling, with client.localIndex to choose the movement mode, and with
     * client.localPlayerId to decide whether overhead text that has no leading '~' gets logged.
     */
    int teamKey = -2131446907;

    /**
     * One shared animator. Packet data is decoded into it and it is then bound to each member. The
     * reset methods reset it in place rather than replacing it.
     */
    WidgetState animator = new WidgetState();

    /**
     * Four bytes set by setValues and invalidated by the reset methods. It is passed to
     * Actor3.initPosition together with the size values.
     */
    final ByteQuad rotation = new ByteQuad();

    /**
     * Stored scaled and read back through 380980535 before being passed to initPosition. The reset
     * methods write this starting constant back, and the constructor gives it the same value.
     */
    int sizeX = 861800313;

    /**
     * Same scheme as sizeX. It is read back through 1079200375, and the reset methods restore this
     * starting constant.
     */
    int sizeY = -532262727;

    /**
     * Created lazily by the hit-mark methods and null until the first one. createPlayer gives each
     * new member a new Interpolator2 built from this one rather than handing over this instance.
     */
    Interpolator2 hitmarks = null;

    /**
     * Flushes Overlay2.state. A RuntimeException is rethrown as whatever MapRegion3.wrapException
     * returns for the tag "cm.ay()".
     */
    public static void flushEngine(byte guard) {
        try {
            Overlay2.state.flush();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ay()");
        }
    }

    @Override
    public int getScaledY() {
        // Multiplies y by a factor that neither getLocalY nor getBaseY uses, so the three give
        // different results for the same nonzero y.
        return this.position.y * 577830538;
    }

    /**
     * The buffer is stored before the loop, so members created afterwards through createPlayer
     * receive it too, while existing members get it through attach. setView, bindView and
     * attachView perform the same steps.
     */
    void decodeAppearance(PacketBuffer4 appearance, short guard) {
        try {
            this.view = appearance;
            int i = 0;

            for(; i < this.actors.size(); ++i) {
                if(guard == 201) {
                    throw new IllegalStateException();
                }

                ((Link)this.actors.get(i)).attach(this.view, -223735529);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.aw()");
        }
    }

    /**
     * The key is stored scaled, and teamKey is later compared only after multiplying by
     * -100355405. Filling options with empty strings means a member that copies them before any
     * setOptions call never holds null menu entries.
     */
    ActorGroup(int key) {
        this.teamKey = key * 2131446907;
        Arrays.fill(this.options, "");
    }

    /**
     * For each member, computes tile coordinates relative to that member's world view and then
     * either snaps it there (placeAt) or moves it with the given mode (moveTo). The span check
     * applies only when the view id is 0, the group matches client.localIndex and the engine state
     * is MAIN. This variant compares against its own set of scaled thresholds, which differ from
     * the 1536 and 11776 used by refreshMoveStates.
     */
    public static void updateActorPaths(ActorGroup group, CacheType mode) {
        if(group == null) {
            group.refreshAllPaths();
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Link actor = (Link)group.actors.get(i);
            WorldView2 worldView = actor.getScene(1215866192);
            Location location = group.position;
            // The member's view base is subtracted here, so members in different world views
            // receive different local coordinates for the same group position.
            int tileX = location.x * 226022813 - worldView.baseX * -2056629261;
            int tileY = location.y * 2142625495 - worldView.baseY * -520787235;
            CacheType appliedMode;
            if(worldView.id * 2122826220 == 0 && group.teamKey * -100355405 == client.localIndex * -2068136390 && FriendsChatMemberEntry.sharedRef == EngineState.MAIN) {
                int spanX = actor.spanX;
                if(-645472107 * spanX >= 1009383647) {
                    int spanY = actor.spanY;
                    if(1973623446 * spanY >= 808301500 && spanX * -1879646129 < -2041174095 && spanY * 1963413225 < 11776) {
                        appliedMode = mode;
                    } else {
                        appliedMode = CacheType.MINUS_ONE;
                    }
                } else {
                    appliedMode = CacheType.MINUS_ONE;
                }
            } else {
                appliedMode = mode;
            }

            // The member's plane is taken from the group before either branch runs, so placeAt and
            // moveTo both operate with the group's current plane already set.
            actor.plane = location.plane * 211699953;
            if(appliedMode == CacheType.MINUS_ONE) {
                // Choosing CacheType.MINUS_ONE means an out-of-range span makes the member jump to
                // the tile rather than walk there.
                actor.placeAt(tileX, tileY, -2080055446);
            } else {
                actor.moveTo(worldView, tileX, tileY, appliedMode, (byte) -30);
            }
        }

    }

    /**
     * Passes sequenceId unchanged to Actor3.setFrame for each member. applyActorValue,
     * setAllState, notifyActors, notifyActorsState, applyActorEvent, firePlayerSpawnedList and
     * removeHealthBar loop the same way.
     */
    public static void setAllActorsState(ActorGroup group, int sequenceId) {
        if(group == null) {
            group.clearAndReset();
            return;
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Actor3.setFrame((Actor3)group.actors.get(i), sequenceId, -278689909);
        }

    }

    /**
     * Adds directly, without onPlayerSpawned, so no PlayerSpawned event is posted and localPlayer
     * is not updated. addPlayer is the path that does both.
     */
    public static void addActor(ActorGroup group, Link actor) {
        group.actors.add(actor);
    }

    /**
     * Writes the three camera fields directly. The values are not checked or scaled.
     */
    public static void setTint(Camera camera, int x, int y, int z) {
        if(camera == null) {
            camera.setDefaults(x, x, x);
        }

        camera.cameraX = x;
        camera.cameraY = y;
        camera.cameraZ = z;
    }

    /**
     * Empties the group without calling onPlayerDespawned, so no despawn events are posted and
     * localPlayer is left as it was. Only reset also clears localPlayer.
     */
    public static void clearAll(ActorGroup group) {
        if(group == null) {
            group.getLocalX();
        }

        group.hitmarks = null;
        group.rotation.invalidate();
        group.view = null;
        group.actors.clear();
    }

    /**
     * Resets only group fields: the stored index, the animator, flags, movementMode and view.
     * Members keep whatever appearance and move mode they already had until another method pushes
     * new values to them.
     */
    public static void resetTo(ActorGroup group, int index) {
        if(group == null) {
            group.resetTilePosition(index, index, index);
            return;
        }

        group.targetIndex = index * 2107231715;
        group.animator.reset(-218493926);
        group.flags = 0;
        group.movementMode = CacheType.ONE;
        group.view = null;
    }

    /**
     * Works on the scene entry that SceneUtil.findFirstMatch returns for each member's ownerId,
     * not on the member itself. Members whose lookup returns null are skipped silently.
     */
    public static void updateActorTargets(ActorGroup group, int spanX, int spanY, boolean reset) {
        if(group == null) {
            group.clearAllActors();
            return;
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Actor3 match = SceneUtil.findFirstMatch(((Actor3)group.actors.get(i)).ownerId * 1190764400, client.sceneTableId, (short) -20690);
            if(match != null) {
                // Either coordinate at -1 means reset, not set. reset then decides whether the
                // flags are cleared as well.
                if(-1 == spanX || -1 == spanY) {
                    match.resetBounds((byte) 31);
                    if(reset) {
                        match.clearFlags((byte) 63);
                    }
                    continue;
                }

                match.setBounds(spanX, spanY, reset, (byte) 17);
            }
        }

    }

    /**
     * Same selection and placement as refreshMoveStates. A span is in range when both scaled spans
     * lie in [1536, 11776), and only then does a local member in the top-level MAIN view move with
     * the given mode.
     */
    public static void refreshActorRoutes(ActorGroup group, CacheType mode) {
        if(group == null) {
            group.getFloor();
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Link actor = (Link)group.actors.get(i);
            WorldView2 worldView = actor.getScene(1383030459);
            Location location = group.position;
            int tileX = location.x * -1474767161 - worldView.baseX * 1765402079;
            int tileY = location.y * -130746461 - worldView.baseY * -520787235;
            CacheType appliedMode;
            if(worldView.id * 210542743 == 0 && group.teamKey * -100355405 == client.localIndex * -596606993 && FriendsChatMemberEntry.sharedRef == EngineState.MAIN) {
                int spanX = actor.spanX;
                if(spanX * -645472107 >= 1536) {
                    int spanY = actor.spanY;
                    if(spanY * -1037253057 >= 1536 && spanX * -645472107 < 11776 && spanY * -1037253057 < 11776) {
                        appliedMode = mode;
                    } else {
                        appliedMode = CacheType.MINUS_ONE;
                    }
                } else {
                    appliedMode = CacheType.MINUS_ONE;
                }
            } else {
                appliedMode = mode;
            }

            actor.plane = location.plane * 211699953;
            if(appliedMode == CacheType.MINUS_ONE) {
                actor.placeAt(tileX, tileY, -1024967283);
            } else {
                actor.moveTo(worldView, tileX, tileY, appliedMode, (byte) -64);
            }
        }

    }

    /**
     * True exactly when context.container is non-null. Nothing else in the context is checked.
     */
    public static boolean hasContainer(GameContext context) {
        return context.container != null;
    }

    /**
     * Runs only while the scaled client.pendingIndex is not -1. If IntSetting.instance.entries
     * currently points elsewhere, the model at pendingIndex is loaded from Interpolation.cache and
     * its bytes are stored as the entry. A missing model leaves the entries unchanged, and
     * pendingIndex is not cleared here, so later calls keep retrying.
     */
    static void syncActiveSlot(int guard) {
        try {
            if(client.pendingIndex * -1075291303 != -1) {
                if(guard >= -1328113473) {
                    throw new IllegalStateException();
                }

                int currentIndex = Camera.indexOf(IntSetting.instance.entries);
                // Skips the model lookup when the entries already resolve to the pending index, so
                // repeated calls after a successful store do no further work.
                if(currentIndex != client.pendingIndex * -1075291303) {
                    Model model = Model.lookup(Interpolation.cache, client.pendingIndex * -1075291303, 0);
                    if(model != null) {
                        if(guard >= -1328113473) {
                            throw new IllegalStateException();
                        }

                        IntSetting.instance.entries.setEntry(client.pendingIndex * -1075291303, model.getBytes());
                    }
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.jy()");
        }
    }

    /**
     * Same loop as setAllActorsState: each member's frame is set to sequenceId.
     */
    public static void applyActorValue(ActorGroup group, int sequenceId) {
        if(group == null) {
            group.firePlayerSpawnedList(sequenceId);
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Actor3.setFrame((Actor3)group.actors.get(i), sequenceId, -1780609101);
        }

    }

    /**
     * Rebinds each member to the shared animator object. refreshAnimationsAll,
     * refreshActorAnimations, refreshActorModels and refreshAllPaths do the same.
     */
    public static void refreshAnimations(ActorGroup group) {
        if(group == null) {
            group.getLocalX();
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Actor3.bindAnimator((Actor3)group.actors.get(i), group.animator, 428109239);
        }

    }

    /**
     * A guard at or below 1382878672 aborts with IllegalStateException once the group has members.
     */
    public static void setSequence(ActorGroup group, int sequence, int delay, int guard) {
        if(group == null) {
            group.resetTilePosition(sequence, sequence, sequence);
            return;
        }

        int i = 0;

        try {
            for(; i < group.actors.size(); ++i) {
                if(guard <= 1382878672) {
                    throw new IllegalStateException();
                }

                // Each member is sent toward sequence after delay through ActorMover.moveToward.
                // The group itself stores neither value.
                ActorMover.moveToward((Link)group.actors.get(i), sequence, delay, (byte) 20);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ab()");
        }
    }

    /**
     * Same effect as resetState, under a static entry point. The index is scaled before the try
     * block, so the multiplication itself is not covered by the wrapped catch.
     */
    public static void setPackedRegion(ActorGroup group, int index, int guard) {
        if(group == null) {
            group.resetState(index, index);
            return;
        }

        int storedIndex = index * -1112712779;

        try {
            group.targetIndex = storedIndex;
            group.animator.reset(-218493926);
            group.flags = 0;
            group.movementMode = CacheType.ONE;
            group.view = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ao()");
        }
    }

    /**
     * Forwards the transform to each member with the client tile scale. This variant scales
     * tileScale by -2039715619, whereas applyActorTransform and updateHealthBar use 918470751.
     */
    public static void setActorTransform(ActorGroup group, int dx, int dy, int orientation, int cycles, int plane) {
        if(group == null) {
            group.refreshActorAnimations(dx);
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            ((Actor3)group.actors.get(i)).applyTransform(dx, client.tileScale * -2039715619, dy, orientation, cycles, plane, (byte) -126);
        }

    }

    /**
     * The same reset-then-propagate steps as resetAll, run inside a try so failures are wrapped
     * with the tag "cm.ai()".
     */
    public static void resetMaskState(ActorGroup group, int guard) {
        if(group == null) {
            group.setAllState(guard);
        }

        int i = 0;

        try {
            group.hitmarks = null;
            group.sizeX = 861800313;
            group.sizeY = -532262727;
            group.rotation.invalidate();
            group.view = null;
            group.movementMode = CacheType.ONE;
            group.animator.reset(-218493926);
            Arrays.fill(group.options, "");

            Link actor;
            for(; i < group.actors.size(); ++i) {
                if(guard != -1339435768) {
                    throw new IllegalStateException();
                }

                actor = (Link)group.actors.get(i);
                actor.hitmarks = null;
                // Members are given size -1, -1 directly instead of the freshly reset sizeX and
                // sizeY, together with the invalidated rotation.
                Actor3.initPosition(actor, -1, -1, group.rotation, 735898592);
                actor.moveModes[0] = group.movementMode;
                Actor3.bindAnimator(actor, group.animator, -68174425);
                actor.options = Arrays.copyOf(group.options, 3);
                ActorMover.moveToward(actor, -1, 0, (byte) 20);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ai()");
        }
    }

    /**
     * A leading '~' marks the text as forced and is removed. Every member gets the text and a
     * cleared menu position and state, and the label of the last member is used for one log line.
     * For example, "~hi" stores "hi" and always logs, while "hi" logs only when
     * client.localPlayerId matches teamKey.
     */
    public static void setActorMessage(ActorGroup group, String text) {
        if(group == null) {
            group.getLevel();
        }

        boolean forced;
        // charAt(0) throws StringIndexOutOfBoundsException for an empty string, so callers must
        // pass at least one character.
        if(text.charAt(0) == 126) {
            forced = true;
        } else {
            forced = false;
        }

        if(forced) {
            text = text.substring(1);
        }

        TaggedString label = null;

        for(int i = 0; i < group.actors.size(); ++i) {
            Link actor = (Link)group.actors.get(i);
            actor.selectable = false;
            actor.menuX = 0;
            actor.menuY = 0;
            actor.menuState = -1182459586;
            actor.text = text;
            // Overwritten on every pass, so after the loop it holds the last member's label. An
            // empty group leaves it null and nothing is logged.
            label = actor.label;
        }

        if(label != null && (forced || client.localPlayerId * -1018167837 == group.teamKey * -100355405)) {
            Footprint.logForward(2, label.getRawText(-2010439738), text, 2029644129);
        }

    }

    /**
     * Rebuilds position from the packed targetIndex plus the offsets, then overwrites targetIndex
     * with a fixed constant so that the packed value is consumed once. resetTilePosition,
     * moveToTile and moveTargetTile perform the same two steps.
     */
    public static void shiftPosition(ActorGroup group, int offsetX, int offsetY) {
        Location.unpackRegion(group.position, group.targetIndex * 834505885, offsetX, offsetY, 327292408);
        group.targetIndex = 1112712779;
    }

    public static void applyActorTransform(ActorGroup group, int dx, int dy, int orientation, int cycles, int plane) {
        if(group == null) {
            group.clearActors(dx);
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            ((Actor3)group.actors.get(i)).applyTransform(dx, client.tileScale * 918470751, dy, orientation, cycles, plane, (byte) -43);
        }

    }

    public static void updateActorTargetsAlt(ActorGroup group, int spanX, int spanY, boolean reset) {
        if(group == null) {
            group.removeHealthBar(spanX, spanX);
            return;
        }

        for(int i = 0; i < group.actors.size(); ++i) {
            Actor3 match = SceneUtil.findFirstMatch(((Actor3)group.actors.get(i)).ownerId * 1654682067, client.sceneTableId, (short) -538);
            if(match != null) {
                if(-1 == spanX || -1 == spanY) {
                    match.resetBounds((byte) -27);
                    if(reset) {
                        match.clearFlags((byte) 63);
                    }
                    continue;
                }

                match.setBounds(spanX, spanY, reset, (byte) 58);
            }
        }

    }

    /**
     * Stores the plane scaled by 67304639, the factor every plane writer here uses. Members pick
     * up the new plane only when a later placement or movement call copies it.
     */
    public static void updatePlane(ActorGroup group, int plane, int guard) {
        if(group == null) {
            group.setPlane(plane, plane);
            return;
        }

        int storedPlane = plane * 67304639;

        try {
            group.position.plane = storedPlane;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.an()");
        }
    }

    /**
     * The same rebinding loop as refreshAnimations, without a null check on group.
     */
    public static void refreshAnimationsAll(ActorGroup group) {
        for(int i = 0; i < group.actors.size(); ++i) {
            Actor3.bindAnimator((Actor3)group.actors.get(i), group.animator, -1086716697);
        }

    }

    /**
     * Reads the plane through -792300737, the same factor as getFloor, getHeight, getLevel and
     * getPlaneValue.
     */
    @Override
    public int getPlane(int guard) {
        try {
            int plane = this.position.plane;
            return -792300737 * plane;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.aa()");
        }
    }

    /**
     * Same steps as moveToTile, wrapped so that failures carry the tag "cm.av()".
     */
    void resetTilePosition(int offsetX, int offsetY, int guard) {
        try {
            Location.unpackRegion(this.position, this.targetIndex * 834505885, offsetX, offsetY, 1481732398);
            this.targetIndex = 1112712779;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.av()");
        }
    }

    /**
     * Writes only the group's Location. Existing members keep their old plane until
     * refreshMoveStates, setActorBounds or a similar call copies it across.
     */
    void setPlane(int plane, int guard) {
        int storedPlane = plane * 67304639;

        try {
            this.position.plane = storedPlane;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.an()");
        }
    }

    /**
     * Returns true when the stored index reads back as -1, the same test hasNoTarget makes.
     */
    @Override
    public boolean isTargetCleared(int guard) {
        try {
            if(this.targetIndex * 834505885 == -1) {
                if(guard != 1462755625) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ad()");
        }
    }

    /**
     * Gives every member a new target, end tile and rates, all relative to the group's
     * scene-relative position. If guard is not below 2144342991, nothing is updated.
     */
    void setForcedMovement(int targetOffsetX, int targetOffsetY, int endOffsetX, int endOffsetY, int rateA, int rateB, int rateC, int guard) {
        int i = 0;
        try {
            for(; i < this.actors.size() && guard < 2144342991; ++i) {
                Link actor = (Link) this.actors.get(i);
                WorldView2 worldView = actor.getScene(1728863591);
                Location location = this.position;
                // Scene coordinates are the group's world coordinates minus this member's view
                // base, so targets and end tiles are relative to each member's own view. For
                // example, scene x 50 with targetOffsetX 2 and endOffsetX -1 gives a target built
                // from 52 and an end tile x of 49.
                int sceneX = location.x * -1474767161 - worldView.baseX * 1765402079;
                int sceneY = location.y * -130746461 - worldView.baseY * -520787235;
                // The target, end and rate fields are stored scaled, each with its own factor, and
                // anything that reads them must use the matching factor.
                actor.targetX = (sceneX + targetOffsetX) * -1313954657;
                actor.targetY = (sceneY + targetOffsetY) * 1028284515;
                int endX = sceneX + endOffsetX;
                actor.endX = 857897345 * endX;
                int endY = sceneY + endOffsetY;
                actor.endY = -729205821 * endY;
                actor.rateA = -1276465915 * rateA;
                actor.rateB = 247350201 * rateB;
                actor.rateC = 931268099 * rateC;
                // Restarts the member's elapsed counter so the new movement is measured from 0.
                actor.elapsed = 0;
                // The end tile passed here is the unscaled sum (position plus endOffsetX/endOffsetY), not the
                // stored endX/endY.
                actor.setTargetTile(endX, endY, (byte) 55);
                // The plane is copied after setTargetTile, so setTargetTile runs with whatever
                // plane the member had before this call.
                actor.plane = this.position.plane * 211699953;
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ae()");
        }
    }

    /**
     * Same logic as refreshMoveStates, but when guard is not above 475509594 the loop does not run
     * and no actor is touched.
     */
    void applyMovementMode(CacheType mode, int guard) {
        int i = 0;

        try {
            for(; i < this.actors.size() && guard > 475509594; ++i) {
                Link actor = (Link) this.actors.get(i);
                WorldView2 worldView = actor.getScene(-1033763522);
                Location location = this.position;
                int tileX = location.x * -1474767161 - worldView.baseX * 1765402079;
                int tileY = location.y * -130746461 - worldView.baseY * -520787235;
                CacheType appliedMode;
                if(worldView.id * 210542743 == 0 && guard > 475509594 && this.teamKey * -100355405 == client.localIndex * -596606993 && guard > 475509594 && FriendsChatMemberEntry.sharedRef == EngineState.MAIN && guard > 475509594) {
                    int spanX = actor.spanX;
                    if(spanX * -645472107 >= 1536 && guard > 475509594) {
                        int spanY = actor.spanY;
                        if(spanY * -1037253057 >= 1536 && guard > 475509594 && spanX * -645472107 < 11776 && guard > 475509594 && spanY * -1037253057 < 11776 && guard > 475509594) {
                            appliedMode = mode;
                        } else {
                            appliedMode = CacheType.MINUS_ONE;
                        }
                    } else {
                        appliedMode = CacheType.MINUS_ONE;
                    }
                } else {
                    appliedMode = mode;
                }

                actor.plane = location.plane * 211699953;
                if(appliedMode == CacheType.MINUS_ONE) {
                    actor.placeAt(tileX, tileY, -134502066);
                } else {
                    actor.moveTo(worldView, tileX, tileY, appliedMode, (byte) -74);
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.af()");
        }
    }

    /**
     * onPlayerSpawned runs before the insert, so localPlayer is set and the deferred PlayerSpawned
     * event is queued even if the add then fails.
     */
    void addPlayer(Link player, int guard) {

        this.onPlayerSpawned(player);

        try {
            this.actors.add(player);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ag()");
        }
    }

    /**
     * Applies the same per-member transform as applyActorTransform, inside the guarded and wrapped
     * loop.
     */
    void updateHealthBar(int dx, int dy, int orientation, int cycles, int plane, int guard) {
        int i = 0;

        try {
            for(; i < this.actors.size(); ++i) {
                if(guard <= 902594563) {
                    throw new IllegalStateException();
                }

                ((Actor3)this.actors.get(i)).applyTransform(dx, client.tileScale * 918470751, dy, orientation, cycles, plane, (byte) -61);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ah()");
        }
    }

    /**
     * Instance form of setAllActorsState. Each member's frame is set to sequenceId.
     */
    void setAllState(int sequenceId) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.setFrame((Actor3)this.actors.get(i), sequenceId, -54299566);
        }

    }

    /**
     * Reads y through -130746461, the same factor as getLocalY and the one the placement code
     * uses.
     */
    @Override
    public int getYCoord(int guard) {
        try {
            int y = this.position.y;
            return -130746461 * y;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.aj()");
        }
    }

    /**
     * Sets each member's span with the scaled client tile scale. setActorOffset and setActorFlag
     * perform the same call.
     */
    void addHeadIcons(int x, int y, int orientation, int plane, int guard) {
        int i = 0;

        try {
            for(; i < this.actors.size(); ++i) {
                if(guard <= 755586043) {
                    throw new IllegalStateException();
                }

                ((Actor3)this.actors.get(i)).setSpan(x, y, client.tileScale * 918470751, orientation, plane, -1007760748);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ak()");
        }
    }

    /**
     * The despawn event is posted through post rather than postDeferred, and localPlayer is
     * cleared before the actor leaves the list. If the actor is not in the list the event is still
     * posted and the list stays unchanged.
     */
    void removePlayer(Link player, byte guard) {
        this.onPlayerDespawned(player);
        try {
            this.actors.remove(player);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.al()");
        }
    }

    /**
     * Packs the current position into targetIndex, stored with the same factor that resetState
     * uses, so hasNoTarget will read it back. resetTarget, syncTargetTile and syncIndexFromPlane
     * perform the same step.
     */
    void syncTargetIndex(int guard) {
        try {
            this.targetIndex = this.position.packSelf(-223516579) * -1112712779;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.am()");
        }
    }

    /**
     * Resets only group-level fields. Members keep their current animator binding, move mode and
     * attached appearance until another call pushes values to them.
     */
    void resetState(int index, int guard) {
        int storedIndex = index * -1112712779;

        try {
            this.targetIndex = storedIndex;
            this.animator.reset(-218493926);
            this.flags = 0;
            this.movementMode = CacheType.ONE;
            this.view = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ao()");
        }
    }

    /**
     * Reads targetIndex before overwriting it, so the packed target is applied exactly once per
     * call. Calling it twice applies the fixed constant on the second call.
     */
    void moveToTile(int offsetX, int offsetY) {
        Location.unpackRegion(this.position, this.targetIndex * 834505885, offsetX, offsetY, 1441879046);
        this.targetIndex = 1112712779;
    }

    void refreshActorAnimations(int guard) {
        int i = 0;

        try {
            for(; i < this.actors.size(); ++i) {
                Actor3.bindAnimator((Actor3) this.actors.get(i), this.animator, -660872442);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ap()");
        }
    }

    /**
     * The packet is decoded into the shared animator first, and only then is each member rebound,
     * so members are bound to the updated animator state.
     */
    void setAnimation(int header, PacketBitBuffer reader, int guard) {
        try {
            this.animator.decodeChecked(header, reader, (byte) -20);
            this.refreshActorAnimations(406255020);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.aq()");
        }
    }

    /**
     * Follows the same rules as setActorLabel and adds clearPathStatus(-1) for each member. Text
     * without a leading '~' is logged only when the group matches client.localPlayerId.
     */
    void setOverheadText(String text, int guard) {
        try {
            boolean forced;
            if(text.charAt(0) == 126) {
                if(guard <= -1232140089) {
                    throw new IllegalStateException();
                }

                forced = true;
            } else {
                forced = false;
            }

            if(forced) {
                if(guard <= -1232140089) {
                    throw new IllegalStateException();
                }

                text = text.substring(1);
            }

            TaggedString label = null;

            for(int i = 0; i < this.actors.size(); ++i) {
                Link actor = (Link) this.actors.get(i);
                actor.selectable = false;
                actor.menuX = 0;
                actor.menuY = 0;
                actor.menuState = -1182459586;
                actor.text = text;
                // This per-member step is the only difference in the loop from setActorLabel and
                // setActorLabelText.
                actor.clearPathStatus(-1);
                label = actor.label;
            }

            // An empty group, or a last member with no label, ends the call without logging.
            if(label == null) {
                if(guard <= -1232140089) {
                    throw new IllegalStateException();
                }

                return;
            }

            if(!forced) {
                if(guard <= -1232140089) {
                    throw new IllegalStateException();
                }

                if(client.localPlayerId * -1018167837 != this.teamKey * -100355405) {
                    return;
                }

                if(guard <= -1232140089) {
                    throw new IllegalStateException();
                }
            }

            Footprint.logForward(2, label.getRawText(-21677847), text, 2059498182);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ar()");
        }
    }

    /**
     * Builds a new Link from the group's appearance, animator, size, rotation, hit marks, move
     * mode, plane and options, and places it on the group tile in the given view. The result is
     * not added to actors, so the caller must pass it to addPlayer for it to receive later group
     * updates and spawn events.
     */
    Link createPlayer(int index, WorldView2 worldView, short guard) {
        try {
            Link player = new Link(index);
            if(this.view != null) {
                if(guard == 6615) {
                    throw new IllegalStateException();
                }

                player.attach(this.view, -1856355448);
            }

            player.stateFlags = 0;
            Actor3.bindAnimator(player, this.animator, -1945043645);
            // Size and rotation are applied after the animator binding, using the group's current
            // stored values read back through their factors.
            Actor3.initPosition(player, this.sizeX * 380980535, this.sizeY * 1079200375, this.rotation, 418937383);
            if(this.hitmarks != null) {
                if(guard == 6615) {
                    throw new IllegalStateException();
                }

                player.hitmarks = new Interpolator2(this.hitmarks);
            }

            player.moveModes[0] = this.movementMode;
            player.plane = this.position.plane * 211699953;
            // The member records the id of the view it was created in, and that is the view the
            // placement below is computed against.
            player.sceneId = worldView.id * 1009194657;
            // Each member gets its own copy of the options array, so later changes to the group
            // array do not reach it unless a setOptions-style method runs.
            player.options = Arrays.copyOf(this.options, this.options.length);
            Location location = this.position;
            player.placeAt(location.x * -1474767161 - worldView.baseX * 1765402079, location.y * -130746461 - worldView.baseY * -520787235, -479539411);
            return player;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.as()");
        }
    }

    void setActions(String[] newOptions, int guard) {
        try {
            // A null newOptions throws NullPointerException here, before any member is touched.
            // Each member then receives a separate copy rather than the group array.
            this.options = Arrays.copyOf(newOptions, newOptions.length);

            for(int i = 0; i < this.actors.size(); ++i) {
                if(guard == 16711935) {
                    throw new IllegalStateException();
                }

                ((Link) this.actors.get(i)).options = Arrays.copyOf(newOptions, newOptions.length);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.at()");
        }
    }

    /**
     * Removes every member without despawn events and leaves localPlayer unchanged.
     */
    void clearActors(int guard) {
        try {
            this.actors.clear();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.au()");
        }
    }

    void moveTargetTile(int offsetX, int offsetY, int guard) {
        try {
            Location.unpackRegion(this.position, this.targetIndex * 834505885, offsetX, offsetY, 1481732398);
            this.targetIndex = 1112712779;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.av()");
        }
    }

    /**
     * Clears the static localPlayer before anything else, so the local player reference is dropped
     * for every group, not only this one. Members are removed without despawn events.
     */
    void reset(int guard) {
        this.clearLocalPlayer();

        try {
            this.hitmarks = null;
            this.rotation.invalidate();
            this.view = null;
            this.actors.clear();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ax()");
        }
    }

    /**
     * Reads x through -1474767161, the same factor as getLocalX and the member-placement code.
     */
    @Override
    public int getX(int guard) {
        try {
            int x = this.position.x;
            return -1474767161 * x;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ay()");
        }
    }

    /**
     * Sets a chat message on the members that have both a label and an actionList. Members are
     * skipped when the category's flagB is set and the label is in ChatLineStore.sharedFactory,
     * and no member is updated unless the scaled client.chatFilterMode is 0 or when the member is
     * hidden. One log line is then written for the whole group, using the last updated member's
     * name.
     */
    void setChatMessage(int menuPosition, Category category, boolean selectable, String message, byte[] valueBytes, int guard) {
        String name = null;
        int i = 0;
        boolean updated = false;

        int logType;
        try {
            while(i < this.actors.size()) {
                if(guard != 461924940) {
                    throw new IllegalStateException();
                }

                Link actor = (Link)this.actors.get(i);
                TaggedString label = actor.label;
                if(label != null && actor.actionList != null) {
                    if(guard != 461924940) {
                        throw new IllegalStateException();
                    }

                    if(category.flagB) {
                        if(guard != 461924940) {
                            throw new IllegalStateException();
                        }

                        if(ChatLineStore.sharedFactory.containsName(label, -754443644)) {
                            if(guard != 461924940) {
                                throw new IllegalStateException();
                            }

                            // matched speaker: skip this actor
                            ++i;
                            continue;
                        }
                    }

                    if(guard != 461924940) {
                        throw new IllegalStateException();
                    }

                    if(client.chatFilterMode * -304342507 == 0) {
                        if(guard != 461924940) {
                            throw new IllegalStateException();
                        }

                        if(!actor.hidden) {
                            if(guard != 461924940) {
                                return;
                            }

                            name = actor.label.getRawText(-1527256674);
                            // The member stores the trimmed message, while the log line below uses
                            // message as given.
                            actor.text = message.trim();
                            actor.clearPathStatus(-1);
                            // menuPosition holds two parts. For example, 773 gives 3 from the high bits
                            // (773 >> 8) and 5 from the low byte (773 & 255).
                            actor.menuX = (menuPosition >> 8) * 1583256619;
                            actor.menuY = (menuPosition & 255) * -243165647;
                            actor.menuState = -1182459586;
                            // The raw bytes are turned into ints through SpanTable.mapBytesToInts,
                            // and the member keeps that result.
                            actor.intValues = SpanTable.mapBytesToInts(valueBytes, (byte) -28);
                            actor.selectable = selectable;
                            updated = true;
                            boolean filtered;
                            // A member owned by the local player is never marked filtered,
                            // whatever the filter text is.
                            if(client.localPlayerId * -1018167837 == actor.ownerId * -619802307) {
                                filtered = false;
                            } else {
                                if(guard != 461924940) {
                                    throw new IllegalStateException();
                                }

                                if(category.flagB) {
                                    if(guard != 461924940) {
                                        throw new IllegalStateException();
                                    }

                                    if(!client.chatFilter.isEmpty()) {
                                        if(guard != 461924940) {
                                            throw new IllegalStateException();
                                        }

                                        // indexOf is case-sensitive and only the message is
                                        // lowercased, so client.chatFilter must be lowercase to
                                        // match. For example, filter "gp" with message "Selling
                                        // GP" gives filtered false, and message "hello" gives
                                        // filtered true.
                                        filtered = message.toLowerCase().indexOf(client.chatFilter) == -1;
                                    } else {
                                        filtered = false;
                                    }
                                } else {
                                    filtered = false;
                                }
                            }

                            actor.filtered = filtered;
                        }
                    }
                }

                ++i;
            }

            // name holds the label of the last member updated, so one log line is written with
            // that name.
            if(updated && name != null) {
                if(guard != 461924940) {
                    throw new IllegalStateException();
                }

                // The log type depends on both flagA and selectable: 91 or 1 when flagA is set, 90 or 2
                // otherwise.
                if(category.flagA) {
                    logType = selectable?91:1;
                } else {
                    logType = selectable?90:2;
                }

                // A category weight other than -1 prefixes the name with the image tag that
                // WorldMap2.getImgTag returns for that weight.
                if(category.weight * 116266217 != -1) {
                    if(guard != 461924940) {
                        return;
                    }

                    Footprint.logForward(logType, WorldMap2.getImgTag(category.weight * 116266217, (byte) -44) + name, message, 2144420473);
                } else {
                    Footprint.logForward(logType, name, message, 2031013542);
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.az()");
        }
    }

    /**
     * True when the stored index reads back as -1, so it reports whether targetIndex currently
     * holds that value.
     */
    @Override
    public boolean hasNoTarget() {
        return this.targetIndex * 834505885 == -1;
    }

    /**
     * Same as syncTargetIndex without the wrapped catch: the packed position replaces any pending
     * target.
     */
    void resetTarget() {
        this.targetIndex = this.position.packSelf(-1805879321) * -1112712779;
    }

    /**
     * Same steps as addHitsplatAll, inside a guarded loop with wrapped failures. The group's range
     * is updated before any member's, so a failure partway through leaves the group and the
     * members out of step.
     */
    void setTimedMovement(int time, int start, int end, byte startValue, byte endValue, boolean middleSelect, int guard) {
        try {
            if(this.hitmarks == null) {
                this.hitmarks = new Interpolator2();
            }

            this.hitmarks.setRange(time, start, end, startValue, endValue, middleSelect);

            for(int i = 0; i < this.actors.size(); ++i) {
                if(guard == -68118322) {
                    throw new IllegalStateException();
                }

                Actor3 actor = (Link) this.actors.get(i);
                if(actor.hitmarks == null) {
                    actor.hitmarks = new Interpolator2();
                }

                actor.hitmarks.setRange(time, start, end, startValue, endValue, middleSelect);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.bd()");
        }
    }

    /**
     * Group fields are reset before the loop because every member then copies them. movementMode and
     * rotation must already hold their reset values when read below.
     */
    void resetAll() {
        this.hitmarks = null;
        this.sizeX = 861800313;
        this.sizeY = -532262727;
        this.rotation.invalidate();
        this.view = null;
        this.movementMode = CacheType.ONE;
        this.animator.reset(-218493926);
        Arrays.fill(this.options, "");

        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            actor.hitmarks = null;
            Actor3.initPosition(actor, -1, -1, this.rotation, -662148363);
            actor.moveModes[0] = this.movementMode;
            Actor3.bindAnimator(actor, this.animator, -1670463115);
            actor.options = Arrays.copyOf(this.options, 3);
            ActorMover.moveToward(actor, -1, 0, (byte) 20);
        }

    }

    /**
     * The same steps as setSize with a guarded, wrapped loop. The sizes are stored scaled and read
     * back through other factors, and those read-back values are what initPosition receives.
     */
    void setMovementPath(int newSizeX, int newSizeY, byte first, byte second, byte third, byte fourth, int guard) {
        int storedSizeX = newSizeX * -861800313;
        int storedSizeY = newSizeY * 532262727;

        try {
            this.sizeX = storedSizeX;
            this.sizeY = storedSizeY;
            this.rotation.setValues(first, second, third, fourth);

            for(int i = 0; i < this.actors.size(); ++i) {
                if(guard <= -655902495) {
                    throw new IllegalStateException();
                }

                Actor3.initPosition((Link)this.actors.get(i), this.sizeX * 380980535, this.sizeY * 1079200375, this.rotation, 1940214874);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.bf()");
        }
    }

    void refreshActorModels() {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.bindAnimator((Actor3)this.actors.get(i), this.animator, 782289929);
        }

    }

    /**
     * Removes the first occurrence only and posts no despawn event. removeActorEntry and
     * removeActorFromList do the same.
     */
    void removeActor(Link actor) {
        this.actors.remove(actor);
    }

    /**
     * Looks up each member's match in client.sceneTableId by ownerId, and skips members with no
     * match. A -1 in either coordinate resets the bounds instead of setting them, and reset then
     * also clears the flags. Passing 127 as guard aborts with IllegalStateException.
     */
    void setAnimations(int spanX, int spanY, boolean reset, byte guard) {
        int i = 0;

        try {
            while(true) {
                if(i < this.actors.size()) {
                    if(guard == 127) {
                        throw new IllegalStateException();
                    }

                    // The owner id is read through -619802307 here and in updateActorsVisible,
                    // while updateActorTargets and updateActorTargetsAlt use other factors.
                    Actor3 match = SceneUtil.findFirstMatch(((Actor3)this.actors.get(i)).ownerId * -619802307, client.sceneTableId, (short) -10675);
                    if(match != null) {
                        if(-1 != spanX) {
                            if(-1 != spanY) {
                                match.setBounds(spanX, spanY, reset, (byte) 14);
                                ++i;
                                continue;
                            }

                            if(guard == 127) {
                                throw new IllegalStateException();
                            }
                        }

                        match.resetBounds((byte) 35);
                        if(reset) {
                            if(guard == 127) {
                                throw new IllegalStateException();
                            }

                            match.clearFlags((byte) 63);
                        }
                    }

                    ++i;
                    continue;
                }

                return;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.bj()");
        }
    }

    /**
     * Same construction as createPlayer without the guard checks or wrapped catch, and the caller
     * still has to add the result to the group.
     */
    Link createActorAt(int index, WorldView2 worldView) {
        Link player = new Link(index);
        if(this.view != null) {
            player.attach(this.view, 2764526);
        }

        player.stateFlags = 0;
        Actor3.bindAnimator(player, this.animator, 1753961088);
        // Members created after setSize get the new size through this call, while existing members
        // were updated by setSize's own loop.
        Actor3.initPosition(player, this.sizeX * 380980535, this.sizeY * 1079200375, this.rotation, -37975023);
        if(this.hitmarks != null) {
            player.hitmarks = new Interpolator2(this.hitmarks);
        }

        player.moveModes[0] = this.movementMode;
        player.plane = this.position.plane * 211699953;
        player.sceneId = worldView.id * 1009194657;
        player.options = Arrays.copyOf(this.options, this.options.length);
        Location location = this.position;
        // The tile is computed against the worldView argument, not any view the member may later
        // report through getScene.
        player.placeAt(location.x * -1474767161 - worldView.baseX * 1765402079, location.y * -130746461 - worldView.baseY * -520787235, 328475594);
        return player;
    }

    void syncTargetTile() {
        this.targetIndex = this.position.packSelf(-18178411) * -1112712779;
    }

    /**
     * Same steps as resetAll. Its guard argument is not used in the body.
     */
    void resetSession(int guard) {
        this.hitmarks = null;
        this.sizeX = 861800313;
        this.sizeY = -532262727;
        this.rotation.invalidate();
        this.view = null;
        this.movementMode = CacheType.ONE;
        this.animator.reset(-218493926);
        Arrays.fill(this.options, "");

        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            actor.hitmarks = null;
            Actor3.initPosition(actor, -1, -1, this.rotation, -431254919);
            actor.moveModes[0] = this.movementMode;
            Actor3.bindAnimator(actor, this.animator, -569672129);
            actor.options = Arrays.copyOf(this.options, 3);
            ActorMover.moveToward(actor, -1, 0, (byte) 20);
        }

    }

    void removeActorEntry(Link actor) {
        this.actors.remove(actor);
    }

    void addActorEntry(Link actor) {
        this.actors.add(actor);
    }

    /**
     * Stores index with its own factor, 1101076415, and then resets the animator, flags,
     * movementMode and view just as resetState does.
     */
    void setTargetIndex(int index) {
        this.targetIndex = index * 1101076415;
        this.animator.reset(-218493926);
        this.flags = 0;
        this.movementMode = CacheType.ONE;
        this.view = null;
    }

    void clearAllActors() {
        this.actors.clear();
    }

    void removeActorFromList(Link actor) {
        this.actors.remove(actor);
    }

    /**
     * Rebinds every member to the shared animator. No path or position is changed.
     */
    void refreshAllPaths() {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.bindAnimator((Actor3)this.actors.get(i), this.animator, 1576361124);
        }

    }

    /**
     * Clears the static reference for all groups. The reference is restored only when
     * onPlayerSpawned next sees the local player's id.
     */
    public void clearLocalPlayer() {
        localPlayer = null;
    }

    /**
     * Forwards the same start, end and snap values to every member's setMovement. The group keeps
     * no copy of them.
     */
    void addSpotAnimation(int startX, int startY, int endX, int endY, boolean snap, int guard) {
        int i = 0;

        try {
            for(; i < this.actors.size(); ++i) {
                if(guard <= 893172894) {
                    throw new IllegalStateException();
                }

                ((Actor3)this.actors.get(i)).setMovement(startX, startY, endX, endY, snap, (byte) 44);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.bw()");
        }
    }

    void clearActorList() {
        this.actors.clear();
    }

    /**
     * Same as clearAll in instance form: hit marks, rotation, view and members are dropped, with
     * no despawn events.
     */
    void clearAndReset() {
        this.hitmarks = null;
        this.rotation.invalidate();
        this.view = null;
        this.actors.clear();
    }

    /**
     * The group buffer is replaced before attaching, so members created later through createPlayer
     * receive the same buffer as current ones.
     */
    void setView(PacketBuffer4 appearance) {
        this.view = appearance;

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).attach(this.view, -736971422);
        }

    }

    /**
     * Chooses each member's move mode. It is the given mode unless the member is in view id 0, the
     * group matches client.localIndex, the engine is MAIN and a scaled span lies outside [1536,
     * 11776). In that case MINUS_ONE is chosen and the member is snapped with placeAt. For
     * example, scaled spans of 1536 and 2000 move, while 1535 or 11776 snaps.
     */
    void refreshMoveStates(CacheType mode) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            WorldView2 worldView = actor.getScene(-1542276957);
            Location location = this.position;
            int tileX = location.x * -1474767161 - worldView.baseX * 1765402079;
            int tileY = location.y * -130746461 - worldView.baseY * -520787235;
            CacheType appliedMode;
            // Groups other than the local one, other views and other engine states skip the span
            // test and always move with the given mode.
            if(worldView.id * 210542743 == 0 && this.teamKey * -100355405 == client.localIndex * -596606993 && FriendsChatMemberEntry.sharedRef == EngineState.MAIN) {
                int spanX = actor.spanX;
                if(spanX * -645472107 >= 1536) {
                    int spanY = actor.spanY;
                    if(spanY * -1037253057 >= 1536 && spanX * -645472107 < 11776 && spanY * -1037253057 < 11776) {
                        appliedMode = mode;
                    } else {
                        appliedMode = CacheType.MINUS_ONE;
                    }
                } else {
                    appliedMode = CacheType.MINUS_ONE;
                }
            } else {
                appliedMode = mode;
            }

            actor.plane = location.plane * 211699953;
            if(appliedMode == CacheType.MINUS_ONE) {
                actor.placeAt(tileX, tileY, -1623923337);
            } else {
                actor.moveTo(worldView, tileX, tileY, appliedMode, (byte) -11);
            }
        }

    }

    /**
     * Sends every member toward sequence after delay. repositionActors and setSequence do the
     * same.
     */
    void moveAllActors(int sequence, int delay) {
        for(int i = 0; i < this.actors.size(); ++i) {
            ActorMover.moveToward((Link)this.actors.get(i), sequence, delay, (byte) 20);
        }

    }

    /**
     * Same factor as getFloor, getHeight and getLevel, so all four return the same plane.
     */
    @Override
    public int getPlaneValue() {
        return this.position.plane * -792300737;
    }

    /**
     * Same steps as setView and attachView: store the buffer, then attach it to each member.
     */
    void bindView(PacketBuffer4 appearance) {
        this.view = appearance;

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).attach(this.view, 575892216);
        }

    }

    void attachView(PacketBuffer4 appearance) {
        this.view = appearance;

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).attach(this.view, -1890614626);
        }

    }

    /**
     * Writes the group plane only. setPlaneLevel, setPlaneHeight, setPlane and updatePlane use the
     * same factor.
     */
    void setPlaneIndex(int plane) {
        this.position.plane = plane * 67304639;
    }

    @Override
    public int getFloor() {
        return this.position.plane * -792300737;
    }

    @Override
    public int getHeight() {
        return this.position.plane * -792300737;
    }

    void repositionActors(int sequence, int delay) {
        for(int i = 0; i < this.actors.size(); ++i) {
            ActorMover.moveToward((Link)this.actors.get(i), sequence, delay, (byte) 20);
        }

    }

    /**
     * Uses a y factor different from getLocalY and getYCoord, so it does not return the same
     * number they do.
     */
    @Override
    public int getBaseY() {
        return this.position.y * -1264279689;
    }

    /**
     * Same mode choice and placement as refreshMoveStates, with its own tag value passed to
     * getScene.
     */
    void refreshMovePaths(CacheType mode) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            WorldView2 worldView = actor.getScene(2075065106);
            Location location = this.position;
            int tileX = location.x * -1474767161 - worldView.baseX * 1765402079;
            int tileY = location.y * -130746461 - worldView.baseY * -520787235;
            CacheType appliedMode;
            if(worldView.id * 210542743 == 0 && this.teamKey * -100355405 == client.localIndex * -596606993 && FriendsChatMemberEntry.sharedRef == EngineState.MAIN) {
                int spanX = actor.spanX;
                if(spanX * -645472107 >= 1536) {
                    int spanY = actor.spanY;
                    if(spanY * -1037253057 >= 1536 && spanX * -645472107 < 11776 && spanY * -1037253057 < 11776) {
                        appliedMode = mode;
                    } else {
                        appliedMode = CacheType.MINUS_ONE;
                    }
                } else {
                    appliedMode = CacheType.MINUS_ONE;
                }
            } else {
                appliedMode = mode;
            }

            actor.plane = location.plane * 211699953;
            if(appliedMode == CacheType.MINUS_ONE) {
                actor.placeAt(tileX, tileY, -1994516022);
            } else {
                actor.moveTo(worldView, tileX, tileY, appliedMode, (byte) -84);
            }
        }

    }

    void setPlaneLevel(int plane) {
        this.position.plane = plane * 67304639;
    }

    @Override
    public int getLocalY() {
        // Same factor as getYCoord and the placement code, so this getter matches the y used for
        // member tiles.
        return this.position.y * -130746461;
    }

    /**
     * Sets each member's frame to sequenceId inside a guarded and wrapped loop.
     */
    void removeHealthBar(int sequenceId, int guard) {
        int i = 0;

        try {
            for(; i < this.actors.size(); ++i) {
                if(guard == -375273792) {
                    throw new IllegalStateException();
                }

                Actor3.setFrame((Actor3)this.actors.get(i), sequenceId, 588760165);
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "cm.ac()");
        }
    }

    /**
     * Uses an x factor different from getX and getLocalX.
     */
    @Override
    public int getSceneX() {
        return this.position.x * 1667188670;
    }

    @Override
    public int getLevel() {
        return this.position.plane * -792300737;
    }

    @Override
    public int getLocalX() {
        // Same factor as getX and the placement code, so this matches the x used for member tiles.
        return this.position.x * -1474767161;
    }

    void setPlaneHeight(int plane) {
        this.position.plane = plane * 67304639;
    }

    /**
     * Uses a y factor different from every other y getter here.
     */
    @Override
    public int getRawY() {
        return this.position.y * -481556070;
    }

    /**
     * Decode first, then rebind, as in setAnimation. setAnimationIndex performs the same two
     * steps.
     */
    void setAnimationAt(int header, PacketBitBuffer reader) {
        this.animator.decodeChecked(header, reader, (byte) 7);
        this.refreshActorAnimations(1308925847);
    }

    /**
     * Each member gets its own copy of the new array. setOptionList, setOptionsArray and
     * setOptionValues are identical.
     */
    void setOptionNames(String[] newOptions) {
        this.options = Arrays.copyOf(newOptions, newOptions.length);

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).options = Arrays.copyOf(newOptions, newOptions.length);
        }

    }

    void setOptionList(String[] newOptions) {
        this.options = Arrays.copyOf(newOptions, newOptions.length);

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).options = Arrays.copyOf(newOptions, newOptions.length);
        }

    }

    void clearActorsList() {
        this.actors.clear();
    }

    void setAnimationIndex(int header, PacketBitBuffer reader) {
        this.animator.decodeChecked(header, reader, (byte) -18);
        this.refreshActorAnimations(1069026557);
    }

    void setActorOffset(int x, int y, int orientation, int plane) {
        for(int i = 0; i < this.actors.size(); ++i) {
            ((Actor3)this.actors.get(i)).setSpan(x, y, client.tileScale * 918470751, orientation, plane, 1859404363);
        }

    }

    /**
     * Stores the new size and rotation on the group, then reapplies them to every member through
     * initPosition, so existing and future members agree.
     */
    void setSize(int newSizeX, int newSizeY, byte first, byte second, byte third, byte fourth) {
        this.sizeX = newSizeX * -861800313;
        this.sizeY = newSizeY * 532262727;
        this.rotation.setValues(first, second, third, fourth);

        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.initPosition((Link)this.actors.get(i), this.sizeX * 380980535, this.sizeY * 1079200375, this.rotation, 333505886);
        }

    }

    /**
     * Same steps and log rule as setActorMessage in instance form. An empty text throws from
     * charAt(0).
     */
    void setActorLabel(String text) {
        boolean forced;
        if(text.charAt(0) == 126) {
            forced = true;
        } else {
            forced = false;
        }

        if(forced) {
            text = text.substring(1);
        }

        TaggedString label = null;

        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            actor.selectable = false;
            actor.menuX = 0;
            actor.menuY = 0;
            actor.menuState = -1182459586;
            actor.text = text;
            label = actor.label;
        }

        // Forced text is always logged. Other text is logged only for the group whose teamKey
        // matches the local player id.
        if(label != null && (forced || client.localPlayerId * -1018167837 == this.teamKey * -100355405)) {
            Footprint.logForward(2, label.getRawText(-633570926), text, 1941810351);
        }

    }

    void notifyActorsState(int sequenceId) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.setFrame((Actor3)this.actors.get(i), sequenceId, -463989900);
        }

    }

    void setActorFlag(int x, int y, int orientation, int plane) {
        for(int i = 0; i < this.actors.size(); ++i) {
            ((Actor3)this.actors.get(i)).setSpan(x, y, client.tileScale * 918470751, orientation, plane, 1854829617);
        }

    }

    void notifyActors(int sequenceId) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.setFrame((Actor3)this.actors.get(i), sequenceId, -54299566);
        }

    }

    /**
     * Same as setActorLabel, including the leading '~' handling and the rule for when to log.
     */
    void setActorLabelText(String text) {
        boolean forced;
        if(text.charAt(0) == 126) {
            forced = true;
        } else {
            forced = false;
        }

        if(forced) {
            text = text.substring(1);
        }

        TaggedString label = null;

        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            actor.selectable = false;
            actor.menuX = 0;
            actor.menuY = 0;
            actor.menuState = -1182459586;
            actor.text = text;
            label = actor.label;
        }

        if(label != null && (forced || client.localPlayerId * -1018167837 == this.teamKey * -100355405)) {
            Footprint.logForward(2, label.getRawText(-896777889), text, 2116515658);
        }

    }

    void applyActorEvent(int sequenceId) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.setFrame((Actor3)this.actors.get(i), sequenceId, -527561391);
        }

    }

    void firePlayerSpawnedList(int sequenceId) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.setFrame((Actor3)this.actors.get(i), sequenceId, -463989900);
        }

    }

    void setOptionsArray(String[] newOptions) {
        this.options = Arrays.copyOf(newOptions, newOptions.length);

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).options = Arrays.copyOf(newOptions, newOptions.length);
        }

    }

    void syncIndexFromPlane() {
        this.targetIndex = this.position.packSelf(-496242097) * -1112712779;
    }

    void setOptionValues(String[] newOptions) {
        this.options = Arrays.copyOf(newOptions, newOptions.length);

        for(int i = 0; i < this.actors.size(); ++i) {
            ((Link)this.actors.get(i)).options = Arrays.copyOf(newOptions, newOptions.length);
        }

    }

    void setSizeScaled(int newSizeX, int newSizeY, byte first, byte second, byte third, byte fourth) {
        this.sizeX = newSizeX * -861800313;
        this.sizeY = newSizeY * 532262727;
        this.rotation.setValues(first, second, third, fourth);

        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3.initPosition((Link)this.actors.get(i), this.sizeX * 380980535, this.sizeY * 1079200375, this.rotation, 94142113);
        }

    }

    /**
     * Same per-member target, end tile and rate setup as setForcedMovement, without the guard or
     * wrapped catch.
     */
    void setActorBounds(int targetOffsetX, int targetOffsetY, int endOffsetX, int endOffsetY, int rateA, int rateB, int rateC) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Link actor = (Link)this.actors.get(i);
            WorldView2 worldView = actor.getScene(589568523);
            Location location = this.position;
            int sceneX = location.x * -1474767161 - worldView.baseX * 1765402079;
            int sceneY = location.y * -130746461 - worldView.baseY * -520787235;
            actor.targetX = (sceneX + targetOffsetX) * -1313954657;
            actor.targetY = (sceneY + targetOffsetY) * 1028284515;
            int endX = sceneX + endOffsetX;
            actor.endX = 857897345 * endX;
            int endY = sceneY + endOffsetY;
            actor.endY = -729205821 * endY;
            actor.rateA = -1276465915 * rateA;
            actor.rateB = 247350201 * rateB;
            actor.rateC = 931268099 * rateC;
            actor.elapsed = 0;
            actor.setTargetTile(endX, endY, (byte) -24);
            actor.plane = this.position.plane * 211699953;
        }

    }

    /**
     * Reads count hit marks (health left, total health, fingerprint and type, each a smart short)
     * and shows each on the player in every view, from the current cycle.
     */
    void readHitsplats(int count, PacketBitBuffer reader, int guard) {
        for (int i = 0; i < count; ++i) {
            int leftHealth = reader.readSmartShort(0);
            int totalHealth = reader.readSmartShort(0);
            int fingerprint = reader.readSmartShort(0);
            int type = reader.readSmartShort(0);
            // The arguments are reordered. Left health becomes start, total health becomes end,
            // and type and fingerprint are cast to byte as startValue and endValue. Values above
            // 127 wrap, so a type of 200 is passed as -56.
            this.addHitsplatAll(client.cycle, leftHealth, totalHealth, (byte) type, (byte) fingerprint, false);
        }
    }

    /**
     * The group keeps its own range so that members created later by createPlayer get a copy of
     * it. Each existing member's Interpolator2 is created on first use and then updated in place.
     */
    void addHitsplatAll(int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
        if(this.hitmarks == null) {
            this.hitmarks = new Interpolator2();
        }

        this.hitmarks.setRange(time, start, end, startValue, endValue, middleSelect);

        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3 actor = (Link)this.actors.get(i);
            if(actor.hitmarks == null) {
                actor.hitmarks = new Interpolator2();
            }

            actor.hitmarks.setRange(time, start, end, startValue, endValue, middleSelect);
        }

    }

    /**
     * Same steps as addHitsplatAll.
     */
    void addHitsplatAllCopy(int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
        if(this.hitmarks == null) {
            this.hitmarks = new Interpolator2();
        }

        this.hitmarks.setRange(time, start, end, startValue, endValue, middleSelect);

        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3 actor = (Link)this.actors.get(i);
            if(actor.hitmarks == null) {
                actor.hitmarks = new Interpolator2();
            }

            actor.hitmarks.setRange(time, start, end, startValue, endValue, middleSelect);
        }

    }

    /**
     * Same lookup as updateActorTargets. Members with no match in client.sceneTableId are skipped,
     * and a -1 span resets bounds instead of setting them.
     */
    void updateActorsVisible(int spanX, int spanY, boolean reset) {
        for(int i = 0; i < this.actors.size(); ++i) {
            Actor3 match = SceneUtil.findFirstMatch(((Actor3)this.actors.get(i)).ownerId * -619802307, client.sceneTableId, (short) -8308);
            if(match != null) {
                if(-1 == spanX || -1 == spanY) {
                    match.resetBounds((byte) -29);
                    if(reset) {
                        match.clearFlags((byte) 63);
                    }
                    continue;
                }

                match.setBounds(spanX, spanY, reset, (byte) 71);
            }
        }

    }

    /**
     * The event is posted immediately. localPlayer is cleared only when this exact reference is
     * the stored one, so another Link with the same id leaves it in place.
     */
    public void onPlayerDespawned(Link player) {
        WidgetState.clientRef.getCallbacks().post(new PlayerDespawned(player));
        if (localPlayer == player) {
            localPlayer = null;
        }
    }

    /**
     * The local player is identified by id, not by reference. The event is queued through
     * postDeferred after localPlayer has been updated.
     */
    public void onPlayerSpawned(Link player) {
        if (player.getId() == client.localPlayerId * -1018167837) {
            localPlayer = player;
        }
        WidgetState.clientRef.getCallbacks().postDeferred(new PlayerSpawned(player));
    }
}
