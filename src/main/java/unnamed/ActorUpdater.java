package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The client's stored preferences (GeometryUtil.lazyCache): read from the preferences file
 * (SceneUtils.loadResource), written back by serialize whenever a setting changes
 * (CollisionBase.flushPreferences). The int fields id, count, index, weight, value and scale are
 * stored multiplied and read back with the inverse multiplier, as their readers elsewhere do.
 * Also the static home of the active friends chat list, the menu entry shortcut and a few
 * other client statics.
 */
public class ActorUpdater {

    /** Layout of serialize; a file with another version is ignored. */
    static final int VERSION = 1;

    /** The friends chat list the player is in, or null. */
    static Nameable activeList;

    /** Cleared when the client resets its scene state; nothing else is kept in it. */
    static Object current;

    /** Painted after the slot entries are reset, when one is set. */
    static EntityPainter painter;

    /** The mode last set by setMode. */
    static Mode mode;

    int id;
    int count;
    int index;
    int weight;
    /** The draw distance, read times 1511174579. */
    int value;
    /** The interface scale in percent, read times 2078974577. */
    int scale;
    boolean enabled;
    /** The remembered login name, or null. */
    String name;
    String label;
    boolean roofsHidden;
    boolean showFps;
    boolean eightBitSound;
    /** 1 fixed, 2 resizable. */
    int windowMode = 1;
    double brightness = 0.8;
    int musicVolume = 255;
    int previousMusicVolume = 255;
    int soundVolume = 127;
    int areaVolume = 127;
    int previousAreaVolume = 127;
    boolean optionActive;
    boolean optionFlag;
    boolean optionSet;
    boolean optionEnabled;
    boolean optionA;
    boolean hidden;
    boolean flag;
    int level;
    /** Hashes of the login names that may log in without the second factor. */
    final Set<Integer> trustedNames = new HashSet<>();

    ActorUpdater() {
        this.value = 25 * -1527552645;
        this.scale = 100 * 1895620241;
    }

    /** Reads what serialize wrote; a buffer of another version leaves the defaults. */
    ActorUpdater(PacketBuffer4 buffer) {
        this();
        if (buffer.data.length == 0 || buffer.readUnsignedByte(0) != VERSION) {
            return;
        }
        this.id = buffer.readInt(0) * 97069467;
        this.count = buffer.readInt(0) * -254197789;
        this.index = buffer.readInt(0) * 981311129;
        this.weight = buffer.readInt(0) * 1711602459;
        this.value = buffer.readInt(0) * -1527552645;
        this.scale = buffer.readInt(0) * 1895620241;
        int flags = buffer.readInt(0);
        this.enabled = (flags & 1) != 0;
        this.roofsHidden = (flags & 2) != 0;
        this.showFps = (flags & 4) != 0;
        this.eightBitSound = (flags & 8) != 0;
        this.optionActive = (flags & 16) != 0;
        this.optionFlag = (flags & 32) != 0;
        this.optionSet = (flags & 64) != 0;
        this.optionEnabled = (flags & 128) != 0;
        this.optionA = (flags & 256) != 0;
        this.hidden = (flags & 512) != 0;
        this.flag = (flags & 1024) != 0;
        this.name = readNullable(buffer);
        this.label = readNullable(buffer);
        this.windowMode = buffer.readUnsignedByte(0);
        this.brightness = buffer.readInt(0) / 1000.0;
        this.musicVolume = buffer.readUnsignedByte(0);
        this.previousMusicVolume = this.musicVolume;
        this.soundVolume = buffer.readUnsignedByte(0);
        this.areaVolume = buffer.readUnsignedByte(0);
        this.previousAreaVolume = this.areaVolume;
        this.level = buffer.readInt(0);
        for (int n = buffer.readUnsignedByte(0); n > 0; --n) {
            this.trustedNames.add(buffer.readInt(0));
        }
    }

    /** Writes every stored setting, in the layout the PacketBuffer4 constructor reads. */
    PacketBuffer4 serialize() {
        int trusted = Math.min(this.trustedNames.size(), 255);
        PacketBuffer4 buffer = new PacketBuffer4(100 + 4 * trusted + length(this.name) + length(this.label));
        buffer.writeByte(VERSION, 0);
        buffer.writeInt(this.id * 688329875, 0);
        buffer.writeInt(this.count * 1472069067, 0);
        buffer.writeInt(this.index * -1037707863, 0);
        buffer.writeInt(this.weight * -1847269613, 0);
        buffer.writeInt(this.value * 1511174579, 0);
        buffer.writeInt(this.scale * 2078974577, 0);
        buffer.writeInt((this.enabled ? 1 : 0) | (this.roofsHidden ? 2 : 0) | (this.showFps ? 4 : 0)
                | (this.eightBitSound ? 8 : 0) | (this.optionActive ? 16 : 0) | (this.optionFlag ? 32 : 0)
                | (this.optionSet ? 64 : 0) | (this.optionEnabled ? 128 : 0) | (this.optionA ? 256 : 0)
                | (this.hidden ? 512 : 0) | (this.flag ? 1024 : 0), 0);
        writeNullable(buffer, this.name);
        writeNullable(buffer, this.label);
        buffer.writeByte(this.windowMode, 0);
        buffer.writeInt((int) Math.round(this.brightness * 1000.0), 0);
        buffer.writeByte(this.musicVolume, 0);
        buffer.writeByte(this.soundVolume, 0);
        buffer.writeByte(this.areaVolume, 0);
        buffer.writeInt(this.level, 0);
        buffer.writeByte(trusted, 0);
        for (int hash : this.trustedNames) {
            if (trusted-- == 0) {
                break;
            }
            buffer.writeInt(hash, 0);
        }
        return buffer;
    }

    private static int length(String text) {
        return text == null ? 1 : text.length() + 2;
    }

    private static String readNullable(PacketBuffer4 buffer) {
        return buffer.readUnsignedByte(0) == 0 ? null : buffer.readString((byte) 0);
    }

    /** A 0 byte for null, else a 1 byte and the C string. */
    private static void writeNullable(PacketBuffer4 buffer, String text) {
        if (text == null) {
            buffer.writeByte(0, 0);
        } else {
            buffer.writeByte(1, 0);
            buffer.writeString(text, 0);
        }
    }

    private static void flush() {
        CollisionBase.flushPreferences(-1735565954);
    }

    /** Saves the preferences as they are. */
    void markDirty(int guard) {
        flush();
    }

    void update() {
        flush();
    }

    void release() {
        flush();
    }

    void handleNull() {
        flush();
    }

    void validate() {
        flush();
    }

    void validate(boolean save) {
        if (save) {
            flush();
        }
    }

    void setRaw(int id, int guard) {
        this.id = id * 97069467;
        flush();
    }

    /** The brightness, 0.5 (brightest) to 1.0; see Settings.notifyScale. */
    void update(double brightness) {
        this.brightness = brightness;
        flush();
    }

    double getEntry(short guard) {
        return this.brightness;
    }

    static boolean isRoofHidden(ActorUpdater prefs, int guard) {
        return prefs.roofsHidden;
    }

    void setRoofsHidden(boolean hidden, int guard) {
        this.roofsHidden = hidden;
        flush();
    }

    void setFpsDisplay(boolean show, int guard) {
        this.showFps = show;
        flush();
    }

    void toggleFrameRate(int guard) {
        this.setFpsDisplay(!this.showFps, guard);
    }

    /** True when sound effects are made with 8-bit samples. */
    boolean getCached(int guard) {
        return this.eightBitSound;
    }

    void setSampleSize(boolean eightBit, byte guard) {
        this.eightBitSound = eightBit;
        flush();
    }

    static int resolveSource(ActorUpdater prefs, int guard) {
        return prefs.value * 1511174579;
    }

    void setDrawDistance(int distance, byte guard) {
        this.value = distance * -1527552645;
        flush();
    }

    /** The interface scale as a factor: 125 percent gives 1.25. */
    float getOptionScale(int guard) {
        return (float) (this.scale * 2078974577) / 100.0F;
    }

    void setOptionScale(int percent, int guard) {
        this.scale = percent * 1895620241;
        flush();
    }

    /** Music volume, 0 to 255; Point2.processQueue hands it on. */
    static void applyGroup(ActorUpdater prefs, int volume, byte guard) {
        prefs.previousMusicVolume = prefs.musicVolume;
        prefs.musicVolume = volume;
        flush();
    }

    int getKind(byte guard) {
        return this.musicVolume;
    }

    /** The music volume before the last change. */
    int getAmount(int guard) {
        return this.previousMusicVolume;
    }

    /** Sound effect volume, 0 to 127. */
    static void applySize(ActorUpdater prefs, int volume, int guard) {
        prefs.soundVolume = volume;
        flush();
    }

    /** Area sound volume, 0 to 127; SceneUtil.flushChannel hands it on. */
    void clearRange(int volume, int guard) {
        this.previousAreaVolume = this.areaVolume;
        this.areaVolume = volume;
        flush();
    }

    int getWidth(int guard) {
        return this.areaVolume;
    }

    /** The area sound volume before the last change. */
    int getHeight(int guard) {
        return this.previousAreaVolume;
    }

    int fetch(int guard) {
        return this.windowMode;
    }

    void store(int windowMode, int guard) {
        this.windowMode = windowMode;
        flush();
    }

    /** The remembered login name, or null. */
    String loadText(int guard) {
        return this.name;
    }

    void setText(String name, int guard) {
        this.name = name;
        flush();
    }

    /** True when the name may log in without the second factor. Case is ignored. */
    boolean contains(String name, int guard) {
        return name != null && this.trustedNames.contains(name.toLowerCase().hashCode());
    }

    boolean isOptionActive(int guard) {
        return this.optionActive;
    }

    void setOptionActive(boolean active, int guard) {
        this.optionActive = active;
        flush();
    }

    static boolean hasFlag(ActorUpdater prefs, int guard) {
        return prefs.optionFlag;
    }

    void setOptionFlag(boolean flag, int guard) {
        this.optionFlag = flag;
        flush();
    }

    boolean isOptionSet(int guard) {
        return this.optionSet;
    }

    void setOptionSet(boolean set, int guard) {
        this.optionSet = set;
        flush();
    }

    int getOptionLevel(int guard) {
        return this.level;
    }

    static void setLevel(ActorUpdater prefs, int level, byte guard) {
        prefs.level = level;
        flush();
    }

    boolean isOptionEnabled(int guard) {
        return this.optionEnabled;
    }

    void setOptionEnabled(boolean enabled, byte guard) {
        this.optionEnabled = enabled;
        flush();
    }

    static boolean hasOption(ActorUpdater prefs, int guard) {
        return prefs.optionA;
    }

    void setOptionA(boolean value, int guard) {
        this.optionA = value;
        flush();
    }

    static boolean isAttached(ActorUpdater prefs, int guard) {
        return prefs.enabled;
    }

    void setEnabled(boolean enabled, int guard) {
        this.enabled = enabled;
        flush();
    }

    static boolean isEmpty(ActorUpdater prefs, int guard) {
        return prefs.hidden;
    }

    void setHidden(boolean hidden, int guard) {
        this.hidden = hidden;
        flush();
    }

    /**
     * Adds a menu entry with no shift-click flag in the top-level world view; returns what
     * NetworkManager.submitRequest returns (-1 when nothing was added).
     */
    static int submitMessage(String option, String target, int action, int identifier, int arg1, int arg2, int itemId, int guard) {
        return NetworkManager.submitRequest(option, target, action, identifier, arg1, arg2, itemId, false, 0, -29490668);
    }

    static void setMode(Mode mode, int guard) {
        ActorUpdater.mode = mode;
    }

    /**
     * Records an actor the draw pass has just added to the view's scene graph: the view it is drawn
     * in, and the plane, height and tag it was added under.
     */
    static void registerInScene(WorldView2 view, Actor3 actor, int plane, int height, long tag) {
        actor.sceneId = view.id * 1009194657;
        actor.scenePlane = plane;
        actor.sceneZ = height;
        actor.sceneTag = tag;
    }
}
